package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import settings.Settings
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException

/**
 * The mutexes come from the caller, so instances given the same Mutex share its lock.
 */
class VirtualCardLib(
    session: ApiClient?,
    database: VirtualCardLibDb?,
    api: EshopWs?,
    activeUser: SettingsStorage?,
    settings: Settings?,
    UNIQUE_WORK_NAME: String,
    syncUserMutex: Mutex,
    syncVirtualCardMutex: Mutex,
    syncTicketsMutex: Mutex,
    syncPublicVisualInspectionKeyMutex: Mutex,
    syncVisualInspectionKeyForDiversificationMutex: Mutex,
    syncDiversifiedVisualInspectionKeyMutex: Mutex,
    syncServerTimeMutex: Mutex,
) {
    
    private var session: ApiClient? = session
    private var database: VirtualCardLibDb? = database
    private var api: EshopWs? = api
    private var activeUser: SettingsStorage? = activeUser
    private var settings: Settings? = settings
    private val UNIQUE_WORK_NAME: String = UNIQUE_WORK_NAME
    private val syncUserMutex: Mutex = syncUserMutex
    private val syncVirtualCardMutex: Mutex = syncVirtualCardMutex
    private val syncTicketsMutex: Mutex = syncTicketsMutex
    private val syncPublicVisualInspectionKeyMutex: Mutex = syncPublicVisualInspectionKeyMutex
    private val syncVisualInspectionKeyForDiversificationMutex: Mutex = syncVisualInspectionKeyForDiversificationMutex
    private val syncDiversifiedVisualInspectionKeyMutex: Mutex = syncDiversifiedVisualInspectionKeyMutex
    private val syncServerTimeMutex: Mutex = syncServerTimeMutex

    companion object {
        private var instance: VirtualCardLib? = null
    }
    
    /**
     * Cold flow: nothing polls until it is collected, and each collector runs its own loop, so two
     * collectors make two requests every cycle. The loop ends when the collector is cancelled,
     * when no card is assigned, or on any exception that is not a VirtualCardLibException.
     */
    val visualInspectionElementPublicFlowable = flow<CardEvent> {
        while (true) {
            try {
                emit(getVisualInspectionElementsAsync(SecurityMode.PUBLIC))
            } catch (e: VirtualCardLibException) {
                // Only a missing virtual card ends the polling; other errors are ignored
                if (e.status == ErrorCode.NO_VIRTUAL_CARD_ASSIGNED ) {
                    // Rethrowing ends this flow and passes the exception to the collector.
                    throw e
                }
            }

            // Poll again after 5 seconds
            delay(5000)
        }
    }

    /**
     * Same polling rules as the public flow, using the diversified secure mode.
     */
    val visualInspectionElementSecureDiversifiedFlowable = flow<CardEvent> {
        while (true) {
            try {
                emit(getVisualInspectionElementsAsync(SecurityMode.SECURE_DIVERSIFIED))
            } catch (e: VirtualCardLibException) {
                // Only a missing virtual card ends the polling; other errors are ignored
                if (e.status == ErrorCode.NO_VIRTUAL_CARD_ASSIGNED ) {
                    throw e
                }
            }

            // Poll again after 5 seconds
            delay(5000)
        }
    }

    /**
     * Same polling rules as the public flow, using the for-diversification secure mode.
     */
    val visualInspectionElementSecureForDiversificationFlowable = flow<CardEvent> {
        while (true) {
            try {
                emit(getVisualInspectionElementsAsync(SecurityMode.SECURE_FOR_DIVERSIFICATION))
            } catch (e: VirtualCardLibException) {
                // Only a missing virtual card ends the polling; other errors are ignored
                if (e.status == ErrorCode.NO_VIRTUAL_CARD_ASSIGNED ) {
                    throw e
                }
            }

            // Poll again after 5 seconds
            delay(5000)
        }
    }

}
