package app.ticket.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ticket.resources.CardUiState
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import cz.privelor.app.R
import java.util.Locale

/**
 * First on-boarding page: heading, card image and the continue button, which opens the second
 * page and hands continueWith on to it.
 */
@Composable
fun OnBoardingScreen(navController: NavController, resourceProvider: CardUiState, continueWith: String) {
    val scrollState = rememberScrollState(0)
    MainLayoutCompose(
        navController,
        resourceProvider,
        stringResource(R.string.onboarding_title),
        true,
        scrollState,
    ) {
        Column(Modifier.padding(start = 20.dp, end = 20.dp)) {
            Spacer(Modifier.height(50.dp))
            Box {
                Text(
                    stringResource(R.string.onboarding_heading),
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )
            }
            Spacer(Modifier.height(34.dp))
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // A fixed description, so it does not change with the app language.
                Image(painterResource(R.drawable.onboarding_image), "ODISka mapa")
            }
            Spacer(Modifier.height(34.dp))
            // Locale.ROOT makes the label's casing independent of the device locale.
            val upperCase = stringResource(R.string.onboarding_continue).uppercase(Locale.ROOT)
            ButtonCompose(resourceProvider, upperCase) {
                // The target goes to the second onboarding route unchanged, under "continueWith".
                navController.navigate(
                    VirtualCardActivity.Route2.OnBoardingSecondRoute.withArgs("continueWith" to continueWith)
                )
            }
        }
    }
}
