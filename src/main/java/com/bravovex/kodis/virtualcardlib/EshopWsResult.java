package com.bravovex.kodis.virtualcardlib;

/**
 * Result ids of the e-shop web service that VirtualCardStatus.helper.fromCode handles before its
 * offset search: 0 is OK (as the service answers it), ERROR and the sub-service connection problem
 * map to UNKNOWN and SERVER_UNAVAILABLE.
 */
public enum EshopWsResult {
    ERROR(-1),
    OK(0),
    CONNECTION_PROBLEM_BETWEEN_SUB_WS(1005);

    private final int code;

    EshopWsResult(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
