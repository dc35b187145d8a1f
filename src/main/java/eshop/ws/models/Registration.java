/*
 * Declares an empty class with no fields and no explicit constructor.
 */
package eshop.ws.models;

public class Registration {}
