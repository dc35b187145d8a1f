package eshop;

/**
 * Product types of the e-shop (tariff profile product type code).
 */
public enum ProductType {
    VIRTUAL_CARD(1);

    private final int code;

    ProductType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
