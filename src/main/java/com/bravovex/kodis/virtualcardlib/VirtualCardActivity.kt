/*
 * Hosts the virtual card library's Compose screens in one activity. onCreate reads the library
 * config, the edit request and the provider code from the intent, applies the theme, and launches
 * OnCreateCoroutine. Route2 pairs each screen's route pattern with its typed arguments. navigate
 * registers those patterns in a NavHost, and withArgs builds concrete routes that match them.
 * refresh and initVirtualCardViewModel start work in lifecycleScope and keep the Job, so neither
 * runs twice at once. navController is assigned only when navigate first composes.
 */
package com.bravovex.kodis.virtualcardlib

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.virtualcard.VirtualCardLibException
import app.ticket.findActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.navigation.NavBackStackEntry
import app.ticket.resources.ProvideTheme
import app.ticket.resources.Provider
import app.ticket.resources.CardUiState as ProviderTheme
import app.ticket.EditUserViewModel
import app.ticket.TicketNewViewModel
import app.ticket.VirtualCardViewModel

class VirtualCardActivity : ComponentActivity() {
    /**
     * Each view model is created lazily on first access and, being activity-scoped, outlives
     * configuration changes such as rotation.
     */
    internal val cardViewModel by viewModels<EditUserViewModel>()
    internal val customerViewModel by viewModels<TicketNewViewModel>()
    internal val virtualCardViewModel by viewModels<VirtualCardViewModel>()

    /**
     * Kept so refresh can tell whether a checkResult run is still going; once the job finishes or
     * is cancelled, the next call may start a new one.
     */
    private var refreshJob: Job? = null
    /**
     * Set once and never cleared, so the visual inspection key flow is collected at most once per
     * activity instance.
     */
    private var loadJob: Job? = null

