/*
 * An empty class whose instances inherit every method from Object unchanged.
 */
package eshop.ws.models;

public class AdminOrderInfo {}
