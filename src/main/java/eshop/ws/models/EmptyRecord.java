/*
 * Declares an empty public class that relies on the default constructor and Object's methods.
 */
package eshop.ws.models;

public class EmptyRecord {}
