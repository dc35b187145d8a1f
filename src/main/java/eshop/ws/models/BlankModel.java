/*
 * Declares a public class with no members beyond the implicit default constructor.
 */
package eshop.ws.models;

public class BlankModel {}
