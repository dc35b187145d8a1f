/*
 * Empty class with no fields or methods; it holds no data.
 */
package eshop.ws.models;

public class PlaceholderG {

}
