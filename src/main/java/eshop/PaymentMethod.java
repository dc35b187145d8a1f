package eshop;

/**
 * Ways of paying for an order; the library accepts only PAYMENT_GATEWAY.
 */
public enum PaymentMethod {
    PAYMENT_GATEWAY(1);

    private final int code;

    PaymentMethod(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
