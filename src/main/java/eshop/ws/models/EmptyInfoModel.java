/*
 * An empty class whose instances carry no data.
 */
package eshop.ws.models;

public class EmptyInfoModel {}
