/*
 * Each constant carries a fixed number that getValue returns. The two pages of a document take
 * consecutive numbers; for example, PERSONAL_IDENTITY_DOCUMENT_PAGE_2 gives 3.
 */
package eshop;

/**
 * Kinds of customer image, numbered as UpdateImage's customerImageType.
 */
public enum CustomerPhotoType {
    PHOTO(1),
    PERSONAL_IDENTITY_DOCUMENT_PAGE_1(2),
    PERSONAL_IDENTITY_DOCUMENT_PAGE_2(3),
    DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1(4),
    DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2(5);

    private final int value;

    CustomerPhotoType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
