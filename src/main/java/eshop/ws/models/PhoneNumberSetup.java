/*
 * Declares an empty public class that holds no data.
 */
package eshop.ws.models;

public class PhoneNumberSetup {}
