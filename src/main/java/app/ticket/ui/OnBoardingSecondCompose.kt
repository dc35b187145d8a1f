/*
 * Second on-boarding page, shown through MainLayoutCompose with a scroll state that starts at the
 * top. Its body is a column padded 20 on both sides: a centred header, three InfoRows each
 * preceded by the same gap, then the continue button. continueWith arrives as the navigation
 * argument set by the first page; on click it is handed, together with the NavController, to
 * OnBoardingContinueAction, and that action decides where the flow goes next.
 */
package app.ticket.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ticket.resources.CardUiState
import cz.privelor.app.R
import java.util.Locale

/**
 * Second on-boarding page: header and three info rows; continue goes on to continueWith
 * (OnBoardingContinueAction).
 */
@Composable
fun OnBoardingSecondCompose(navController: NavController, resourceProvider: CardUiState, continueWith: String) {
    // rememberScrollState keeps the scroll position across recompositions of this page.
    MainLayoutCompose(
        navController,
        resourceProvider,
        stringResource(R.string.onBoardingSecondTitle),
        true,
        rememberScrollState(0),
    ) {
        Column(Modifier.padding(start = 20.dp, end = 20.dp)) {
            // A fixed gap of 50 sits above the header.
            Spacer(Modifier.height(50.dp))
            Box {
                Text(
                    stringResource(R.string.onBoardingSecondHeader),
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )
            }
            // The same gap also sits between the header and the first row, so all four gaps match.
            val rowSpacing = 19.dp
            Spacer(Modifier.height(rowSpacing))
            // The first argument only becomes the icon's content description; it is never shown as
            // text.
            InfoRow("InfoText1", stringResource(R.string.onBoardingInfoText1))
            Spacer(Modifier.height(rowSpacing))
            InfoRow("InfoText2", stringResource(R.string.onBoardingInfoText2))
            Spacer(Modifier.height(rowSpacing))
            InfoRow("InfoText3", stringResource(R.string.onBoardingInfoText3))
            // A gap of 30 comes before the button, wider than rowSpacing.
            Spacer(Modifier.height(30.dp))
            // Upper-cased with Locale.ROOT, as on the first page, so the label does not change
            // with the device locale.
            val upperCase = stringResource(R.string.continueButtonText).uppercase(Locale.ROOT)
            // The action is rebuilt on each recomposition with the current continueWith and
            // navController, but it runs only when the button is clicked.
            val onContinue = OnBoardingContinueAction(continueWith, navController)
            ButtonCompose(resourceProvider, upperCase) { onContinue.invoke() }
        }
    }
}

/** Info row: the info icon, pushed down by 3, and its text 17 to the right. */
@Composable
private fun InfoRow(label: String, text: String) {
    // fillMaxWidth on the text makes long text wrap in the space to the right of the icon rather
    // than push the row wider.
    Row(Modifier.fillMaxWidth()) {
        Image(painterResource(R.drawable.info_icon), label, Modifier.padding(top = 3.dp))
        Spacer(Modifier.width(17.dp))
        Text(text, Modifier.fillMaxWidth(), style = MaterialTheme.typography.body1)
    }
}
