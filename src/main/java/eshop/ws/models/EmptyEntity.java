/*
 * Declares an empty public class; instances hold no state and compare by identity.
 */
package eshop.ws.models;

public class EmptyEntity {}
