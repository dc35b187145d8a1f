package eshop;

/**
 * Result ids the web service puts into a response's id besides its numbered errors, which
 * ErrorCode maps as 100000 + id.
 */
public enum EshopWsStatus {
    ERROR(-1),
    OK(0),
    CONNECTION_PROBLEM_BETWEEN_SUB_WS(1005);

    private final int code;

    EshopWsStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
