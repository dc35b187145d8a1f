/*
 * Declares a public class with an empty body, inheriting all behaviour from Object.
 */
package eshop.ws.models;

public class ShellModel {}
