/*
 * Shows a payment gateway page in a WebView and turns its result into app state. setupWebView is
 * called once the view fields are set; it builds the API service, loads the payment URL and
 * installs a client that intercepts URLs with the dpo scheme. handleDeeplink reads their status.
 * On success it polls the server until the transaction is confirmed, saves the bought tickets and
 * the transaction in ObjectBox, and navigates back; other statuses show a message and post
 * BackNavbarEvent. When polling gives up or the server returns an API error, failPayment stores
 * the transaction id in preferences before navigating back.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.CreateNewPaymentResponse;
import cz.privelor.app.models.Transaction;
import cz.privelor.app.models.persistent.BuyedTicket;
import app.ui.Logger;

import app.events.BackNavbarEvent;
import app.events.CountValue;

import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.client.SnackbarHelper;

import app.presenters.AppRequestExecutor;

import app.session.AppPreferences;

import app.ui.DelayedHandler;

import io.objectbox.Box;

public class PaymentWebViewFragment extends Fragment {
    /**
     * InjectedPaymentWebViewFragment assigns every field except apiService before setupWebView
     * runs. apiService is created in setupWebView and stays null until then, so polling depends on
     * setupWebView having run.
     */
    ListenerRegistry eventBus;
    DatabaseManager boxStoreProvider;
    AppRequestExecutor apiCaller;
    AppRetrofitProvider serviceFactory;
    AppPreferences localStorage;
    ApiService apiService;
    CreateNewPaymentResponse paymentResponse;
    WebView webView;
    AVLoadingIndicatorView loadingIndicator;
    boolean specialTicket;

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the payment page out of screenshots while it is shown.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The status query parameter decides the branch. A missing status matches none of the three
     * literals, because equals is called on the literal, so it shows the generic transaction
     * error. Each non-success branch posts BackNavbarEvent at once, while success navigates only
     * after polling ends.
     */
    void handleDeeplink(Uri uri) {

        String status = uri.getQueryParameter("status");
        Logger.log("PaymentWebViewFragment", "handle deeplink %s %s", uri.toString(), status);

        if ("success".equals(status)) {
            SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_transaction_success_hint, 1);
            // The transactionID parameter goes to polling, which keeps it for failPayment in case
            // confirmation never arrives.
            pollPaymentStatus(uri.getQueryParameter("transactionID"), 0);
        } else {
            if ("canceled".equals(status)) {
                // A cancelled payment shows no message.
            } else if ("refused".equals(status)) {
                SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_payment_error, 1);
            } else {
                SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_transaction_error, 1);
            }

            eventBus.post(new BackNavbarEvent());
        }

        Logger.logWithLevel(Logger.Level.VERBOSE, "PaymentWebViewFragment", "deeplink %s", uri.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag set in onStart, so the window stops blocking screenshots once this
        // screen is no longer visible.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    void setupWebView() {
        // Must come before any polling, because pollPaymentStatus calls
        // apiService.isPaymentFinished().
        this.apiService = serviceFactory.getMainApi().create(ApiService.class);

        webView.getSettings().setJavaScriptEnabled(true);
        // paymentResponse must be non-null here; its URL is the gateway page that is loaded first.
        webView.loadUrl(paymentResponse.getUrl());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The client can outlive the view: onDestroyView in the subclass nulls webView,
                // and this check keeps a late callback from touching a destroyed view.
                if (null != webView) {
                    // Example: if getStatusBarHeight returns 80, the injected script sets the body
                    // margin to "36.0pt 0px 0px 0px", because 80 * 0.45f is 36.0 and a float keeps
                    // its decimal when concatenated.
                    if (BaseFragment.statusBarInsets != null) {
                        // Moves the page content below the status bar.
                        webView.loadUrl("javascript:document.body.style.margin=\"" + BaseFragment.getStatusBarHeight(getContext()) * 0.45f + "pt 0px 0px 0px\"; void 0");
                    }
                    if (null != loadingIndicator) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the spinner on every page start, including redirects inside the gateway;
                // onPageFinished hides it again.
                if (null != loadingIndicator) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                // The payment gateway reports its result through the app's own scheme.
                if (uri.getScheme().equals("dpo")) {
                    handleDeeplink(uri);

                    // Returning true stops the WebView from trying to open the dpo URL itself
                    // after handleDeeplink has consumed it.
                    return true;
                } else {
                    // Any other URL loads in the same WebView rather than leaving the app.
                    view.loadUrl(url);
                    return false;
                }
            }
        });
    }

    // Asks about once a second whether the payment is done, giving up after 60 retries.
    private void pollPaymentStatus(final String transactionId, final int attempt) {
        // attempt starts at 0 from handleDeeplink and grows by one per retry. Up to 61 requests go
        // out, for attempts 0 through 60, and the call with attempt 61 fails without sending a
        // request.
        if (attempt > 60) {
            failPayment(transactionId);
        } else {
            apiCaller.enqueue(apiService.isPaymentFinished(), new AppRequestExecutor.ResponseCallback<Transaction>() {
                @Override
                public void onOk(Transaction response) {
                    // Only a success status ends polling with saving and navigation. Any other
                    // status retries, and so does a network exception in onException, while an API
                    // error fails at once.
                    if (response.getStatus().equals("success")) {
                        saveTransaction(response.getTransactionID(), response);
                        // Removes the pending-transaction key that failPayment writes;
                        // TabsFragment.onTransactionsLoaded clears the same key.
                        localStorage.getLoadTransactionAsapId().remove();
                        finishPayment();
                    } else {
                        scheduleRetry(transactionId, attempt);
                    }
                }

                @Override
                public void onApiError(int stringId, int errorId, String errorName) {
                    failPayment(transactionId);
                }

                @Override
                public void onException(Throwable e) {
                    scheduleRetry(transactionId, attempt);
                }

                @Override
                public void onFinnaly() {

                }
            });
        }
    }

    /**
     * Writes nothing unless the status is success and the merchandise list is non-empty. It stores
     * one BuyedTicket per merchandise item while the transaction ids match, then one persistent
     * Transaction built from the same response. For example, 3 merchandise items give 3 ticket
     * rows and 1 transaction row.
     */
    private void saveTransaction(String transactionID, Transaction transaction) {
        Box<BuyedTicket> box = boxStoreProvider.getStore().boxFor(BuyedTicket.class);
        Box<cz.privelor.app.models.persistent.Transaction> transactionBox = boxStoreProvider.getStore().boxFor(cz.privelor.app.models.persistent.Transaction.class);

        if (transaction.getStatus().equals("success") && transaction.getMerchandise().size() > 0) {
            for (Transaction.Merchandise merchandise : transaction.getMerchandise()) {

                if (transaction.getTransactionID().equals(transactionID)) {
                    box.put(new BuyedTicket(transaction, merchandise));
                }
            }

            transactionBox.put(new cz.privelor.app.models.persistent.Transaction(transaction));

        }
    }

    /**
     * Posts the retry one second later with the same attempt value; retryPoll adds the increment.
     */
    void scheduleRetry(final String transactionId, final int attempt) {
        DelayedHandler.postDelayed(1000L,
                () -> retryPoll(transactionId, attempt));
    }

    private void retryPoll(String transactionId, int attempt) {
        pollPaymentStatus(transactionId, attempt + 1);
    }

    /**
     * Saves the unconfirmed id under the pending-transaction key before navigating.
     * TabsFragment.onTransactionsLoaded clears that key after syncing the transaction list from
     * the server.
     */
    void failPayment(String transactionID) {
        localStorage.getLoadTransactionAsapId().put(transactionID);
        finishPayment();
    }

    /**
     * Returns without navigating when the fragment is detached. Otherwise it pops back once. A
     * special ticket pops twice and posts CountValue(2), which TabsFragment.changeTabs turns into
     * selectTab(2), the tickets root.
     */
    void finishPayment() {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).callSuperOnBackPressed();
        if (specialTicket) {
            ((MainActivity) getActivity()).callSuperOnBackPressed();
            eventBus.post(new CountValue(2));
        }
    }
}
