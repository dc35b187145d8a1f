package app.virtualcard

import app.crashlytics.CrashlyticsKt
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import com.google.firebase.Firebase

/**
 * Every construction reports to Crashlytics, even if the exception is never thrown. All fields are
 * assigned before that report, so it sees final values.
 */
class VirtualCardLibException : Exception {
    @JvmField
    var status: VirtualCardStatus = VirtualCardStatus.UNKNOWN

    @JvmField
    var errorText: String?

    @JvmField
    var technicalText: String?
    @JvmField
    var eshopCustomerId: String?
    @JvmField
    var eshopCustomerCardId: String?
    @JvmField
    var eshopTransactionId: String?

    /**
     * A null errorText is replaced with the default text for the status.
     */
    constructor(
        status: VirtualCardStatus,
        errorText: String? = null,
        technicalText: String? = null,
        eshopCustomerId: String? = null,
        eshopCustomerCardId: String? = null,
        eshopTransactionId: String? = null
    ) : super() {
        this.status = status
        this.errorText = errorText ?: VirtualCardStatus.helper.describe(status)
        this.technicalText = technicalText
        this.eshopCustomerId = eshopCustomerId
        this.eshopCustomerCardId = eshopCustomerCardId
        this.eshopTransactionId = eshopTransactionId
        this.reportToCrashlytics()
    }

    /**
     * errorText is always the default for the status, and technicalText is the cause's message,
     * which may be null.
     */
    constructor(
        status: VirtualCardStatus,
        cause: Throwable,
        eshopCustomerId: String? = null,
        eshopCustomerCardId: String? = null,
        eshopTransactionId: String? = null
    ) : super() {
        this.status = status
        this.errorText = VirtualCardStatus.helper.describe(status)
        this.technicalText = cause.message
        this.initCause(cause)
        this.eshopCustomerId = eshopCustomerId
        this.eshopCustomerCardId = eshopCustomerCardId
        this.eshopTransactionId = eshopTransactionId
        this.reportToCrashlytics()
    }

    /**
     * Each call has its own try so that one failure does not skip the rest, and so that
     * constructing the exception never throws from reporting. Null fields are sent as "".
     */
    private fun reportToCrashlytics() {
        try {
            CrashlyticsKt.getCrashlytics(Firebase).setCustomKey("virtualCardLibStatus", status.toString())
        } catch (e: Exception) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase).setCustomKey("virtualCardLibErrorText", errorText ?: "")
        } catch (e: Exception) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase).setCustomKey("virtualCardLibTechnicalText", technicalText ?: "")
        } catch (e: Exception) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase).setCustomKey("virtualCardLibEshopCustomerId", eshopCustomerId ?: "")
        } catch (e: Exception) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase).setCustomKey("virtualCardLibEshopCustomerCardId", eshopCustomerCardId ?: "")
        } catch (e: Exception) {
        }

        try {
            CrashlyticsKt.getCrashlytics(Firebase).setCustomKey("virtualCardLibEshopTransactionId", eshopTransactionId ?: "")
        } catch (e: Exception) {
        }

        // Runs last, after all the keyed values above have been set.
        try {
            CrashlyticsKt.getCrashlytics(Firebase).recordException(this)
        } catch (e: Exception) {
        }
    }


    override fun toString(): String {
        return "VirtualCardLibException(" +
                "status=" + status +
                ", errorText=" + errorText +
                ", technicalText=" + technicalText +
                ", eshopCustomerId=" + eshopCustomerId +
                ", eshopCustomerCardId=" + eshopCustomerCardId +
                ", eshopTransactionId=" + eshopTransactionId +
                ")"
    }

}
