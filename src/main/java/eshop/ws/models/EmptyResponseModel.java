/*
 * An empty class that defines no fields and no methods.
 */
package eshop.ws.models;

public class EmptyResponseModel {}
