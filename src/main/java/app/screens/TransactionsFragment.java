/*
 * Wires the transactions list screen into the fragment lifecycle. onCreate makes this fragment's
 * notifier current while it sets up shared services. In that step it replaces adapter with one
 * from TransactionHistoryFactory and reads an optional start index into initialPosition, all
 * before the parent's onCreate. After inflation, onViewCreated fires the notifier; onViewChanged
 * binds the list and the shared views and then calls setUpViews. onDestroyView nulls those
 * references again.
 */
package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.XRecyclerView;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.adapters.TransactionHistoryFactory;
import app.client.AppRetrofitProvider;
import app.client.AppSnackbarHelper;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

import com.squareup.otto.Subscribe;

public final class TransactionsFragment extends TariffsListFragment implements
        HasViews, OnViewChangedListener {
    public TransactionsFragment() {
        new HashMap();
    }

    /**
     * Starting point for building this screen; the builder adds no arguments of its own.
     */
    public static TransactionsFragmentBuilder newBuilder() {
        return new TransactionsFragmentBuilder();
    }

    private View rootView;

    /**
     * Has to be the current notifier during initComponents so that registerOnViewChangedListener
     * attaches this fragment to it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Runs inside onCreate between the two replaceNotifier calls; savedInstanceState is not read
     * here.
     */
    private void initComponents(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources .getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
        DatabaseManager.getInstance(getActivity());
        // Set before the parent's onCreate and before any view exists, so this adapter is in place
        // when setUpViews runs.
        adapter = TransactionHistoryFactory.create(getActivity(), this);
        AppSnackbarHelper.getInstance(getActivity());
    }

    /**
     * Only keys that are present are copied; without "idx", initialPosition keeps its default.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                navbarVisible = args.getBoolean("isNavbarVisible");
            }
            if (args.containsKey("idx")) {
                initialPosition = args.getInt("idx");
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The notifier that was current is saved here and restored once setup is done.
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The transactions layout is inflated only when the parent returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(cz.privelor.app.R.layout.frg_transactions, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        // After this, internalFindViewById returns null until a new view is created.
        recyclerView = null;
    }

    @Override
    public void performAccessibilityClick() {
        // The parent's accessibility click runs on the UI thread after 200 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TransactionsFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged now that the view hierarchy exists.
        injector.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // The parent's inset update is deferred by 2000 ms on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TransactionsFragment.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Null outside the span from onCreateView to onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        navbar = (ToolbarView) viewFinder.internalFindViewById(cz.privelor.app.R.id.navbar);
        mapScreenshotView = (ImageView) viewFinder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) viewFinder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
        // The list must be an XRecyclerView under this id in the layout; setUpViews is called only
        // after every lookup.
        recyclerView = (XRecyclerView) viewFinder.internalFindViewById(cz.privelor.app.R.id.frg_transactions_recycler_view);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        // Re-declared with @Subscribe so the event bus registers it on this class; it only
        // delegates.
        super.onNewDeviceLocation(event);
    }

    @Override
    @Subscribe
    public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @Override
    @Subscribe
    public void report(ReportEvent event) {
        super.report(event);
    }

    public static class TransactionsFragmentBuilder extends FragmentBuilder<TransactionsFragmentBuilder, TariffsListFragment> {
        /**
         * Attaches whatever arguments the base builder collected to a new TransactionsFragment,
         * returned as its parent type.
         */
        public TariffsListFragment build() {
            TariffsListFragment fagment = new TransactionsFragment();
            fagment.setArguments(this.args);
            return fagment;
        }
    }
}
