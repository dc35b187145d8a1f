package eshop;

/**
 * Request types sent through WriteUs as defaultTextType.
 */
public enum EshopRequestType {
    DELETE_CUSTOMER_REQUEST(1);

    private final int code;

    EshopRequestType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
