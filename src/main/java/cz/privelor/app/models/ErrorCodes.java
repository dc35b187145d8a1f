/*
 * Named integer error codes, grouped by negative ranges for registration, routing, token
 * validation, login, payment gateway and tickets.
 */
package cz.privelor.app.models;

public class ErrorCodes {

    public static final int ESHOP_REG_USER_EXISTS = -121;

    public static final int ROUTING_CONNECTION_NOT_FOUND = -8000;

    public static final int REG_USER_EXISTS = -1001;

    public static final int TOKEN_VALIDATION_ERROR = -2007;

    public static final int LOG_USER_MISSING = -3001;

    public static final int LOG_PASSWD_INCORECT = -3002;

    /**
     * Unlike the others this one is positive, and it equals the HTTP Unauthorized status code.
     */
    public static final int UNAUTHORIZED = 401;

    public static final int EMAIL_WAITING_CONFIRMATION = -3003;

    public final static  int PARENT_EMAIL_WAITING_CONFIRMATION = -3006;

    public static final int ACCOUNT_TEMPORARY_BLOCKED = -3005;

    /**
     * The payment gateway codes sit around -11000; the second use-last-error code is -11002, while
     * -11001 is the email error.
     */
    public static final int PAYMENT_GATEWAY_USE_LAST_ERROR = -11000;
    public static final int PAYMENT_GATEWAY_USE_LAST_ERROR2 = -11002;
    public static final int PAYMENT_GATEWAY_EMAIL_ERROR = -11001;

    public static final int TICKETS_NOT_FOUND = -8200;




}
