/*
 * Base row model; each subclass returns a distinct fixed code from getType.
 */
package app.items;

abstract public class ListItem {

  abstract public int getType();
}
