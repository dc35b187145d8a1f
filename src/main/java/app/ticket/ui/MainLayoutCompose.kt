/*
 * Builds the screen scaffolding for a themed flow: a primary layout that shows caller-supplied
 * overlays over a black backdrop, hides its main column whenever any overlay is visible, and adds
 * a touch-blocking loading layer; a secondary sheet-style layout with a rounded top; and a private
 * alert row. Every visibility change comes from the flags and arrays the caller passes, so showing
 * or hiding a layer means recomposing with new values. Header buttons act on the NavController and
 * fall back to navigateToFinishActivity when there is nothing to go back to.
 */
package app.ticket.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cz.privelor.app.R
import app.ticket.resources.CardUiState as ResourceProvider
import app.ticket.resources.alertBackgroundColor
import app.ticket.resources.waitingIconColor
import app.ticket.resources.warningIconColor
import app.ticket.AlertMessage as StateInitializer
import app.ticket.navigateToFinishActivity

/**
 * Emits up to three animated blocks in order (overlays, main column, loading) inside a
 * MaterialTheme built from the resource provider's colors and typography. The main column and the
 * overlay backdrop use opposite visibility conditions, so exactly one of them is meant to be shown
 * at a time.
 */
@Composable
fun MainLayoutCompose(
    navController: NavController,
    resourceProvider: ResourceProvider,
    cancelButtonText: String,
    isScrollable: Boolean = true,
    scrollState: ScrollState = rememberScrollState(),
    overlays: Array<Pair<Boolean, @Composable () -> Unit>>? = null,
    showLoading: Boolean = false,
    alerts: Array<StateInitializer>? = null,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = resourceProvider.colors,
        typography = resourceProvider.typography,
    ) {
        // The black backdrop Box exists whenever an overlays array is passed, even if every pair's
        // flag is false; passing null removes it completely.
        if (overlays != null) {
            val density = LocalDensity.current
            // The offset is converted to pixels inside each lambda using the captured density, so
            // a slide starts 190dp below the final position, for example 380px at density 2.0.
            val overlayOffset = 190.dp
            Box(
                modifier = Modifier
                    .background(Color.Black)
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                // Fades in an empty full-size Box as soon as at least one overlay flag is true,
                // for example overlays of [(false, a), (true, b)].
                AnimatedVisibility(
                    visible = overlays.firstOrNull { it.first } != null,
                    enter = fadeIn(initialAlpha = 0.3f),
                    exit = fadeOut(),
                ) {
                    Box(modifier = Modifier.fillMaxSize())
                }
                // Each overlay gets its own AnimatedVisibility, so several pairs flagged true
                // slide in and are shown together, in array order.
                overlays.forEach { overlay ->
                    AnimatedVisibility(
                        visible = overlay.first,
                        enter = slideInVertically(
                            initialOffsetY = { with(density) { overlayOffset.roundToPx() } }
                        ) + fadeIn(initialAlpha = 0.2f),
                        exit = slideOutVertically(
                            targetOffsetY = { with(density) { overlayOffset.roundToPx() } }
                        ) + fadeOut(targetAlpha = 0.2f),
                    ) {
                        overlay.second.invoke()
                    }
                }
            }
        }

        // This condition is the inverse of the backdrop's: it is true when overlays is null or no
        // flag is true. With [(false, a), (true, b)] the main column fades out while b slides in.
        AnimatedVisibility(
            visible = overlays?.firstOrNull { it.first } == null,
            enter = fadeIn(initialAlpha = 0.3f),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                // When isScrollable is true, the scrollState is used, which defaults to a
                // remembered state; passing one from the caller lets it read or restore the
                // position.
                Column(
                    modifier = if (isScrollable) Modifier.verticalScroll(scrollState) else Modifier,
                ) {
                    // Having no previous back stack entry means this is the first destination, so
                    // the header gets only a cancel action and no back action.
                    if (navController.previousBackStackEntry == null) {
                        MainHeaderCompose(
                            resourceProvider = resourceProvider,
                            cancelButtonText = cancelButtonText,
                            onCancelButtonClick = navController::navigateToFinishActivity,
                        )
                    } else {
                        MainHeaderCompose(
                            resourceProvider = resourceProvider,
                            cancelButtonText = cancelButtonText,
                            onBackButtonClick = {
                                if (!navController.popBackStack()) {
                                    navController.navigateToFinishActivity()
                                }
                            },
                            onCancelButtonClick = navController::navigateToFinishActivity,
                        )
                    }
                    // Alerts are drawn in array order between the header and the content, and they
                    // scroll with it when scrolling is enabled.
                    alerts?.forEach { alert ->
                        StateCompose(alert)
                    }
                    content.invoke()
                }
            }
        }

        AnimatedVisibility(
            visible = showLoading,
            enter = fadeIn(initialAlpha = 0.1f),
            exit = fadeOut(),
        ) {
            // swallows touches so the content underneath can't be used while loading
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { }
            )
            // The spinner is emitted after the touch-blocking Box within the same animated block,
            // so both appear and disappear together with showLoading.
            LoadingCompose(resourceProvider)
        }
    }
}

