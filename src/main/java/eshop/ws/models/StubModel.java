/*
 * Declares a public class with no declared members and no supertype beyond Object.
 */
package eshop.ws.models;

public class StubModel {}
