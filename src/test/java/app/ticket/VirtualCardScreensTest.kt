package app.ticket

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import app.screens.PasswordFragment2
import app.virtualcard.VisualInspectionElements
import cz.privelor.app.Launcher
import cz.privelor.app.MainActivity_
import cz.privelor.app.R
import eshopws.EshopWsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** The virtual-card screens, opened as the app opens them: from the started app's card tab, after signing in on the profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Launcher.DEVICE)
class VirtualCardScreensTest {
    /**
     * The rule is created empty because the activity is launched by ActivityScenario in open
     * rather than by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var lib: VirtualCardLib
    private lateinit var main: MainActivity_
    /**
     * Stays null until open launches the activity; tearDown closes it only if it was set.
     */
    private var scenario: ActivityScenario<VirtualCardActivity>? = null
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The README's start, and the demo account signed in through the profile tab. */
    @Before
    fun setUp() {
        Launcher.startStandIns()
        main = Launcher.start(49.8475, 18.2705)
        Launcher.runUntil { main.findViewById<View>(R.id.bb_menu_profile) != null }
        main.findViewById<View>(R.id.bb_menu_profile)!!.performClick()
        Launcher.runUntil { main.findViewById<View>(R.id.view_profile_odiska_login_btn) != null }
        main.findViewById<View>(R.id.view_profile_odiska_login_btn)!!.performClick()
        Launcher.runUntil { main.findViewById<View>(R.id.frg_start_login_input) != null }
        main.findViewById<EditText>(R.id.frg_start_login_input)!!.setText(EshopWsStub.DEMO_LOGIN)
        main.findViewById<View>(R.id.frg_start_btn_next)!!.performClick()
        Launcher.runUntil { main.findViewById<View>(R.id.frg_password_input) != null }
        main.findViewById<EditText>(R.id.frg_password_input)!!.setText(EshopWsStub.DEMO_PASSWORD)
        main.findViewById<View>(R.id.frg_password_next_btn)!!.performClick()
        // The library is fetched after the password is submitted. The wait lasts until the library
        // reports the demo login as signed in and the password fragment is gone, so the tests
        // start only after the sign-in flow has finished.
        lib = VirtualCardLib.getInstance()
        Launcher.runUntil { lib.isUserLoggedIn(EshopWsStub.DEMO_LOGIN) && main.supportFragmentManager.fragments.none { it is PasswordFragment2 } }
    }

    @After
    fun tearDown() {
        scenario?.close()
        VirtualCardLib.getInstance().database?.close()
        // the next test's app starts as a new process would: no singletons that keep the signed-in user
        val holders = listOf("app.client.DatabaseManager", "app.client.CachedVirtualCardService", "app.client.ListenerRegistry",
            "app.client.AppRetrofitProvider", "app.client.AppConfigInstance", "app.client.LocationHolderInstance",
            "app.client.AuthImageClientInstance", "app.client.AppSnackbarHelper", "app.session.SharedFileStorage")
        // Reflection sets each static "instance" to null, VirtualCardLib's included.
        // getDeclaredField throws for any class that lacks such a field, so this list may name
        // only classes that have one.
        for (holder in holders.map { Class.forName(it) } + VirtualCardLib::class.java) {
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        Launcher.stopStandIns()
    }

    /** The card tab starts VirtualCardActivity with the library's intent. */
    private fun open() {
        main.findViewById<View>(R.id.bb_menu_virtual_odis)!!.performClick()
        var started: Intent? = null
        // nextStartedActivity consumes the recorded intent, so `also` keeps it in started, and the
        // loop ends at the first non-null result.
        Launcher.runUntil { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        // The recorded intent is launched separately, because Robolectric only records the start
        // that the main activity asks for.
        scenario = ActivityScenario.launch(started!!)
    }

    /**
     * Waits up to 20 seconds for at least one node with the text; several matches also count.
     */
    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun bindCard() {
        // bindVirtualCardAsync suspends, so runBlocking waits here until it returns, and the test
        // fails unless the status is OK.
        assertEquals(VirtualCardStatus.OK, runBlocking { lib.bindVirtualCardAsync() })
    }

    @Test
    fun onBoardingLeadsToTheCardStates() {
        // the demo account has its names and an approved photo, but no card yet
        open()

        // The button labels are uppercased with Locale.ROOT so that they match the texts on the
        // screen whatever the device locale is.
        val first = context.getString(R.string.onboarding_continue).uppercase(Locale.ROOT)
        waitForText(first)
        // Scrolling first brings the button into view before the click.
        compose.onNodeWithText(first).performScrollTo().performClick()
        val second = context.getString(R.string.continueButtonText).uppercase(Locale.ROOT)
        waitForText(second)
        compose.onNodeWithText(second).performScrollTo().performClick()

        waitForText(context.getString(R.string.open_card))
    }

    @Test
    fun cardScreenShowsTheCardItsQrAndItsInspectionLine() {
        bindCard()
        open()

        val card = runBlocking { lib.getVirtualCardAsync() }!!
        waitForText(card.logicalNo!!)
        // the inspection line shows the two symbols of the element the screen holds now
        var elements: VisualInspectionElements? = null
        compose.waitUntil(20_000) {
            // Each poll reads the view model's current resultLiveData value inside onActivity,
            // until that value is not null.
            scenario!!.onActivity { elements = ViewModelProvider(it)[VirtualCardViewModel::class.java].resultLiveData.value }
            elements != null
        }
        // Each symbol is formatted as two uppercase hex digits, so a symbol of 10 appears as "0A".
        waitForText("%02X".format(elements!!.firstSymbol))
        // both symbols may be the same
        assertTrue(compose.onAllNodesWithText("%02X".format(elements!!.secondSymbol))
            .fetchSemanticsNodes().isNotEmpty())
        // and the card's QR, built from the card's static data
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("QrCode").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun newTicketFormWantsZonesAndThenShowsThePrice() {
        bindCard()
        open()
        val tickets = context.getString(R.string.tickets_button)
        waitForText(tickets)
        compose.onNodeWithText(tickets).performScrollTo().performClick()

        val pay = context.getString(R.string.pay).uppercase(Locale.ROOT)
        waitForText(pay)
        // no tariff and no zones chosen yet
        compose.onNodeWithText(pay).performScrollTo().assertIsNotEnabled()

        compose.onNodeWithText(context.getString(R.string.tariff_profile)).performScrollTo().performClick()
        // A tariff has to be chosen before the zones, and each choice waits for its list to
        // appear.
        waitForText("30denní")
        compose.onNodeWithText("30denní").performClick()
        val zones = context.getString(R.string.zones)
        waitForText(zones)
        compose.onNodeWithText(zones).performScrollTo().performClick()
        waitForText("Ostrava")
        compose.onNodeWithText("Ostrava").performClick()
        // selectBackText closes the zone list, which brings back the form with the price.
        compose.onNodeWithText(context.getString(R.string.selectBackText)).performClick()

        // one zone of the 30-day adult tariff: 550 Kč
        waitForText("550.0 Kč")
        // Pay is enabled only once the price is shown, after a tariff and a zone have been chosen.
        compose.onNodeWithText(pay).performScrollTo().assertIsEnabled()
    }
}
