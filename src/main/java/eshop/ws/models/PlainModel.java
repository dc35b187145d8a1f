/*
 * Declares an empty public class; every instance is equal only to itself.
 */
package eshop.ws.models;

public class PlainModel {}
