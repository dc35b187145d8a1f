package com.bravovex.kodis.virtualcardlib

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import app.virtualcard.DateTimeUtils
import app.virtualcard.VirtualCardLibException
import app.virtualcard.VisualInspectionElements
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardDao
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import java.security.MessageDigest
import kotlin.experimental.xor
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.sync.Mutex

class VirtualCardLib private constructor() {
    private val syncMutex = Mutex()

    private val cardMutex = Mutex()
    private val keyLock = Mutex()
    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null
    private var dao: VirtualCardDao? = null
    private val inspectionLock = Mutex()
    private val accessMutex = Mutex()
    private lateinit var appId: String

    private lateinit var eventFlow: e_2<VisualInspectionElements>
    private lateinit var events: e_2<VisualInspectionElements>
    private lateinit var eventFlow2: e_2<VisualInspectionElements>

    val config: VirtualCardLibConfig?
        get() = session

    fun createActivityIntent(
        mainActivity: Activity,
        profileChangeRequest: ProfileChangeRequest? = null
    ): Intent {
        val intent = Intent(mainActivity, VirtualCardActivity::class.java)
        intent.putExtra(
            "ProviderCode",
            session?.designProviderId ?: 0
        );
        intent.putExtra("VirtualCardLibConfig", session)
        if (profileChangeRequest != null) {
            intent.putExtra("EditCustomerType", profileChangeRequest.name)
        }
        return intent
    }

    /**
     * Retrieves asynchronously virtual card bound to a logged in user.
     * @return the instance of the virtual card, if user is logged in and there is a virtual card bound.
     * @throws VirtualCardLibException in case of an error.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getVirtualCardAsync(): Card? = withContext(j1_2.b()) {
        var user: Customer? = null
        return@withContext try {
            user = getLoggedInUser()
            user?.getBoundVirtualCardAsync()
        } catch (ex: VirtualCardLibException) {
            throw ex
        } catch (ex: Exception) {
            throw VirtualCardLibException(
                VirtualCardStatus.UNKNOWN,
                ex,
                user?.eshopCustomerId
            )
        }
    }

    @Throws(VirtualCardLibException::class)
    suspend fun getVisualInspectionElementsAsync(securityMode: SecurityMode): VisualInspectionElements =
        withContext(j1_2.b()) {
            var user: Customer? = null
            var card: Card? = null
            return@withContext try {
                // A failed user lookup counts as no logged in user
                user = try {
                    getLoggedInUser()
                } catch (ex: Exception) {
                    null
                }
                if (securityMode == SecurityMode.SECURE_DIVERSIFIED) {
                    card = getVirtualCardAsync()
                    if (card == null) {
                        throw VirtualCardLibException(
                            VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED,
                            null,
                            null,
                            user?.eshopCustomerId
                        )
                    }
                }
                val timeAuthority = refreshSession()
                val visualInspectionKey = try {
                    queryVisualInspectionKey(securityMode, user, card, timeAuthority)
                } catch (ex: VirtualCardLibException) {
                    // Request the missing key before rethrowing
                    if (ex.status == VirtualCardStatus.VISUAL_INSPECTION_KEY_NOT_FOUND) {
                        downloadVisualInspectionKeyAsync(securityMode)
                    }
                    throw ex
                }
                val initVector = config!!.visualInspectionElementLcInitVector!!

                val inner = byteArrayOf(
                    0x0C, 0x77, 0x03, 0x06,
                    0xFF.toByte(), 0x00, 0x00, 0x00,
                    0xFF.toByte(), 0x00, 0x00, 0x00
                )

                // Each component mixes the bytes of the 30-second time slot with the key secret
                // and multiplies the result by the configured factor; the hash of the filled
                // template gives the two extra bytes.
                val date = DateTimeUtils.toPragueDateTime(timeAuthority)!!
                val timstamp = (date.toInstant().toEpochMilli() / 30_000).toInt()
                val v0 = (timstamp and 0xFF).toByte()
                val v1 = ((timstamp shr 8) and 0xFF).toByte()
                val v2 = ((timstamp shr 16) and 0xFF).toByte()
                val v3 = ((timstamp shr 24) and 0xFF).toByte()
                val color0 = (v0.xor(v1).xor(v2).xor(visualInspectionKey.secret[0]) * initVector[0]) and 0xFF
                val color1 = (v0.xor(v2).xor(v3).xor(visualInspectionKey.secret[1]) * initVector[1]) and 0xFF
                val color2 = (v0.xor(v1).xor(v2).xor(v3).xor(visualInspectionKey.secret[2]) * initVector[2]) and 0xFF
                val beep = (v0.xor(v1).xor(v3).xor(visualInspectionKey.secret[3]) * initVector[3]) and 0xFF
                inner[6] = color0.toByte()
                inner[7] = color1.toByte()
                inner[9] = color2.toByte()
                inner[10] = beep.toByte()
                val zsw = MessageDigest.getInstance("SHA-512").digest(inner)
                VisualInspectionElements(
                    visualInspectionKey.collectionId,
                    Color.argb(255, 0, color0, color1),
                    zsw[0],
                    Color.argb(255, color2, beep, 0),
                    zsw[1]
                )
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.UNKNOWN,
                    ex,
                    user?.eshopCustomerId,
                    card?.eshopCustomerCardId
                )
            }
        }

    fun getVisualInspectionKeyFlow(visualInspectionKeyType: SecurityMode): e_2<VisualInspectionElements> =
        when (visualInspectionKeyType) {
            SecurityMode.PUBLIC -> eventFlow
            SecurityMode.SECURE_DIVERSIFIED -> events
            SecurityMode.SECURE_FOR_DIVERSIFICATION -> eventFlow2
        }

}
