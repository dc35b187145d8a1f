/*
 * Puts the static map image screen into the fragment lifecycle. A builder stores a file path in
 * the arguments, and onCreate copies it into imagePath before the parent's onCreate runs, with
 * this fragment's notifier temporarily current so the view listener registers on it. After
 * inflation, onViewCreated fires the notifier; onViewChanged binds the navbar and the scalable
 * image view, then calls setUpViews, which loads the image from that path. onDestroyView nulls the
 * bound views so nothing keeps the old hierarchy.
 */
package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.views.ToolbarView;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

import com.squareup.otto.Subscribe;

public final class StaticMapPathFragment extends StaticMapDetailFragment implements HasViews, OnViewChangedListener {
    public StaticMapPathFragment() {
        new HashMap();
    }

    /**
     * Chain withPath, then call build to get the configured fragment.
     */
    public static StaticMapPathFragmentBuilder newBuilder() {
        return new StaticMapPathFragmentBuilder();
    }

    private View rootView;

    /**
     * Current only while initComponents runs, which is when the static registration attaches this
     * fragment as its listener.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Must run between the two replaceNotifier calls in onCreate. It ignores savedInstanceState,
     * so imagePath always comes from the arguments.
     */
    private void initComponents(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources .getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
    }

    /**
     * A missing "path" leaves imagePath unset, and the image view would then receive no valid
     * source.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                navbarVisible = args.getBoolean("isNavbarVisible");
            }
            if (args.containsKey("path")) {
                imagePath = args.getString("path");
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The previously current notifier is kept here and restored after setup.
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The static map detail layout is inflated only when the parent returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(cz.privelor.app.R.layout.frg_static_map_detail, container, false);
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
        // imageView is cleared together with the shared view fields; internalFindViewById returns
        // null until the view is recreated.
        imageView = null;
    }

    @Override
    public void performAccessibilityClick() {
        // The parent's accessibility click is delayed by 200 ms on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StaticMapPathFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment, so views are bound only after the hierarchy
        // exists.
        injector.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // The parent's inset update runs after a 2000 ms delay on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StaticMapPathFragment.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Null before onCreateView and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        navbar = (ToolbarView) viewFinder.internalFindViewById(cz.privelor.app.R.id.navbar);
        mapScreenshotView = (ImageView) viewFinder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) viewFinder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
        // The image id must exist in the layout, since setUpViews calls setImage on this view
        // without a null check.
        imageView = (SubsamplingScaleImageView) viewFinder.internalFindViewById(cz.privelor.app.R.id.frg_static_map_detail_image);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
        // Last step, because setUpViews uses imageView and imagePath.
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        // Re-declared with @Subscribe so the event bus finds it on this class; the body only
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

    public static class StaticMapPathFragmentBuilder  extends FragmentBuilder<StaticMapPathFragmentBuilder, StaticMapDetailFragment> {
        /**
         * The path is used both as the image source and as the file to delete if loading fails.
         */
        public StaticMapPathFragmentBuilder withPath(String value) {
            this.args.putString("path", value);
            return this;
        }
        /**
         * Attaches the arguments to a new StaticMapPathFragment and returns it as its parent type.
         */
        public StaticMapDetailFragment build() {
            StaticMapDetailFragment fagment = new StaticMapPathFragment();
            fagment.setArguments(this.args);
            return fagment;
        }
    }
}
