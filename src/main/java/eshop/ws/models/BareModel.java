/*
 * Declares an empty public class with no fields, methods or state.
 */
package eshop.ws.models;

public class BareModel {}
