/*
 * Declares an empty public class whose only constructor is the implicit no-argument one.
 */
package eshop.ws.models;

public class HollowModel {}