/**
 * Takes explicit back and cancel callbacks instead of a NavController, and applies only the
 * provider's colors, not its typography. Scrolling is always on, with a state remembered here that
 * the caller cannot reach.
 */
@Composable
fun MainLayoutSecondaryCompose(
    resourceProvider: ResourceProvider,
    headerText: String,
    cancelButtonText: String,
    onBackButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    MaterialTheme(colors = resourceProvider.colors) {
        // Padding comes before background, so the 30dp top gap stays unpainted and the rounded top
        // corners of the background show what lies behind it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 30.dp)
                .background(
                    MaterialTheme.colors.background,
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                SecondaryHeaderCompose(
                    headerText,
                    cancelButtonText,
                    onBackButtonClick,
                    onCancelButtonClick,
                )
                content.invoke()
            }
        }
    }
}

/**
 * Renders one alert as a rounded row: an optional type icon on the left and a text column holding
 * the title, an optional description and optional bullet items.
 */
@Composable
private fun StateCompose(state: StateInitializer) {
    Box(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, bottom = 20.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(alertBackgroundColor, RoundedCornerShape(10.dp)),
        ) {
            // Any type other than these three falls into the else branch and draws no icon, so the
            // text column starts at the row's edge with only its own 5dp start padding.
            when (state.type) {
                StateInitializer.Type.WARNING -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning),
                        contentDescription = "Icon warning",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 25.dp, end = 10.dp, bottom = 25.dp)
                            .size(30.dp),
                        tint = warningIconColor
                    )
                }
                StateInitializer.Type.WAITING -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_waiting),
                        contentDescription = "Icon waiting",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 25.dp, end = 10.dp, bottom = 25.dp)
                            .size(30.dp),
                        tint = waitingIconColor
                    )
                }
                // OK uses Image without a tint, so the drawable keeps its own colors, while the
                // other two types are tinted through Icon.
                StateInitializer.Type.OK -> {
                    Image(
                        painter = painterResource(R.drawable.ic_ok),
                        contentDescription = "Icon OK",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 25.dp, end = 10.dp, bottom = 25.dp)
                            .size(30.dp)
                    )
                }
                else -> {}
            }
            Column(
                modifier = Modifier
                    .padding(start = 5.dp, top = 25.dp, end = 10.dp, bottom = 25.dp)
            ) {
                Text(
                    text = state.title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )
                // The description line is skipped when it is null; when present it uses the
                // theme's onSurface color, unlike the default-colored title.
                state.description?.let { Text(text = it, color = MaterialTheme.colors.onSurface) }
                if (state.items != null) {
                    Column(
                        modifier = Modifier
                            .padding(top = 10.dp)
                    ) {
                        // Each item becomes its own white line prefixed with a middle dot, in list
                        // order.
                        state.items.forEach { Text(text = "\u00b7 $it", color = Color.White) }
                    }
                }
            }
        }
    }
}
