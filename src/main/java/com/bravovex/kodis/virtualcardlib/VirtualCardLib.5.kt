package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import com.bravovex.kodis.virtualcardlib.db.VisualInspectionKey
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException

class VirtualCardLib {
    companion object {
        private var instance: VirtualCardLib? = null
    }

    private lateinit var session: VirtualCardLibConfig

    private var database: VirtualCardLibDb? = null
    private var api: EshopWs? = null
    private val appId: String
    private val syncMutex: Mutex
    private val cardMutex: Mutex
    private val cardLock: Mutex
    private val inspectionLock: Mutex
    private val configLock: Mutex
    private val eventFlow: MutableSharedFlow<CardEvent>
    private val events: MutableSharedFlow<CardEvent>
    private val eventFlow2: MutableSharedFlow<CardEvent>

    /**
     * Asks the server whether the stored session is alive and, on OK, saves the renewed session.
     * All work runs on the IO dispatcher.
     */
    @Throws(VirtualCardLibException::class)
    private suspend fun renewUserSessionAsync(): ErrorCode =
        withContext(Dispatchers.IO) {
            // Declared outside the try so the generic handler can attach the customer id; it stays
            // null if the login lookup itself failed.
            var u: Customer? = null
            try {

                u = this@VirtualCardLib.getLoggedInUser()

                if (u == null) {
                    throw VirtualCardLibException(
                        ErrorCode.USER_NOT_LOGGED_IN,
                    )
                }

                if (this@VirtualCardLib.api == null) {
                    throw VirtualCardLibException(
                        ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        eshopCustomerId = u.eshopCustomerId,
                    )
                }

                this@VirtualCardLib.api!!.isSessionAlive(sessionId = u.sessionId)
                    .let { session ->
                        if (session != null) {
                            val id = ErrorCode.fromCode(session.id.toInt())
                            if (id == ErrorCode.OK) {

                                // The database is checked only after the server reports OK, so a
                                // closed database surfaces after the network call.
                                val d = this@VirtualCardLib.database?.customerDao
                                    ?: throw VirtualCardLibException(
                                        ErrorCode.DB_NOT_OPENED,
                                        eshopCustomerId = u.eshopCustomerId,
                                    )

                                // The new session id and expiry replace the old ones in memory
                                // first, then are persisted. A failed write becomes
                                // DB_UPDATE_RECORD_ERROR.
                                u.sessionId = session.sessionId
                                u.sessionValidTo = session.endOfSession.toLocalDateTime()

                                try {
                                    d.update(u)

                                } catch (e: Exception) {
                                    throw VirtualCardLibException(
                                        ErrorCode.DB_UPDATE_RECORD_ERROR,
                                        cause = e,
                                        eshopCustomerId = u.eshopCustomerId,
                                    )
                                }
                                return@withContext id
                            }
                            // Any non-OK server code is rethrown with the server's user and
                            // technical texts.
                            throw VirtualCardLibException(
                                id,
                                session.text,
                                session.technicalText,
                                u.eshopCustomerId,
                            )

                        }
                        // A null reply from the server is treated as the server being unreachable.
                        throw VirtualCardLibException(
                            ErrorCode.SERVER_UNAVAILABLE,
                            eshopCustomerId = u.eshopCustomerId,
                        )
                    }

            } catch (vl: VirtualCardLibException) {
                throw vl
            } catch (e1: Exception) {
                throw VirtualCardLibException(
                    ErrorCode.UNKNOWN,
                    cause = e1,
                    eshopCustomerId = u?.eshopCustomerId
                )
            }
        }


    @Throws(VirtualCardLibException::class)
    private suspend fun storeVisualInspectionKeys(
        u: Customer,
        sessionId: String,
        keys: ArrayList<VisualInspectionKey>
    ): ErrorCode = withContext(Dispatchers.IO) {
        return@withContext updateVisualInspectionKeys(keys, this@VirtualCardLib, u, sessionId)
    }

    /**
     * Fetches visual inspection keys valid between b and e, returning null when there are none.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun downloadVisualInspectionKeysAsync(
        u: Customer,
        securityMode: SecurityMode,
        keyType: Byte? = null,
        cid: String,
        b: LocalDateTime,
        e: LocalDateTime
    ): ArrayList<VisualInspectionKey>? = withContext(Dispatchers.IO) {

        val api = this@VirtualCardLib.api
            ?: throw VirtualCardLibException(
                ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                eshopCustomerId = u.eshopCustomerId, collectionId = cid
            )
        //cid is only for secure diversified
        val c = if (securityMode == SecurityMode.SECURE_DIVERSIFIED) cid else null
        try {
            val sessionId = u.sessionId
            // an empty time range is widened by one second
            val vb = if (b == e) e.plusSeconds(1L) else e
            // When begin equals end, say both 10:00:00, the request is sent with end 10:00:01; any
            // other range passes through unchanged.
            val session = api.fetchVisualInspectionKeys(
                sessionId = sessionId,
                secMode = securityMode.code,
                keyId = keyType,
                collectionId = c,
                begin = b,
                end = vb
            )
                ?: throw VirtualCardLibException(
                    ErrorCode.SERVER_UNAVAILABLE, collectionId = cid,
                    eshopCustomerId = u.eshopCustomerId
                )

            val id = ErrorCode.fromCode(session.id.toInt());

            if (id != ErrorCode.OK) {
                throw VirtualCardLibException(id, session.text, session.technicalText,
                    eshopCustomerId = u.eshopCustomerId, collectionId = cid
                )
            }

            // Stays null, not an empty list, when the server sends no keys or an empty list, so
            // callers must handle null.
            var keys: ArrayList<VisualInspectionKey>? = null
            val k = session.visualInspectionKeys
            if (k != null && k.isNotEmpty()) {
                keys = ArrayList(k.size)
                // Downloaded keys are always marked online, and their key collection is null
                // unless the mode is SECURE_DIVERSIFIED. Exceptions still report the given cid in
                // every mode.
                k.forEach { key ->
                    keys.add(
                        VisualInspectionKey(
                            visKeyId = key.visualInspectionKeyID,
                            securityMode = securityMode,
                            diversColId = key.visualInspectionKeyCollectionID.toByte(),
                            diversKeyColId = c,
                            isOfflineKey = false,
                            validFrom = key.visualInspectionKeyValidFrom.toLocalDateTime(),
                            validTo = key.visualInspectionKeyValidTo.toLocalDateTime(),
                            keyVC = key.visualInspectionKeySecret
                        )
                    )
                }
            }
            return@withContext keys
        } catch (vl: VirtualCardLibException) {
            throw vl
        } catch (e1: Exception) {
            throw VirtualCardLibException(
                ErrorCode.UNKNOWN,
                cause = e1,
                eshopCustomerId = u.eshopCustomerId, collectionId = cid
            )
        }
    }

}
