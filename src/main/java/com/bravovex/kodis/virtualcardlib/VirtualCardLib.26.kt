package com.bravovex.kodis.virtualcardlib

import android.app.Activity
import android.content.Intent
import app.virtualcard.CardEvent
import app.virtualcard.ItemDescriptor
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import s3.SessionStore

class VirtualCardLib internal constructor(
    private var config: VirtualCardLibConfig? = null,
    private var database: VirtualCardLibDb? = null,
    private var api: EshopWs? = null,
    settings: SettingsStorage? = null,
    sessionStore: SessionStore? = null,
    private val appId: String = "syncPeriodically",
    private val syncMutex: Mutex = Mutex(),
    private val cardMutex: Mutex = Mutex(),
    private val cardLock: Mutex = Mutex(),
    private val inspectionLock: Mutex = Mutex(),
    private val configLock: Mutex = Mutex(),
    private val profileLock: Mutex = Mutex(),
    private val keyLock: Mutex = Mutex()
) {
    private val events = MutableSharedFlow<CardEvent>()

    @Throws(VirtualCardLibException::class)
    suspend fun getAutoPaymentConfigAsync(): ItemDescriptor = withContext(Dispatchers.IO) {
        if (api == null) {
            throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS)
        }
        // A logged-in user is optional here; any failure falls back to no session.
        val customer = try {
            getLoggedInUser()
        } catch (e: VirtualCardLibException) {
            null
        } catch (e: Exception) {
            VirtualCardLibException(VirtualCardStatus.UNKNOWN, e)
            null
        }

        try {
            // With no logged-in user the preferences are fetched with a null session id.
            val response = api!!.fetchPreferences(sessionId = customer?.sessionId)
            response?.let { preferences ->
                val status = VirtualCardStatus.fromCode(preferences.id.toInt())
                // A non-OK status is thrown with the server's user and technical texts, and the
                // catch below passes it on unchanged.
                if (status.equals(VirtualCardStatus.OK)) {
                    ItemDescriptor(
                        description = preferences.agreementText,
                        identifier = preferences.agreementId,
                        price = preferences.firstPaymentDay
                    )
                } else {
                    throw VirtualCardLibException(status, preferences.text, preferences.technicalText)
                }
            } ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE)
        } catch (e: VirtualCardLibException) {
            throw e
        } catch (e: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e)
        }
    }

    @Throws(VirtualCardLibException::class)
    fun isAutoPaymentEnabled(): Boolean = isUserLoggedIn()

    fun createMainIntent(mainActivity: Activity): Intent = createIntent(mainActivity)

    companion object {
        private var instance: VirtualCardLib? = null

        // The two failure cases throw different statuses: no instance yet, or an instance without
        // an open database.
        fun getOpenDatabase(): VirtualCardLibDb? {
            if (instance == null) {
                throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS)
            }
            if (instance!!.database == null) {
                throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
            }
            return instance!!.database
        }

        // The first call creates the instance lazily, with every constructor dependency left null.
        @JvmStatic
        fun getInstance(): VirtualCardLib {
            if (instance == null) {
                instance = VirtualCardLib()
            }
            return instance!!
        }
    }
}
