/*
 * An empty class whose instances carry no fields and no state.
 */
package eshop.ws.models;

public class AccountAccessRights {}
