package app.ticket

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardLibSettings
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import app.virtualcard.VisualInspectionElements
import cz.privelor.app.R
import eshopws.EshopWsStub
import eshopws.PaymentGatewayStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import stubs.keystore.AndroidKeyStoreStub
import java.util.Locale

/** The virtual-card screens, opened as the app opens them: VirtualCardActivity with the library's intent. */
@RunWith(RobolectricTestRunner::class)
class VirtualCardScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var gateway: PaymentGatewayStub
    private lateinit var eshop: EshopWsStub
    private lateinit var lib: VirtualCardLib
    private var scenario: ActivityScenario<VirtualCardActivity>? = null
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AndroidKeyStoreStub.install()
        gateway = PaymentGatewayStub.start(0)
        eshop = EshopWsStub.start(0, "service-key", gateway)
        javaClass.getResourceAsStream("/virtualcard-test.properties").use { System.getProperties().load(it) }
        System.setProperty("virtualcard.eshopWsUrl", eshop.baseUrl())
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build())
        }
        lib = VirtualCardLibSettings.configure(context)
    }

    @After
    fun tearDown() {
        scenario?.close()
        VirtualCardLib.getInstance().database?.close()
        VirtualCardLib::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        eshop.stop()
        gateway.stop()
    }

    private fun open() {
        val mainActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        scenario = ActivityScenario.launch(lib.createMainIntent(mainActivity))
    }

    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun signInWithBoundCard() {
        assertEquals(VirtualCardStatus.OK, lib.loginUser(EshopWsStub.DEMO_LOGIN, EshopWsStub.DEMO_PASSWORD, null))
        assertEquals(VirtualCardStatus.OK, runBlocking { lib.bindVirtualCardAsync() })
    }

    @Test
    fun onBoardingLeadsToTheUserForm() {
        // a customer without a photo is sent through on-boarding to complete the profile
        eshop.addCustomer("petr@example.cz", "Heslo1234", "Petr", "Svoboda", LocalDate.of(1985, 3, 2))
        assertEquals(VirtualCardStatus.OK, lib.loginUser("petr@example.cz", "Heslo1234", null))
        open()

        val first = context.getString(R.string.onboarding_continue).uppercase(Locale.ROOT)
        waitForText(first)
        compose.onNodeWithText(first).performScrollTo().performClick()
        val second = context.getString(R.string.continueButtonText).uppercase(Locale.ROOT)
        waitForText(second)
        compose.onNodeWithText(second).performScrollTo().performClick()

        waitForText(context.getString(R.string.first_name))
        compose.onNodeWithText("Petr").assertExists()
    }

    @Test
    fun cardScreenShowsTheCardItsQrAndItsInspectionLine() {
        signInWithBoundCard()
        open()

        val card = runBlocking { lib.getVirtualCardAsync() }!!
        waitForText(card.logicalNo!!)
        // the inspection line shows the two symbols of the element the screen holds now
        var elements: VisualInspectionElements? = null
        compose.waitUntil(20_000) {
            scenario!!.onActivity { elements = ViewModelProvider(it)[VirtualCardViewModel::class.java].resultLiveData.value }
            elements != null
        }
        waitForText("%02X".format(elements!!.firstSymbol))
        // both symbols may be the same
        assertTrue(compose.onAllNodesWithText("%02X".format(elements!!.secondSymbol))
            .fetchSemanticsNodes().isNotEmpty())
        // and the card's QR, built from the card's static data
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("QrCode").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun newTicketFormWantsZonesAndThenShowsThePrice() {
        signInWithBoundCard()
        open()
        val tickets = context.getString(R.string.tickets_button)
        waitForText(tickets)
        compose.onNodeWithText(tickets).performScrollTo().performClick()

        val pay = context.getString(R.string.pay).uppercase(Locale.ROOT)
        waitForText(pay)
        // no tariff and no zones chosen yet
        compose.onNodeWithText(pay).performScrollTo().assertIsNotEnabled()

        compose.onNodeWithText(context.getString(R.string.tariff_profile)).performScrollTo().performClick()
        waitForText("30denní")
        compose.onNodeWithText("30denní").performClick()
        val zones = context.getString(R.string.zones)
        waitForText(zones)
        compose.onNodeWithText(zones).performScrollTo().performClick()
        waitForText("Ostrava")
        compose.onNodeWithText("Ostrava").performClick()
        compose.onNodeWithText(context.getString(R.string.selectBackText)).performClick()

        // one zone of the 30-day adult tariff: 550 Kč
        waitForText("550.0 Kč")
        compose.onNodeWithText(pay).performScrollTo().assertIsEnabled()
    }
}
