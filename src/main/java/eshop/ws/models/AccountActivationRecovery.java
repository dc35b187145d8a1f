/*
 * Declares an empty public class, so Gson would write an instance as {}.
 */
package eshop.ws.models;

public class AccountActivationRecovery {}