    /**
     * The private constructor limits routes to the objects nested here. Each arguments entry holds
     * the argument name, its NavType and a default value, where null means no default.
     */
    abstract class Route2 private constructor(
        val route: String,
        private val arguments: Array<Triple<String, NavType<*>, Any?>>? = null
    ) {
        /** The route with its path values and query parameters filled in (see buildPath). */
        fun withArgs(vararg args: Pair<String, Any?>): String = buildPath(args)

        /**
         * Call this only on routes built with an arguments array, since the !! throws otherwise;
         * VirtualCardRoute, StatesRoute and TicketPayRoute are registered without it.
         */
        fun navArguments(): List<NamedNavArgument> {
            return arguments!!.map { argument ->
                navArgument(argument.first) {
                    type = argument.second
                    // A non-null third value becomes the default and makes the argument optional,
                    // as with reloadViewModel defaulting to false. A Bool without a default, such
                    // as mandatoryInsert, is neither defaulted nor nullable, so the route must
                    // carry it.
                    if (argument.third != null) defaultValue = argument.third
                    // Without a default, a string argument may be absent: the start destination
                    // is entered without its arguments and its screen reads them from the start
                    // arguments instead.
                    else if (argument.second.isNullableAllowed) nullable = true
                }
            }
        }

        object VirtualCardRoute : Route2("VirtualCard")
        object StatesRoute : Route2("States")
        object OnBoardingRoute : Route2(
            "OnBoarding?continueWith={continueWith}",
            arrayOf(Triple("continueWith", NavType.StringType, null))
        )
        object OnBoardingSecondRoute : Route2(
            "OnBoardingSecond?continueWith={continueWith}",
            arrayOf(Triple("continueWith", NavType.StringType, null))
        )
        object EditUserRoute :
            Route2(
                "EditUser/{header}?reloadViewModel={reloadViewModel}",
                arrayOf(
                    Triple("header", NavType.StringType, null),
                    Triple("reloadViewModel", NavType.BoolType, false)
                )
            )

        object EditUserPhotoRoute :
            Route2(
                "EditUserPhoto/{header}?reloadViewModel={reloadViewModel}",
                arrayOf(
                    Triple("header", NavType.StringType, null),
                    Triple("reloadViewModel", NavType.BoolType, false)
                )
            )

        object TicketNewRoute : Route2(
            "TicketNew/{eshopTransactionId}",
            arrayOf(Triple("eshopTransactionId", NavType.StringType, null))
        )
        object TicketDetailRoute : Route2(
            "TicketDetail/{eshopTransactionId}",
            arrayOf(Triple("eshopTransactionId", NavType.StringType, null))
        )
        object TicketPayRoute :  Route2("TicketPay")

        object EditUserPersonalIdentityDocumentRoute : Route2(
            "EditUserPersonalIdentityDocument/{mandatoryInsert}/{header}?reloadViewModel={reloadViewModel}",
            arrayOf(
                Triple("mandatoryInsert", NavType.BoolType, null),
                Triple("header", NavType.StringType, null),
                Triple("reloadViewModel", NavType.BoolType, false)
            )
        )
        object EditUserDiscountEntitlementDocumentRoute : Route2(
            "EditUserDiscountEntitlementDocument/{header}?reloadViewModel={reloadViewModel}",
            arrayOf(
                Triple("header", NavType.StringType, null),
                Triple("reloadViewModel", NavType.BoolType, false)
            )
        )

        // Path segments are filled in order, the remaining pairs become query parameters
        fun buildPath(args: Array<out Pair<String, Any?>>): String {
            val stringBuilder = StringBuilder()
            // Splitting on "/" gives the name plus one piece per path segment, and the last piece
            // may also hold the query part. For the EditUser pattern this gives 2 pieces, so
            // args[0] fills the path and args[1] opens the query.
            val routes = route.split("/")
            for (i  in 0 until routes.size-1) {
                // Only the values are used here, so path arguments must come first and in pattern
                // order; passing fewer args than path segments throws an index error.
                stringBuilder.append("/" + args[i].second)
            }
            // The first leftover pair starts the query with "?" and later ones use "&". Example:
            // withArgs("header" to "Title", "reloadViewModel" to true) yields
            // EditUser/Title?reloadViewModel=true. OnBoarding has one piece, so its only pair goes
            // straight into the query.
            if (routes.size - 1 < args.size)
                stringBuilder.append("?" + args[routes.size - 1].first + "=" + args[routes.size - 1].second);
            for (i  in routes.size until args.size) {
                stringBuilder.append("&${args[i].first}=${args[i].second}")
            }
            // Only the name before any "?" is kept from the first piece, so the pattern's
            // placeholders never reach the result.
            return routes[0].split("?")[0] + stringBuilder;
        }
    }

    enum class PhotoSource {
        CAMERA,
        GALLERY
    }

    /**
     * Starts the key flow collection on the first call and returns the view model on every call,
     * so callers can use it as a getter.
     */
    internal fun initVirtualCardViewModel() : VirtualCardViewModel {
        if (loadJob == null){
            // flowWithLifecycle pauses collection below STARTED and resumes it on restart. After
            // catch logs an upstream failure, the collection ends, and because loadJob stays set
            // it is not started again.
            loadJob = lifecycleScope.launch {
                VirtualCardLib.getInstance().getVisualInspectionKeyFlow(SecurityMode.PUBLIC)
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .catch { throwable ->
                        Log.e("VirtualCardActivity", throwable.toString(), throwable)
                    }
                    .collect(QrCodeCollector(this@VirtualCardActivity))
            }
        }
        return virtualCardViewModel
    }

