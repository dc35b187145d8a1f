/*
 * Declares a public class without fields, so equality and hashing fall back to Object.
 */
package eshop.ws.models;

public class EmptyPayload {}
