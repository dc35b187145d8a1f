package com.bravovex.kodis.virtualcardlib

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import eshop.PaymentMethod
import eshopws.EshopWsStub
import eshopws.PaymentGatewayStub
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.LocalDateTime
import stubs.keystore.AndroidKeyStoreStub

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private lateinit var gateway: PaymentGatewayStub
    private lateinit var eshop: EshopWsStub
    private lateinit var context: Context

    @Before
    fun setUp() {
        AndroidKeyStoreStub.install()
        gateway = PaymentGatewayStub.start(0)
        eshop = EshopWsStub.start(0, "service-key", gateway)
        javaClass.getResourceAsStream("/virtualcard-test.properties").use { System.getProperties().load(it) }
        System.setProperty("virtualcard.eshopWsUrl", eshop.baseUrl())
        context = ApplicationProvider.getApplicationContext()
        // once per process, as the app's start does
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build())
        }
    }

    @After
    fun tearDown() {
        PaymentGatewayStub.setPaidForTests(false)
        VirtualCardLib.getInstance().database?.close()
        VirtualCardLib::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        eshop.stop()
        gateway.stop()
    }

    @Test
    fun workerSyncsTheBoughtTicketAndRenewsTheSession() = runBlocking {
        val lib = VirtualCardLibSettings.configure(context)
        lib.loginUser(EshopWsStub.DEMO_LOGIN, EshopWsStub.DEMO_PASSWORD, null)
        lib.bindVirtualCardAsync()
        // a 7-day adult ticket for zone 77, paid at the gateway
        val ticket = Ticket2().apply { customerProfileNo = 1; tariffProfileNo = 1; zonesNo = "77"; validFrom = LocalDateTime.now() }
        val page = lib.buyTicketAsync(ticket, PaymentMethod.PAYMENT_GATEWAY, PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT,
            "http://127.0.0.1/return", "http://127.0.0.1/error", null).cardNumber
        PaymentGatewayStub.setPaidForTests(true)
        val confirm = URL("$page/confirm").openConnection() as HttpURLConnection
        confirm.instanceFollowRedirects = false
        lib.processPaymentGatewayResultAsync(confirm.getHeaderField("Location"))
        // the worker starts from an empty ticket table and a session about to end
        val tickets = VirtualCardLib.getOpenDatabase()!!.getTicketDao()
        val cardId = lib.getVirtualCardAsync()!!.eshopCustomerCardId
        tickets.getTicketsByCardId(cardId).forEach { tickets.deleteTicket(it) }
        eshop.setSessionTimeoutMinutes(600)

        val config = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(VirtualCardLibSettings.config(context)) } }
        val work = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setInputData(workDataOf("VirtualCardLibConfig" to Base64.encodeToString(config.toByteArray(), 0))).build()
        WorkManager.getInstance(context).enqueue(work)
        var info = WorkManager.getInstance(context).getWorkInfoById(work.id).get()
        for (i in 0 until 300) {
            if (info!!.state.isFinished) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            info = WorkManager.getInstance(context).getWorkInfoById(work.id).get()
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)
        assertEquals(listOf("77"), tickets.getTicketsByCardId(cardId).map { it.zonesNo })
        assertTrue(lib.getUser()!!.sessionValidTo!!.isAfter(LocalDateTime.now().plusMinutes(500)))
    }
}
