package com.bravovex.kodis.virtualcardlib

import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class VirtualCardLib {

    private var session : VirtualCardLibConfig? = null
    private var database : VirtualCardLibDb? = null
    private var api : EshopWs? = null
    private val appId = ""
    private val syncMutex = Mutex()
    private val cardMutex = Mutex()
    private val keyLock = Mutex()
    private val inspectionLock = Mutex()
    private val configLock = Mutex()
    private val events = MutableSharedFlow<CardEvent>()

    // Turns the customer's notifications for the given card on or off on the server
    @Throws(VirtualCardLibException::class)
    suspend fun changeNotificationTokenAsync(customer: Customer, cardId: String, enableCustomerNotifications: Boolean): VirtualCardStatus = withContext(Dispatchers.IO)
    {
        //Without a web service client there is no library instance to work with
        if (api == null) throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, cardId=cardId, customerId = customer.eshopCustomerId)
        try
        {
            val response = api!!.changeCardStatus(
                sessionId = customer.sessionId,
                customerId = customer.eshopCustomerId,
                notificationToken = customer.firebaseCloudMessagingToken,
                cardId = cardId,
                enable = enableCustomerNotifications)

            // A null reply is reported as SERVER_UNAVAILABLE, not as a status code.
            if(response == null) throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, cardId = cardId, customerId = customer.eshopCustomerId)

            val status = VirtualCardStatus.helper.fromCode(response.id)
            // Any code other than OK becomes an exception carrying the server's text and technical
            // text, so a returned status is always OK.
            if(status != VirtualCardStatus.OK) throw VirtualCardLibException(status, response.text, response.technicalText, cardId=cardId,customerId = customer.eshopCustomerId)
            return@withContext status
        }
        catch (e:VirtualCardLibException)
        {
            // Rethrown unchanged so that the general handler below does not rewrap it as UNKNOWN
            // and lose its status and server texts.
            throw e
        }
        catch (e:Exception)
        {
            // Any other failure becomes UNKNOWN, and the original exception is passed along with
            // it.
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, customerId = customer.eshopCustomerId, cardId = cardId)
        }
    }

}
