/*
 * Renders the screen that decides between creating a virtual card, opening a webshop and buying a
 * ticket. StatesCompose reads the view model's values, reacts when the blocked state is known to
 * be false by navigating to the virtual card route and reloading the activity, and hands plain
 * values and callbacks to StatesContent. StatesContent merges a click-time warning into the alert
 * list, wraps the layout in swipe-to-refresh and picks one body: a loading box, a create button, a
 * webshop button or a buy-ticket prompt. StatesCompose creates the scroll state and shares it with
 * the content, so a failed creation can animate the content back to the top.
 */
package app.ticket.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ticket.resources.CardUiState
import app.ticket.AlertMessage
import app.ticket.StatesViewModel
import app.ticket.findActivity
import app.ticket.navigateToRoute
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import cz.privelor.app.R
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import kotlinx.coroutines.launch

@Composable
fun StatesCompose(
    navController: NavController,
    resourceProvider: CardUiState,
    viewModel: StatesViewModel
) {
    val cards = viewModel.cards.value
    val canCreate = viewModel.canCreate.value
    val loading = viewModel.loading.value
    val blocked = viewModel.blocked.value

    val context = LocalContext.current

    // Holds the message from the latest failed create attempt. It is remembered across
    // recompositions and starts as null. Nothing in this file sets it back to null, so once a
    // message is set, the warning stays for the life of this composition.
    val blockedByClick = remember { mutableStateOf<String?>(null) }

    val scope = rememberCoroutineScope()
    val listState = rememberScrollState()

    // The result is nullable, so the reload calls below use safe calls and are skipped when no
    // activity is found for the context.
    val activity = findActivity(context)

    // Only an explicit false triggers this, because null means the blocked state is not known yet.
    // It runs as an effect keyed on blocked and loading, so the navigation and reload happen once
    // each time the condition starts to hold.
    LaunchedEffect(blocked, loading) {
        if (blocked == false && !loading) {
            navigateToRoute(navController, VirtualCardActivity.Route2.VirtualCardRoute.route)
            activity?.reloadWithProvider()
        }
    }

    StatesContent(
        navController = navController,
        resourceProvider = resourceProvider,
        cards = cards,
        canCreate = canCreate,
        loading = loading,
        refresh = {
            viewModel.refresh {
                // Whatever value the view model passes back to this callback is shown as a long
                // toast in the screen's context.
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        },
        refreshing = viewModel.refreshing.value,
        onCreateVirtualCardClick = {
            viewModel.createVirtualCard {
                // A null result means creation succeeded and leads to the same navigation and
                // reload as the effect above. Any non-null value is kept as the blocking message.
                if (it == null) {
                    navigateToRoute(navController, VirtualCardActivity.Route2.VirtualCardRoute.route)
                    activity?.reloadWithProvider()
                } else {
                    blockedByClick.value = it
                    // animateScrollTo suspends and this callback is not a coroutine, so the scroll
                    // is launched in the remembered scope. It animates to offset 0 over 500 ms,
                    // using the same scroll state that the layout receives.
                    scope.launch {
                        listState.animateScrollTo(0, tween(500))
                    }
                }
            }
        },
        blockedByClick = blockedByClick.value,
        blocked = blocked ?: false,
        listState = listState
    )
}

@Composable
fun StatesContent(
    navController: NavController,
    resourceProvider: CardUiState,
    cards: Array<AlertMessage>?,
    canCreate: Boolean?,
    loading: Boolean,
    refresh: () -> Unit,
    refreshing: Boolean,
    onCreateVirtualCardClick: () -> Unit,
    blockedByClick: String?,
    blocked: Boolean,
    listState: ScrollState = rememberScrollState()
) {
    // Example: two alerts from the view model plus a blocking message give three alerts, with the
    // warning last. If cards is null, the safe call skips plus and alerts stay null, so the
    // warning does not appear until cards load.
    val cards = if (blockedByClick != null) {
        cards?.plus(
            AlertMessage(
                stringResource(R.string.cards_blocked_warning),
                AlertMessage.Type.WARNING,
                blockedByClick
            )
        )
    } else {
        cards
    }

    // The refreshing flag from the view model drives the spinner state. Pulling down calls
    // refresh, which shows any returned message as a toast.
    val swipeRefreshState = rememberSwipeRefreshState(refreshing)
    SwipeRefresh(state = swipeRefreshState, onRefresh = refresh) {
        MainLayoutCompose(
            navController = navController,
            resourceProvider = resourceProvider,
            stringResource(R.string.title),
            scrollState = listState,
            alerts = cards,
            showLoading = loading
        ) {
            // Both values must be known before any body is chosen. If either is null, the loading
            // box below is shown instead.
            if (cards != null && canCreate != null) {
                Column(
                    modifier = Modifier.padding(
                        start = 15.dp,
                        top = 25.dp,
                        end = 15.dp,
                        bottom = 25.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (canCreate) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.map_icon),
                                contentDescription = "Mapa",
                                modifier = Modifier.padding(bottom = 40.dp)
                            )
                        }
                        ButtonCompose(
                            resourceProvider = resourceProvider,
                            text = stringResource(R.string.open_card),
                            textColor = MaterialTheme.colors.onPrimary,
                            backgroundColor = MaterialTheme.colors.primary,
                            onClick = onCreateVirtualCardClick
                        )
                    } else {
                        // This branch is reached only when canCreate is false. The blocked flag
                        // then chooses between the webshop link and the buy-ticket prompt.
                        if (blocked) {
                            val context = LocalContext.current
                            // The intent is built once and remembered while this branch stays
                            // composed. It falls back to the fixed address when the library config
                            // or its eshopWsUrl is null.
                            val intent = remember {
                                val url = VirtualCardLib.getInstance().config?.eshopWsUrl
                                    ?: "https://www.webshop.example/"
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            }
                            SecondaryButtonCompose(
                                resourceProvider = resourceProvider,
                                text = stringResource(R.string.open_webshop)
                            ) {
                                // If no installed app can handle the view intent, the exception is
                                // only logged, and the user sees no feedback.
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Log.e("StatesCompose", e.message, e)
                                }
                            }
                        } else {
                            Text(
                                text = stringResource(R.string.no_active_card),
                                modifier = Modifier.padding(bottom = 15.dp),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body1
                            )

                            // The three intro strings are joined with single spaces. The result is
                            // passed as the header argument, together with reloadViewModel set to
                            // true, to the edit-user route.
                            val headerText = stringResource(id = R.string.buy_ticket_intro_1) + " " +
                                    stringResource(id = R.string.buy_ticket_intro_2) + " " +
                                    stringResource(id = R.string.buy_ticket_intro_3)
                            Spacer(modifier = Modifier.width(20.dp))
                            ButtonCompose(
                                resourceProvider = resourceProvider,
                                text = stringResource(R.string.buy_ticket),
                                textColor = MaterialTheme.colors.onPrimary,
                                backgroundColor = MaterialTheme.colors.primary,
                                onClick = {
                                    navController.navigate(
                                        VirtualCardActivity.Route2.EditUserRoute.buildPath(
                                            arrayOf(
                                                "header" to headerText,
                                                "reloadViewModel" to true
                                            )
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            } else {
                // Loading
                Box(
                    modifier = Modifier.fillMaxWidth().height(400.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Shown inside a 400 dp tall box for as long as cards or canCreate is null,
                    // including the period before the first load finishes.
                    LoadingCompose(resourceProvider = resourceProvider)
                }
            }
        }
    }
}
