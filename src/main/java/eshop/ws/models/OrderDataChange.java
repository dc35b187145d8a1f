/*
 * An empty class whose instances inherit everything from Object.
 */
package eshop.ws.models;

public class OrderDataChange {}