    internal fun refresh() {
        // A call made while a refresh is still active is dropped, so repeated resumes or saves do
        // not stack checkResult runs.
        if (refreshJob == null || !refreshJob!!.isActive) {
            // launch passes an uncaught failure of checkResult to this handler, which only logs
            // it.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Log.e("VirtualCardActivity", throwable.toString(), throwable)
            }
            refreshJob = lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                withContext(exceptionHandler) {
                    VirtualCardLib.getInstance().checkResult()
                }
            }
        }
    }

    /**
     * Builds the nav graph with startRoute shown first; when currentRoute differs, the
     * LaunchedEffect below moves on to it after composition. navigationArguments are handed to the
     * two onboarding screens and the EditUser screen.
     */
    @Composable
    internal fun navigate(
        startRoute : String,
        currentRoute : String? = startRoute,
        navigationArguments : Array<out Pair<String, Any?>>? = null,
        provider: ProviderTheme
    ) {
        val activity = findActivity(LocalContext.current)
        // Stores the controller in the activity field so code outside this composable can
        // navigate; rememberNavController keeps the same controller across recompositions.
        navController = rememberNavController()
        // Because this effect is keyed on the controller, both listeners are removed and added
        // again whenever it changes, and removed when navigate leaves the composition.
        DisposableEffect(navController) {
            val logListener = NavController.OnDestinationChangedListener { _, destination, _ ->
                Log.d("VirtualCardActivity", "destination=${destination.route} activity=$activity")
            }
            val changeListener = DestinationChangeListener(activity, this@VirtualCardActivity, provider)
            navController.addOnDestinationChangedListener(logListener)
            navController.addOnDestinationChangedListener(changeListener)
            onDispose {
                navController.removeOnDestinationChangedListener(logListener)
                navController.removeOnDestinationChangedListener(changeListener)
            }
        }
        // The cast holds because rememberNavController returns a NavHostController. Every pattern
        // registered here must match the strings built by withArgs.
        NavHost(navController as NavHostController, startDestination = startRoute) {
            composable(Route2.VirtualCardRoute.route) {
                SupportingDocumentsDestination(this@VirtualCardActivity, provider).Content(it)
            }
            composable(Route2.OnBoardingRoute.route, Route2.OnBoardingRoute.navArguments()) {
                ContinueWithScreenOne(this@VirtualCardActivity, navigationArguments, provider, 0)(it)
            }
            composable(Route2.OnBoardingSecondRoute.route, Route2.OnBoardingSecondRoute.navArguments()) {
                ContinueWithScreenTwo(this@VirtualCardActivity, navigationArguments, provider, 0)(it)
            }
            composable(Route2.EditUserRoute.route, Route2.EditUserRoute.navArguments()) {
                HeaderScreen(this@VirtualCardActivity, navigationArguments, provider, 0)(it)
            }
            composable(Route2.StatesRoute.route) {
                VirtualCardViewModelScreen(this@VirtualCardActivity, provider, 0)(it)
            }
            composable(Route2.TicketNewRoute.route, Route2.TicketNewRoute.navArguments()) {
                ToolbarScreen(this@VirtualCardActivity, provider, 0)(it)
            }
            composable(Route2.TicketDetailRoute.route, Route2.TicketDetailRoute.navArguments()) {
                TransactionScreen(this@VirtualCardActivity, provider, 0)(it)
            }
            composable(Route2.TicketPayRoute.route) {
                ConfirmScreen(this@VirtualCardActivity, provider, 0)(it)
            }
            composable(Route2.EditUserPhotoRoute.route, Route2.EditUserPhotoRoute.navArguments()) {
                NavEntryContent(this@VirtualCardActivity, provider, 0)(it)
            }
            composable(
                Route2.EditUserPersonalIdentityDocumentRoute.route,
                Route2.EditUserPersonalIdentityDocumentRoute.navArguments()
            ) {
                PersonalIdentityDestination(this@VirtualCardActivity, provider).Content(it)
            }
            composable(
                Route2.EditUserDiscountEntitlementDocumentRoute.route,
                Route2.EditUserDiscountEntitlementDocumentRoute.navArguments()
            ) {
                DiscountEntitlementDestination(this@VirtualCardActivity, provider).Content(it)
            }
        }

        LaunchedEffect(currentRoute) {
            // Each new currentRoute triggers one navigate call, while a null value or the start
            // route leaves the start screen in place.
            if (currentRoute != null && currentRoute != startRoute) navController.navigate(currentRoute)
        }
    }

    companion object {

        /**
         * Returns null when the resolver gives no stream or the data cannot be decoded; use closes
         * the stream in both cases.
         */
        fun loadBitmap(uri: Uri, context: Context): Bitmap? {
            return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }

        fun errorMessage(errorCode: Int, context: Context): String? {
            // Zero means no error. Any other code goes on its own line after the generic text: 42
            // gives the genericError string, a newline, then 42.
            if (errorCode == 0) {
                return null
            }
            return context.getString(R.string.genericError) + "\n" + errorCode
        }
    }

    fun reloadWithProvider(){
        // A missing extra gives code 0. toUByte keeps only the low 8 bits, so 257 selects the same
        // provider as 1.
        val providerCode =
            if (intent.hasExtra("ProviderCode")) intent.getIntExtra("ProviderCode", 0) else 0;
        val provider = ProviderTheme(Provider.fromCode(providerCode.toUByte()));
        setContent {
            ProvideTheme(customTheme = provider) {}
        }
        // recreate destroys and rebuilds the activity, so onCreate runs again and sets the content
        // from the intent.
        recreate()
    }

    /**
     * Reading it before navigate has composed throws UninitializedPropertyAccessException.
     */
    internal lateinit var navController: NavController

    /** After the user data are saved with the card still pending, the library data are refreshed. */
    fun onUserDataSaved() {
        refresh()
    }

    /** Called when the activity is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            Log.d("VirtualCardLib", "object :$this")

            // Stays null when the extra is absent; configure is then skipped and registerLaunchers
            // receives null authorities.
            var virtualCardLibConfig: VirtualCardLibConfig? = null
            if (intent.hasExtra("VirtualCardLibConfig")) {
                virtualCardLibConfig = intent.getSerializableExtra("VirtualCardLibConfig") as VirtualCardLibConfig
                // The application context is attached after the config is read from the intent;
                // unlike this activity, it lives as long as the process.
                virtualCardLibConfig.context = applicationContext
                VirtualCardLib.getInstance().configure(virtualCardLibConfig)
            }

            // A missing extra gives null. A name that is not a ProfileChangeRequest constant makes
            // valueOf throw IllegalArgumentException, which the catch below does not handle.
            val editCustomerType: ProfileChangeRequest? =
                intent.getStringExtra("EditCustomerType")?.let { ProfileChangeRequest.valueOf(it) }
            PhotoSelect.registerLaunchers(this, virtualCardLibConfig?.fileProviderAuthorities)

            val providerCode =
                if (intent.hasExtra("ProviderCode")) intent.getIntExtra("ProviderCode", 0) else 0;
            val provider = ProviderTheme(Provider.fromCode(providerCode.toUByte()));

            setContent {
                ProvideTheme(customTheme = provider) {}
            }

            // launch returns at once, so the catch below covers only synchronous failures in
            // onCreate and not exceptions thrown inside this coroutine.
            lifecycleScope.launch {
                // The start screen follows from the signed-in customer, the bound card and the
                // EditCustomerType change request.
                OnCreateCoroutine(editCustomerType, this@VirtualCardActivity, provider)()
            }
        }
        catch (exception : VirtualCardLibException){
            // A VirtualCardLibException during setup, for example from configure, logs both texts
            // and then closes the activity.
            Log.e("VirtualCardActivity", "errorText=${exception.errorText}\ntechnicalText=${exception.technicalText}", exception)
            finish()
        }

    }

    override fun onDestroy() {
        // cardViewModel is a lazy delegate, so this access creates the view model if nothing used
        // it earlier.
        Log.d("VirtualCardActivity", "beforeDestroy=${cardViewModel}")
        super.onDestroy()
        Log.d("VirtualCardActivity", "afterDestroy=${cardViewModel}")
    }

    override fun onNewIntent(intent: Intent) {
        // The new intent is not stored with setIntent, so reloadWithProvider keeps reading the
        // extras of the intent that started the activity.
        super.onNewIntent(intent)

    }

    override fun onResume() {
        super.onResume()
        // Each resume while getUserAsync returns null requests a refresh, and refresh drops the
        // call if one is already running.
        lifecycleScope.launch {
            if (VirtualCardLib.getInstance().getUserAsync() == null) {
                refresh()
            }
        }
    }

}
