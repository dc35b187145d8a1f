/*
 * Declares an empty public class with no fields or behaviour of its own.
 */
package eshop.ws.models;

public class CardCodeLookup {}
