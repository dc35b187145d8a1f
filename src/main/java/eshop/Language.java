package eshop;

/**
 * Languages of the payment gateway and of notifications, by their code.
 */
public enum Language {
    CZECH("cs");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
