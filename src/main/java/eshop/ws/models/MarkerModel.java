/*
 * Declares a public class with no fields or methods and no implemented interfaces.
 */
package eshop.ws.models;

public class MarkerModel {}
