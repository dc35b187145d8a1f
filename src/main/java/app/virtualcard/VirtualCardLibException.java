package app.virtualcard;

import app.crashlytics.CrashlyticsKt;
import com.bravovex.kodis.virtualcardlib.ErrorCode;
import com.google.firebase.Firebase;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every construction reports to Crashlytics, even if the exception is never thrown. All fields are
 * assigned before that report, so it sees final values.
 */
public final class VirtualCardLibException extends Exception {
    public ErrorCode status;

    public String errorText;

    public String technicalText;
    public String eshopCustomerId;
    public String eshopCustomerCardId;
    public String eshopTransactionId;

    /**
     * status must be non-null. A null errorText is replaced with the default text for the status.
     */
    public VirtualCardLibException(
            ErrorCode status,
            String errorText,
            String technicalText,
            String eshopCustomerId,
            String eshopCustomerCardId,
            String eshopTransactionId
    ) {

        super();

        Intrinsics.checkNotNullParameter(status, "status");

        this.status = ErrorCode.UNKNOWN;
        this.status = status;
        this.errorText = errorText != null ? errorText : ErrorCode.helper.describe(status);
        this.technicalText = technicalText;
        this.eshopCustomerId = eshopCustomerId;
        this.eshopCustomerCardId = eshopCustomerCardId;
        this.eshopTransactionId = eshopTransactionId;
        this.reportToCrashlytics();
    }

    /**
     * Mask bits 2 to 0x20 replace errorText and the three eshop ids with null. status is always
     * passed through.
     */
    public VirtualCardLibException(
            ErrorCode status,
            String errorText,
            String technicalText,
            String eshopCustomerId,
            String eshopCustomerCardId,
            String eshopTransactionId,
            int mask,
            DefaultConstructorMarker marker
    ) {
        this(status, (mask & 2) != 0 ? null : errorText, (mask & 4) != 0 ? null : technicalText,
                (mask & 8) != 0 ? null : eshopCustomerId, (mask & 0x10) != 0 ? null : eshopCustomerCardId,
                (mask & 0x20) == 0 ? eshopTransactionId : null);
    }

    /**
     * errorText is always the default for the status, and technicalText is the cause's message,
     * which may be null.
     */
    public VirtualCardLibException(
            ErrorCode status,
            Throwable cause,
            String eshopCustomerId,
            String eshopCustomerCardId,
            String eshopTransactionId
    ) {

        super();

        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(cause, "cause");

        this.status = ErrorCode.UNKNOWN;
        this.status = status;
        this.errorText = ErrorCode.helper.describe(status);
        this.technicalText = cause.getMessage();
        this.initCause(cause);
        this.eshopCustomerId = eshopCustomerId;
        this.eshopCustomerCardId = eshopCustomerCardId;
        this.eshopTransactionId = eshopTransactionId;
        this.reportToCrashlytics();
    }

    public VirtualCardLibException(
            ErrorCode status,
            Throwable cause,
            String eshopCustomerId,
            String eshopCustomerCardId,
            String eshopTransactionId,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Mask bits 4, 8 and 0x10 null the three eshop ids; status and cause are always passed
        // through.
        this(status, cause, (mask & 4) != 0 ? null : eshopCustomerId, (mask & 8) != 0 ? null : eshopCustomerCardId,
                (mask & 0x10) != 0 ? null : eshopTransactionId);
    }

    /**
     * Each call has its own try so that one failure does not skip the rest, and so that
     * constructing the exception never throws from reporting. Null fields are sent as "".
     */
    private void reportToCrashlytics() {
        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("virtualCardLibStatus", status.toString());
        } catch (Exception e) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("virtualCardLibErrorText", errorText != null ? errorText : "");
        } catch (Exception e) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("virtualCardLibTechnicalText", technicalText != null ? technicalText : "");
        } catch (Exception e) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("virtualCardLibEshopCustomerId", eshopCustomerId != null ? eshopCustomerId : "");
        } catch (Exception e) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("virtualCardLibEshopCustomerCardId", eshopCustomerCardId != null ? eshopCustomerCardId : "");
        } catch (Exception e) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("virtualCardLibEshopTransactionId", eshopTransactionId != null ? eshopTransactionId : "");
        } catch (Exception e) {
        }

        // Runs last, after all the keyed values above have been set.
        try {
            CrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(this);
        } catch (Exception e) {
        }
    }


    @Override
    public String toString() {
        return "VirtualCardLibException(" +
                "status=" + status +
                ", errorText=" + errorText +
                ", technicalText=" + technicalText +
                ", eshopCustomerId=" + eshopCustomerId +
                ", eshopCustomerCardId=" + eshopCustomerCardId +
                ", eshopTransactionId=" + eshopTransactionId +
                ")";
    }

}
