/*
 * Binds the payment web view screen to its collaborators and views at runtime. onCreate makes a
 * private OnViewChangedNotifier current, fills the inherited fields from preferences, singletons
 * and the argument bundle, then restores the previous notifier. After the view exists,
 * onViewCreated fires that notifier, and its onViewChanged looks up the web view and loading
 * indicator and then starts setupWebView. The nested builder writes the bundle keys that
 * readArguments reads back, so both sides must use the same strings. failPayment and finishPayment
 * are rerouted through UiThreadExecutor before the inherited logic runs.
 */
package app.screens;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.CreateNewPaymentResponse;

import java.util.HashMap;

import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;

import app.presenters.AppRequestExecutor;
import app.presenters.TicketCountMap;

import app.session.AppPreferences;

public final class InjectedPaymentWebViewFragment extends PaymentWebViewFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    /**
     * Becomes the current notifier only while onCreate runs. It holds this fragment as its
     * listener and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier diContext = new OnViewChangedNotifier();

    /**
     * Must run while diContext is current, because registerOnViewChangedListener adds this
     * fragment to whichever notifier is current at that moment. The inherited web view setup,
     * polling and finish logic all read the fields set here. getActivity() is non-null here
     * because onCreate runs on an attached fragment.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        this.localStorage = new AppPreferences(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readArguments();
        this.eventBus = ListenerRegistry.getInstance(this.getActivity());
        this.boxStoreProvider = DatabaseManager.getInstance(this.getActivity());
        apiCaller = AppRequestExecutor.create(getActivity(), this);
        this.serviceFactory = AppRetrofitProvider.getInstance(this.getActivity());
    }

    /**
     * A missing bundle or key leaves the field at its default, so specialTicket stays false and
     * paymentResponse stays null. setupWebView later calls paymentResponse.getUrl(), so
     * withResponse is required when building.
     */
    private void readArguments() {
        final Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("isSpecialTicket")) {
                this.specialTicket = args.getBoolean("isSpecialTicket");
            }
            if (args.containsKey("data")) {
                this.paymentResponse = args.getParcelable("data");
            }
            if (args.containsKey("quantityMaps")) {
                TicketCountMap map = args.getParcelable("quantityMaps");
            }
        }
    }

    public InjectedPaymentWebViewFragment() {
        new HashMap();
    }

    public static PaymentWebViewBuilder newBuilder() {
        return new PaymentWebViewBuilder();
    }

    /**
     * Each with method stores into the FragmentBuilder bundle under a key that readArguments
     * checks. build returns the injected subclass so that the onCreate wiring runs.
     */
    public static class PaymentWebViewBuilder extends FragmentBuilder<PaymentWebViewBuilder, PaymentWebViewFragment> {
        public PaymentWebViewBuilder withResponse(CreateNewPaymentResponse response) {
            args.putParcelable("data", response);
            return this;
        }

        public PaymentWebViewBuilder withSpecialTicket(boolean isSpecial) {
            args.putBoolean("isSpecialTicket", isSpecial);
            return this;
        }

        public PaymentWebViewBuilder withQuantityMaps(TicketCountMap map) {
            args.putParcelable("quantityMaps", map);
            return this;
        }

        public PaymentWebViewFragment build() {
            final InjectedPaymentWebViewFragment normalFragment = new InjectedPaymentWebViewFragment();

            normalFragment.setArguments(this.args);
            return normalFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the old notifier and puts it back after super.onCreate, so fragments created later
        // register with their own notifier rather than with diContext.
        OnViewChangedNotifier oldDiContext = OnViewChangedNotifier.replaceNotifier(this.diContext);
        this.injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldDiContext);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment returns no view unless it was given a layout. In that case
        // frg_payment_web_view is inflated without attaching, which leaves attaching to the
        // fragment manager.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (null == this.rootView) {
            this.rootView = inflater.inflate(R.layout.frg_payment_web_view, container, false);
        }
        return this.rootView;
    }

    /**
     * Drops the view references so that the WebViewClient callbacks, which check webView and
     * loadingIndicator for null, do nothing after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.webView = null;
        this.loadingIndicator = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        diContext.notifyViewChanged(this);

    }

    /**
     * Posts the inherited handling to the main thread with zero delay, so the back navigation it
     * triggers runs there whichever thread the poll callback arrives on.
     */
    @Override
    void failPayment(final String transactionID) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                InjectedPaymentWebViewFragment.super.failPayment(transactionID);
            }
        }, 0L);
    }

    /**
     * Same main-thread posting as failPayment; the inherited failPayment also ends here through
     * this override.
     */
    @Override
    void finishPayment() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                InjectedPaymentWebViewFragment.super.finishPayment();
            }
        }, 0L);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so lookups made outside the view's
     * lifetime give null views.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    /**
     * Runs on each notifyViewChanged from onViewCreated. The views must be bound before
     * setupWebView, because it loads the URL into webView and installs the client that toggles
     * loadingIndicator.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews view) {
        this.webView = view.internalFindViewById(R.id.frg_payment_web_view);
        this.loadingIndicator = view.internalFindViewById(R.id.frg_payment_web_view_indicator);

        setupWebView();
    }
}
