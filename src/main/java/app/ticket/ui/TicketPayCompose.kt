package app.ticket.ui

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.ticket.AlertMessage
import app.ticket.TicketNewViewModel
import app.ticket.resources.CardUiState
import cz.privelor.app.R

/**
 * The payment gateway's page: a WebView on the redirect URL the view model got from the e-shop
 * (gatewayPayload). When the gateway sends the browser back to the return URL, the page is not
 * loaded; the URL goes to processPaymentGatewayResult, and an order left unpaid shows the view
 * model's paymentResult here. Back then keeps the form's values; after a paid order it clears them.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun TicketPayCompose(navController: NavController, resourceProvider: CardUiState, viewModel: TicketNewViewModel) {
    val gatewayUrl = remember { viewModel.gatewayPayload }
    // paymentResult keeps the last purchase's outcome, so only a return in this screen shows it
    var returned by remember { mutableStateOf(false) }
    val result = viewModel.paymentResult.value.takeIf { returned && !viewModel.gatewayProcessing.value }
    MainLayoutCompose(
        navController,
        resourceProvider,
        stringResource(R.string.ticket_pay_title),
        false,
        showLoading = viewModel.gatewayProcessing.value,
        alerts = result?.takeIf { it != "OK" }
            ?.let { arrayOf(AlertMessage(stringResource(R.string.payment_error), AlertMessage.Type.WARNING, it)) },
    ) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                            catchReturnUrl(request.url.toString())

                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                            catchReturnUrl(url)

                        private fun catchReturnUrl(url: String): Boolean {
                            if (!url.startsWith(TicketNewViewModel.GATEWAY_RETURN_URL)) return false
                            viewModel.processPaymentGatewayResult(url)
                            returned = true
                            return true
                        }
                    }
                    gatewayUrl?.let { loadUrl(it) }
                }
            },
        )
    }
}
