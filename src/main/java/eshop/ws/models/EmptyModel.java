/*
 * Defines a memberless public class whose instances carry no data at all.
 */
package eshop.ws.models;

public class EmptyModel {}
