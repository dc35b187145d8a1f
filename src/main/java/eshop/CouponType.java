package eshop;

/**
 * Coupon types as the web service numbers them in AddItemToOrder.
 */
public enum CouponType {
    COUPON_RECHARGE(1);

    private final int code;

    CouponType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
