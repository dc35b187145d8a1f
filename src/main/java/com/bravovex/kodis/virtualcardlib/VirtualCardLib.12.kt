package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ne.g_2

class VirtualCardLib(

    /**
     * Application_Id which owns this instance
     */
    private val appId: String
) {

    private var session: ApiClient? = null

    /**
     * Db connection
     */
    private var database: VirtualCardLibDb? = null

    /**
     * API interface for eshop web services
     */
    private var api: EshopWs? = null

    /**
     * Collection for keeping flow data elements
     */
    private val events = MutableSharedFlow<CardEvent>()
    private val syncMutex = Mutex()

    private val cardMutex = Mutex()

    private val cardLock = Mutex()

    private val inspectionLock = Mutex()

    private val configLock = Mutex()


    /**
     * Logs the user in, stores the customer record and updates the notification token.
     * @return [ErrorCode]
     * @throws [VirtualCardLibException]
     */
    @Throws(VirtualCardLibException::class)
    suspend fun loginUserAsync(login: String, password: String, firebaseToken: String): ErrorCode {
        return withContext(Dispatchers.IO) {
            // The API client must exist before any server call is made.
            if (api == null) {
                throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, login)
            }
            try {
                val loginResult = api!!.loginUser(
                    login = login, password = password
                ) ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, null, null, login)

                // Any server status other than OK is thrown together with the server's text and
                // technical text.
                val loginResultStatus = ErrorCode.fromCode(loginResult.id.toInt())

                if (loginResultStatus != ErrorCode.OK) {
                    throw VirtualCardLibException(
                        loginResultStatus, loginResult.text, loginResult.technicalText, login
                    )
                }

                // This check runs after the server login has succeeded, so a missing database
                // fails the call even though the server accepted the credentials.
                val dao = database?.getCustomerDao()
                    ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED, null, null, login)

                try {
                    refreshSession(false)
                } catch (e: VirtualCardLibException) {
                    // Only USER_NOT_LOGGED_IN from refreshSession is tolerated here; any other
                    // library error aborts the login unchanged.
                    if (e.status != ErrorCode.USER_NOT_LOGGED_IN) throw e
                } catch (e: Exception) {
                    throw VirtualCardLibException(ErrorCode.UNKNOWN, e, login)
                }

                val kontoInfoCustomerId = loginResult.customerId

                // An existing customer record is updated in place; otherwise a new record is
                // inserted with the same session data.
                var customerFromDb = dao.findCustomer(kontoInfoCustomerId)
                if (customerFromDb != null) {
                    customerFromDb.isLoggedIn = true
                    customerFromDb.sessionId = loginResult.sessionId
                    customerFromDb.firebaseCloudMessagingToken = firebaseToken
                    customerFromDb.sessionValidTo = loginResult.endOfSession.R()
                    customerFromDb.edited = g_2.f0()
                    try {
                        dao.updateCustomer(customerFromDb)
                    } catch (e: Exception) {
                        throw VirtualCardLibException(ErrorCode.DB_UPDATE_RECORD_ERROR, e, kontoInfoCustomerId)
                    }

                } else {
                    customerFromDb = try {
                        val dtNow = g_2.f0()
                        val dtTo = loginResult.endOfSession.R()
                        val newCustomer = Customer(
                            customerId = kontoInfoCustomerId,
                            login = login,
                            edited = dtNow,
                            firebaseCloudMessagingToken = firebaseToken,
                            isLoggedIn = true,
                            sessionValidTo = dtTo
                        )
                        // The session id is set before the insert so that it is stored with the
                        // new record.
                        newCustomer.sessionId = loginResult.sessionId
                        dao.insertCustomer(newCustomer)
                        newCustomer
                    } catch (e: Exception) {
                        throw VirtualCardLibException(ErrorCode.DB_INSERT_RECORD_ERROR, e, kontoInfoCustomerId)
                    }
                }

                // Both branches above store firebaseToken, so the token update runs only when a
                // non-empty token was passed in.
                if (!customerFromDb.firebaseCloudMessagingToken.isNullOrEmpty()) {
                    try {
                        val cardToUpdate = customerFromDb.getBoundVirtualCard()
                        changeNotificationTokenAsync(customerFromDb, cardToUpdate?.eshopCustomerCardId, false)
                    } catch (e: Exception) {
                        // A failed notification token update is only logged; the login still
                        // completes and returns checkResult().
                        Log.d(
                            VirtualCardLib::class.simpleName,
                            "Error loginUserAsync()->changeNotificationTokenAsync()",
                            e
                        )
                    }
                }
                checkResult()
            } catch (e: VirtualCardLibException) {
                // Library errors are rethrown as they are, so the catch below wraps only
                // unexpected exceptions as UNKNOWN.
                throw e
            } catch (e: Exception) {
                throw VirtualCardLibException(ErrorCode.UNKNOWN, e, login)
            }
        }
    }


    /**
     * Logout user
     * @return [ErrorCode]
     * @throws [VirtualCardLibException]
     */
    @Throws(VirtualCardLibException::class)
    fun logoutUser(): ErrorCode {
        // runBlocking holds the calling thread until the logout finishes.
        return runBlocking {
            logoutUserAsync()
        }
    }

    /**
     * Logout user on the IO dispatcher.
     * @return [ErrorCode]
     */
    suspend fun logoutUserAsync(): ErrorCode {
        return withContext(Dispatchers.IO) {
            refreshSession(false)
        }
    }
}
