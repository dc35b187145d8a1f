/*
 * Declares an empty class, so equals falls back to Object identity.
 */
package eshop.ws.models;

public class EmptyResultModel {}
