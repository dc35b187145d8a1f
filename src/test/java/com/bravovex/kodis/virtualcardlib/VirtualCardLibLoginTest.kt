/*
 * Tests VirtualCardLib's login, logout and auto-payment purchase against local e-shop and payment
 * gateway stubs. setUp loads the test properties, redirects the e-shop URL, initialises
 * WorkManager once per process and configures the library. tearDown closes the library's database
 * and clears its singleton by reflection. Each test drives the public API and then checks either
 * the customer stored in the library or the payment that the gateway stub recorded.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import eshop.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import eshopws.EshopWsStub
import eshopws.PaymentGatewayStub
import stubs.keystore.AndroidKeyStoreStub
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class VirtualCardLibLoginTest {
    private lateinit var gateway: PaymentGatewayStub
    private lateinit var eshop: EshopWsStub
    private lateinit var lib: VirtualCardLib

    @Before
    fun setUp() {
        AndroidKeyStoreStub.install()
        gateway = PaymentGatewayStub.start(0)
        eshop = EshopWsStub.start(0, "service-key", gateway)
        javaClass.getResourceAsStream("/virtualcard-test.properties").use { System.getProperties().load(it) }
        System.setProperty("virtualcard.eshopWsUrl", eshop.baseUrl())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // once per process, as the app's start does
        if (!WorkManager.isInitialized()) {
            // The inline executor makes any work the library enqueues run synchronously on the
            // calling thread.
            WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build())
        }
        lib = VirtualCardLibSettings.configure(context)
    }

    @After
    fun tearDown() {
        VirtualCardLib.getInstance().database?.close()
        // Resetting the static instance by reflection keeps a customer stored by one test out of
        // the next.
        VirtualCardLib::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        eshop.stop()
        gateway.stop()
    }

    @Test
    fun loginStoresTheCustomerAndItsSession() {
        assertEquals(VirtualCardStatus.OK, lib.loginUser(EshopWsStub.DEMO_LOGIN, EshopWsStub.DEMO_PASSWORD, null))

        val customer = lib.getUser()!!
        assertEquals(EshopWsStub.DEMO_LOGIN, customer.login)
        assertTrue(customer.isLoggedIn)
        // A non-empty session id means the e-shop login answer was stored together with the
        // customer.
        assertFalse(customer.getSessionId().isNullOrEmpty())
        // the customer's data came from GetCustomers, which the stand-in answers only for a live session
        assertEquals("Jan", customer.firstName)
        // The check is made with the same login that was used to sign in.
        assertTrue(lib.isUserLoggedIn(EshopWsStub.DEMO_LOGIN))
    }

    @Test
    fun failedLoginGivesTheServiceStatusAndStoresNothing() {
        try {
            lib.loginUser(EshopWsStub.DEMO_LOGIN, "wrong password", null)
            // fail() throws AssertionError, which the catch below does not handle, so the test
            // fails if the login returns normally.
            fail()
        } catch (e: VirtualCardLibException) {
            // The e-shop's refusal reaches the caller as the exception's status, not as a return
            // value.
            assertEquals(VirtualCardStatus.ESHOP_WS_BAD_LOGIN_OR_PASSWORD, e.status)
        }
        // After the failed login no customer record is readable.
        assertNull(lib.getUser())
    }

    @Test
    fun logoutClearsTheLoggedInCustomer() {
        lib.loginUser(EshopWsStub.DEMO_LOGIN, EshopWsStub.DEMO_PASSWORD, null)

        assertEquals(VirtualCardStatus.OK, lib.logoutUser())

        assertNull(lib.getUser())
        // Passing null asks whether anyone is logged in; after logout the answer is false.
        assertFalse(lib.isUserLoggedIn(null))
    }

    @Test
    fun autoPaymentPurchaseSendsTheBuyerToTheGatewayThatReturnsToTheApp() {
        lib.loginUser(EshopWsStub.DEMO_LOGIN, EshopWsStub.DEMO_PASSWORD, null)
        // The card is bound before the purchase, since the ticket is bought for it.
        runBlocking { lib.bindVirtualCardAsync() }
        // adult, monthly (the tariff that may be paid repeatedly), zone Ostrava
        val ticket = Ticket2().apply { customerProfileNo = 1; tariffProfileNo = 3; zonesNo = "77"; validFrom = LocalDateTime.now(); amount = 590f }
        // The label of the auto-payment configuration is passed on as the agreement id.
        val agreementId = runBlocking { lib.getAutoPaymentConfigAsync() }.label!!

        // the ticket screen's call for an open-ended (INDEFINITELY) auto-payment: no end date
        val status = runBlocking {
            // The null argument is the end date; then come the payment method, the gateway type,
            // the "GET" method, the address the gateway returns the buyer to, and false.
            lib.buyAutoPaymentTicketAsync(ticket, null, agreementId, PaymentMethod.PAYMENT_GATEWAY,
                PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT, "GET", "https://return.example/", false)
        }

        // the app gets back the gateway page for the payment opened with its return address
        val payment = gateway.payment(status.cardNumber!!.substringAfterLast("/"))!!
        assertEquals(gateway.pageUrl(payment), status.cardNumber)
        assertEquals("https://return.example/", payment.returnUrl)
        // The gateway stub recorded the payment as recurring, as an auto-payment needs.
        assertTrue(payment.recurring)
    }
}
