/*
 * A public class declared with an empty body and no members.
 */
package eshop.ws.models;

public class EmptyModel05 {
}
