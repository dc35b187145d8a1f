package app.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;

import java.util.HashMap;

import ke.a_2;
import ke.b_2;
import ke.c_2;

import oa.h_2;

import app.events.ReportEvent;
import app.events.ScreenshotHolderReleaseEvent;
import app.events.LocationHolder;

import app.client.ListenerRegistry;
import app.client.AppRetrofitProvider;

import app.presenters.AppRequestExecutor;

public final class VirtualOdisLoadingFragment extends BaseMapFragment implements a_2, b_2 {

    private View rootView;
    private final c_2 lifecycleHelper = new c_2();

    public VirtualOdisLoadingFragment() {
        super();
        new HashMap<>();
    }

    public static LoadingFragmentBuilder builder() {
        return new LoadingFragmentBuilder();
    }

    private void initDependencies(Bundle savedInstance) {
        Resources r = w().getResources();
        c_2.b(this);
        this.refreshTopMargin = r.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        this.eventBus = ListenerRegistry.getInstance(w());
        this.apiFactory = AppRetrofitProvider.getInstance(w());
        this.apiExecutor = AppRequestExecutor.create(w(), this);
    }

    private void readArguments() {
        Bundle args = super.A();
        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                this.navbarVisible = args.getBoolean("isNavbarVisible");
            }
        }
    }

    @Override
    public void A0(Bundle savedInstance) {
        // This fragment's notifier is active while dependencies are set up
        c_2 old = c_2.c(this.lifecycleHelper);
        initDependencies(savedInstance);
        super.A0(savedInstance);
        c_2.c(old);
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = super.E0(inflater, container, savedInstanceState);
        View view = fragView;
        if (fragView == null) {
            view = inflater.inflate(R.layout.frg_tab_virtual_odis_loading, container, false);
        }
        this.rootView = view;
        return view;
    }

    @Override
    public void H0() {
        super.H0();
        this.rootView = null;
        this.navbar = null;
        this.mapScreenshotView = null;
        this.refreshLayout = null;
    }

    @Override
    public void performAccessibilityClick() {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                VirtualOdisLoadingFragment.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void Z0(View view, Bundle savedInstanceState) {
        super.Z0(view, savedInstanceState);
        this.lifecycleHelper.a(this);
    }

    @Override
    protected void updateInsets() {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                VirtualOdisLoadingFragment.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T g(int id) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void k(a_2 lifecycleHelper) {
        this.navbar = lifecycleHelper.g(R.id.navbar);
        this.mapScreenshotView = lifecycleHelper.g(R.id.map_screenshot_holder);
        this.refreshLayout = lifecycleHelper.g(R.id.frg_base_refresh_layout);
        this.mapFragment = (SupportMapFragment) B().h0(R.id.frg_map);
        setUpViews();
    }

    @Override
    @h_2
    public void onNewDeviceLocation(LocationHolder country) {
        super.onNewDeviceLocation(country);
    }

    @Override
    @h_2
    public void releaseScreenshotHolder(ScreenshotHolderReleaseEvent screenArgs) {
        super.releaseScreenshotHolder(screenArgs);
    }

    @Override
    @h_2
    public void report(ReportEvent screenArgs) {
        super.report(screenArgs);
    }

    public static class LoadingFragmentBuilder extends ie.c_2<LoadingFragmentBuilder, BaseMapFragment> {
        public LoadingFragmentBuilder() {
            super();
        }

        public BaseMapFragment a() {
            VirtualOdisLoadingFragment fragment = new VirtualOdisLoadingFragment();
            fragment.J1(this.a);
            return fragment;
        }
    }
}
