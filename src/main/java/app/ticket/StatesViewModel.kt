/*
 * Keeps Compose state for the current customer's alert list, whether a virtual card may be
 * created, whether the bound card is blocked, and two progress flags. The init block collects the
 * customer flow from the open database. On each emission that holds a customer, it rebuilds the
 * alerts and flags, then restarts two child jobs that recompute them when the photo or the bound
 * card changes. createVirtualCard and refresh launch library calls on viewModelScope, set loading
 * or refreshing around them, and send messages back through callbacks on the main dispatcher.
 */
package app.ticket

import android.app.Application
import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cz.privelor.app.R
import app.virtualcard.VirtualCardErrors
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.ConnectionState
import com.bravovex.kodis.virtualcardlib.PassengerCategory
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import app.ticket.AlertMessage as StateModel
import eshop.CustomerPhotoType
import eshop.PhotoState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Stays null until the first emission that holds a customer, so the UI can tell "not loaded
     * yet" from an empty array.
     */
    private val _cards = mutableStateOf<Array<StateModel>?>(null)
    val cards: State<Array<StateModel>?> = _cards
    private val _canCreate = mutableStateOf<Boolean?>(null)
    val canCreate: State<Boolean?> = _canCreate
    private val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading
    private val _blocked = mutableStateOf<Boolean?>(null)
    val blocked: State<Boolean?> = _blocked
    val refreshing = mutableStateOf(false)

    init {
        viewModelScope.launch {
            // If the database or its DAO is null, nothing is collected and every nullable state
            // stays null.
            VirtualCardLib.getOpenDatabase()?.getCustomerDao()?.getCustomerFlow()?.collect { customers ->
                val customer = customers?.firstOrNull()
                if (customer != null) {
                    val data = ArrayList<StateModel>()
                    data.addAll(CustomerAlerts.alertsFor(customer, getApplication<Application>().applicationContext))
                    val virtualCard = customer.getBoundVirtualCardAsync()
                    // The blocked warning is appended after the customer's own alerts, so it
                    // always comes last in the array.
                    if (virtualCard != null && (virtualCard.cardState == ConnectionState.BLOCKED_TEMPORARY || virtualCard.cardState == ConnectionState.BLOCKED_PERMANENTLY)) {
                        data.add(
                            StateModel(
                                loadString(R.string.virtual_card_blocked),
                                StateModel.Type.WARNING,
                                null
                            )
                        )
                    }
                    _cards.value = data.toTypedArray()
                    _canCreate.value = canCreateVirtualCard()
                    // Gives null when no card is bound, so blocked has three values: null for no
                    // card, true for a temporary or permanent block, false otherwise.
                    _blocked.value = virtualCard?.let {
                        it.cardState in arrayOf(
                            ConnectionState.BLOCKED_TEMPORARY,
                            ConnectionState.BLOCKED_PERMANENTLY
                        )
                    }
                }
                // Follow photo and card changes of the current customer only
                photoJob?.cancel()
                if (customer != null) {
                    photoJob = viewModelScope.launch {
                        customer.getApprovedCustomerPhotoFlow(CustomerPhotoType.PHOTO).collect {
                            _canCreate.value = canCreateVirtualCard()
                        }
                    }
                }
                // Cancelling before relaunching stops the previous customer's collectors from
                // running alongside the new ones and writing stale values.
                blockJob?.cancel()
                if (customer != null) {
                    blockJob = viewModelScope.launch {
                        customer.getBoundVirtualCardFlowable().collect { virtualCard ->
                            _canCreate.value = canCreateVirtualCard()
                            _blocked.value = virtualCard?.let {
                                it.cardState in arrayOf(
                                    ConnectionState.BLOCKED_TEMPORARY,
                                    ConnectionState.BLOCKED_PERMANENTLY
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private var photoJob: Job? = null
    private var blockJob: Job? = null
    /**
     * Reads the user from the library instead of the flow's customer. It returns false when there
     * is no user, and also in three more cases: an unverified user in a child category, a last
     * photo whose state is not APPROVED (including no photo), or a bound card that is blocked. For
     * example, an unverified CHILD_17 user with an approved photo gets false.
     */
    private suspend fun canCreateVirtualCard(): Boolean {
        val customer = VirtualCardLib.getInstance().getUserAsync() ?: return false
        var canCreate = !(PassengerCategory.companion.categoryOf(null, customer.dateOfBirth, false) in arrayOf(PassengerCategory.CHILD, PassengerCategory.CHILD_15_16, PassengerCategory.CHILD_17) && !customer.isVerified)
        if (customer.getLastApprovedCustomerPhotoByImageTypeAsync(
                CustomerPhotoType.PHOTO
            )?.photoState != PhotoState.APPROVED
        ) {
            // A missing photo gives a null state, which also fails this check.
            canCreate = false
        }
        val virtualCard = customer.getBoundVirtualCardAsync()
        return if (virtualCard != null && (virtualCard.cardState == ConnectionState.BLOCKED_TEMPORARY || virtualCard.cardState == ConnectionState.BLOCKED_PERMANENTLY)) false else canCreate
    }

    private fun loadString(@StringRes id: Int) = getApplication<Application>().getString(id)

    /**
     * Calls back with null on OK and with a message string for any other status or a library
     * exception.
     */
    fun createVirtualCard(callback: (String?) -> Unit) {
        viewModelScope.launch {
            _loading.value = true
            try {
                try {
                    val status: VirtualCardStatus = VirtualCardLib.getInstance().bindVirtualCardAsync()
                    withContext(Dispatchers.Main) {
                        when (status) {
                            VirtualCardStatus.OK -> callback(null)
                            else -> callback(loadString(R.string.virtual_card_create_failed))
                        }
                    }
                } catch (e: VirtualCardLibException) {
                    // Turns the library exception into a user message via VirtualCardErrors.
                    withContext(Dispatchers.Main) { callback(VirtualCardErrors.getErrorMessage(this@StatesViewModel, e)) }
                }
            } finally {
                // Sits in finally so the flag is cleared even when an exception other than
                // VirtualCardLibException propagates.
                _loading.value = false
            }
        }
    }

    fun refresh(onError: (String)->Unit) {
        // Handles throwables other than VirtualCardLibException, which the inner catch already
        // covers. It clears refreshing and only logs them, so onError is not called in that case.
        val context = CoroutineExceptionHandler { _, throwable: Throwable ->
            this.refreshing.value = false
            Log.d(VirtualCardLibException::class.simpleName, "StatesViewModel.refresh()", throwable)
        }
        viewModelScope.launch(context) {
            coroutineScope {
                // Runs checkResult on the IO dispatcher and switches back to Main only to call
                // onError.
                launch(Dispatchers.IO + context) {
                    try {
                        refreshing.value = true
                        try {
                            VirtualCardLib.getInstance().checkResult()
                        } catch (e: VirtualCardLibException) {
                            withContext(Dispatchers.Main) { onError(VirtualCardErrors.getErrorMessage(this@StatesViewModel, e)) }
                        }
                    } finally {
                        refreshing.value = false
                    }
                }
            }
        }
    }
}
