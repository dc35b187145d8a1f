package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.CardType
import eshop.EshopWs
import eshop.ws.models.GetServerTimeResponse
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

class VirtualCardLib {
  companion object {
    private var instance: VirtualCardLib? = null
  }

  private var session: VirtualCardLibConfig? = null
  private var database: VirtualCardLibDb? = null
  private var api: EshopWs? = null

  private val appId = UUID.randomUUID().toString()
  private val syncMutex = Mutex()
  private val cardMutex = Mutex()
  private val keyLock = Mutex()
  private val inspectionLock = Mutex()
  private val configLock = Mutex()
  private val events = MutableSharedFlow<CardEvent>()
  private val eventFlow2 = MutableSharedFlow<CardEvent>()

  @Throws(VirtualCardLibException::class)
  suspend fun getServerTimeAsync(localOnly: Boolean): LocalDateTime = withContext(Dispatchers.IO) {
    var serverDateTime: LocalDateTime? = null
    if (api == null)
      throw VirtualCardLibException(
        ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null,
        eshopCustomerId = try {
          getLoggedInUser()?.eshopCustomerId
        } catch (e: Exception) {
          null
        }
      )
    if (!localOnly)
      try {
        val response: GetServerTimeResponse?
        profileLock.withLock {
          val t1 = LocalDateTime.now()
          response = api!!.fetchAccountInfo()
          // With a request sent at 10:00:00.000 and a delay of 400 ms, the answer is pinned to
          // 10:00:00.200 local.
          val delay = Duration.between(t1, LocalDateTime.now())
          if (response != null && ErrorCode.fromCode(response.id.toInt()) == ErrorCode.OK) {
            serverDateTime = response.timestamp.toLocalDateTime()
            // the local time of the answer is taken as halfway through the round trip
            activeUser!!.setServerDateTime(serverDateTime, t1.plusNanos(delay.toNanos()/2))
          }
        }
      } catch (e: Exception) {
        // A network or server failure is only logged; the stored offset below is tried instead.
        Log.d(VirtualCardLib::class.simpleName, "Error getServerTimeAsync(#1)", e)
      }
    if (serverDateTime == null)
      try {
        activeUser!!.getServerDateTime().run {
          if (value != null) {
            // Adds the stored offset (server value minus the local time it was taken at) to the
            // current local time: a server value of 10:00:05 recorded at 10:00:00 local gives
            // 10:10:05 when the device reads 10:10:00.
            serverDateTime = LocalDateTime.now().plusNanos(Duration
              .between(dateTime, value).toNanos())
          }
        }
      } catch (e: Exception) {
        Log.d(VirtualCardLib::class.simpleName, "Error getServerTimeAsync(#2)", e)
      }
    // Falls back to the device clock when neither the server nor a stored offset gives a time.
    serverDateTime ?: LocalDateTime.now()
  }

  @Throws(VirtualCardLibException::class)
  suspend fun getTicketPriceAsync(ticket: Ticket2) = withContext(Dispatchers.IO) {
    // Declared outside the try so the catch can attach whichever ids were found before the
    // failure.
    var customer: Customer? = null
    var card: Card? = null
    try {
      customer = getLoggedInUser()
        ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
      card = customer.getBoundVirtualCardAsync()
          ?: throw VirtualCardLibException(
            ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, null, null,
            eshopCustomerId = customer.eshopCustomerId)
      if (api == null)
        throw VirtualCardLibException(
          ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null,
          eshopCustomerId = customer.eshopCustomerId,
          eshopCustomerCardId = card.eshopCustomerCardId)
      val response = api!!.requestPayment(
        sessionId = customer.sessionId,
        dateTimeFrom = ticket.validFrom,
        tariffProfileNo = ticket.customerProfileNo,
        weightedZonesNo = ticket.tariffProfileNo,
        excludedZonesNo = ticket.normalizedZonesNo,
        cardType = CardType.VIRTUAL_CARD.code,
        cardNo = card.eshopCustomerCardId)
      if (response == null)
        throw VirtualCardLibException(
          ErrorCode.SERVER_UNAVAILABLE, null, null,
          eshopCustomerId = customer.eshopCustomerId,
          eshopCustomerCardId = card.eshopCustomerCardId)
      val s = ErrorCode.fromCode(response.id.toInt())
      if (s != ErrorCode.OK)
        throw VirtualCardLibException(
          s, response.text, response.technicalText,
          eshopCustomerId = customer.eshopCustomerId,
          eshopCustomerCardId = card.eshopCustomerCardId)
      else {
        ticket.amount = response.price.toDouble().toFloat()
        ticket.zonesNo = response.zones
        ticket.includedZonesNo = response.includedZones
        // Optional fields overwrite the ticket only when present; the same ticket object is
        // returned.
        response.customerProfileNo?.let {
          ticket.customerProfileNo = it.toShort()
        }
        response.warningId?.let {
          ticket.sequenceNo = it
        }
        response.warningText?.let {
          ticket.remarks = it
        }
        ticket
      }
    } catch (e: VirtualCardLibException) {
      // Rethrown as is, so errors raised above keep their own code and are not wrapped as UNKNOWN.
      throw e
    } catch (e: Exception) {
      throw VirtualCardLibException(ErrorCode.UNKNOWN, e,
        eshopCustomerId = customer?.eshopCustomerId,
        eshopCustomerCardId = card?.eshopCustomerCardId)
    }
  }
}
