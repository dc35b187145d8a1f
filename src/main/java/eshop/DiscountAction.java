package eshop;

/**
 * What CustomerAddIsic does with a discount request (its mode).
 */
public enum DiscountAction {
    SAVE_AND_APPLY_DISCOUNT(1),
    SAVE_AND_APPLY_DISCOUNT_VERIFICATION_BY_STUDENTS_UNIVERSITY(2);

    private final int value;

    DiscountAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
