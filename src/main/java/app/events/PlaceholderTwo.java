/*
 * Declares an empty class with no fields or methods, so instances carry only their type.
 */
package app.events;

public class PlaceholderTwo {
}
