package app.ticket.ui

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.ticket.TicketNewViewModel
import app.ticket.resources.CardUiState
import cz.privelor.app.R

/**
 * The payment gateway's page: a WebView on the redirect URL the view model got from the e-shop
 * (gatewayPayload). When the gateway sends the browser back to the return URL, the page is not
 * loaded; the URL goes to processPaymentGatewayResult and the ticket form is shown again.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun TicketPayCompose(navController: NavController, resourceProvider: CardUiState, viewModel: TicketNewViewModel) {
    val gatewayUrl = remember { viewModel.gatewayPayload }
    MainLayoutCompose(
        navController,
        resourceProvider,
        stringResource(R.string.ticket_pay_title),
        false,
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
                            navController.popBackStack()
                            return true
                        }
                    }
                    gatewayUrl?.let { loadUrl(it) }
                }
            },
        )
    }
}
