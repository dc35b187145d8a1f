/*
 * Empty class with no fields or methods; equals falls back to identity.
 */
package eshop.ws.models;

public class EmptyModel5 {
}
