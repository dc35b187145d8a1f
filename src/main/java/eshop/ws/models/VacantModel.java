/*
 * Declares an empty public class; toString falls back to the class name and identity hash.
 */
package eshop.ws.models;

public class VacantModel {}
