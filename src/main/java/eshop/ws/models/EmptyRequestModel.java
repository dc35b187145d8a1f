/*
 * Declares an empty class with only the implicit default constructor.
 */
package eshop.ws.models;

public class EmptyRequestModel {}
