package app.virtualcard

import androidx.lifecycle.AndroidViewModel
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus

/**
 * The text a view model shows for a failed library call (the view models also named it
 * `ErrorMessages.fromException` and `reportToCrashlytics`; the exception itself already reports to
 * Crashlytics when it is made).
 */
object VirtualCardErrors {

    /** The exception's error text, else the library's text for its status. */
    fun getErrorMessage(viewModel: AndroidViewModel, exception: VirtualCardLibException): String =
        exception.errorText ?: getStatusMessage(viewModel, exception.status)

    /** The library's text for a status other than OK. */
    fun getStatusMessage(viewModel: AndroidViewModel, status: VirtualCardStatus): String =
        VirtualCardStatus.helper.describe(status)
}
