package eshop;

/**
 * Card types as the web service numbers them (cardType / cardTypeNo in requests). The number
 * is read as code or as value.
 */
public enum CardType {
    VIRTUAL_CARD(1);

    private final int code;

    CardType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final int getValue() {
        return code;
    }
}
