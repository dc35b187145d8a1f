/*
 * Exercises EshopWs against a MockWebServer bound to loopback. setUp sets the service key before
 * configure, and each test enqueues one response and makes one suspending call inside runBlocking.
 * It then reads the recorded request to check its method, path and JSON body. It also checks how a
 * reply maps back, either to a typed response or, for an HTTP error, to a VirtualCardLibException.
 */
package eshop

import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.ErrorCode
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class EshopWsTest {

    private val server = MockWebServer()
    private val ws = EshopWs()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; server.url then gives the base URL that
        // configure receives.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // As VirtualCardLib.configure does: the service key first, then the client.
        ws.setSessionId("SERVICE-KEY")
        ws.configure(server.url("/").toString(), 5000, 5000, 5000)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun fetchCouponsSendsKeyAndSessionAndMapsTheCoupons() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"id":0,"text":"OK","coupons":[{"transactionIdentifier":"T-1","zones":"10,11",""" +
                """"dateTimeFrom":"2024-03-01T08:30:00.5"}]}"""))

        // The body is parsed as JSON, so key order does not matter; customerCardId must travel as
        // customerId and includeTickets = true as onlyActive.
        val response = ws.fetchCoupons(sessionId = "SESSION-1", customerCardId = "CARD-1", includeTickets = true)

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/MskWebWs/GetCoupons", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("SERVICE-KEY", body["serviceKey"].asString)
        assertEquals("SESSION-1", body["sessionId"].asString)
        assertEquals("CARD-1", body["customerId"].asString)
        assertEquals(true, body["onlyActive"].asBoolean)

        assertEquals(0, response.id)
        val coupon = response.coupons.single()
        assertEquals("T-1", coupon.transactionIdentifier)
        assertEquals("10,11", coupon.zones)
        // Times without a zone are read as Prague time.
        assertEquals(LocalDateTime.of(2024, 3, 1, 8, 30, 0, 500_000_000), coupon.dateTimeFrom.toLocalDateTime())
        assertEquals(ZoneId.of("Europe/Prague"), coupon.dateTimeFrom.zone)
    }

    @Test
    fun anHttpErrorBecomesAWsCallErrorWithTheServersText() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500).setBody("internal failure"))

        try {
            ws.isSessionAlive(sessionId = "SESSION-1")
            // fail throws an AssertionError, which the catch below does not catch, so a call that
            // returns normally fails the test.
            fail("no exception")
        } catch (e: VirtualCardLibException) {
            assertEquals(ErrorCode.WS_CALL_ERROR, e.status)
            assertEquals("internal failure", e.errorText)
        }
        // takeRequest waits for the recorded request, confirming that the failing call still
        // reached the IsSessionAlive path.
        assertEquals("/MskWebWs/IsSessionAlive", server.takeRequest().path)
    }
}
