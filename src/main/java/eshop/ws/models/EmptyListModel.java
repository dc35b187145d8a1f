/*
 * An empty class, so Gson would write an instance as {}.
 */
package eshop.ws.models;

public class EmptyListModel {}
