package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.persistent.StaticPage;

import java.util.HashMap;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ReleaseScreenshotEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;

import ke.a_2;
import ke.b_2;

/**
 * Detail screen for a CMS item or static page, configured only through the argument bundle written
 * by Builder.
 */
public final class ArticleDetailFragment extends StaticPageFragment implements a_2, b_2 {

    public ArticleDetailFragment() {
        new HashMap<>();
    }

    @Override
    public void performAccessibilityClick() {
        // The superclass accessibility click runs 200 ms later instead of immediately.
        he.b_2.d("", new Runnable() {
            @Override
            public final void run() {
                ArticleDetailFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }


    /**
     * Every field is bound through the finder before setUpViews runs, since setUpViews works on
     * these views.
     */
    @Override
    public void k(a_2 finder) {
        navbar = finder.g(R.id.navbar);
        mapScreenshotHolder = finder.g(R.id.map_screenshot_holder);
        refreshLayout = finder.g(R.id.frg_base_refresh_layout);
        articleBody = finder.g(R.id.frg_article_detail_body);
        ScrollView scrollView = finder.g(R.id.frg_article_detail_scrollview);
        mapFragment = (SupportMapFragment) B().h0(R.id.frg_map);
        setUpViews();
    }

    private View rootView;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Arguments are read before the event bus, API factory and executor are set up; the executor
     * is created for this fragment.
     */
    private void injectDependencies(Bundle savedInstances) {
        Resources resources = w().getResources();
        ke.c_2.b(this);
        this.refreshIndicatorTopMargin = resources.getDimensionPixelSize(
                R.dimen.pull_to_refresh_indicator_top_margin);

        readArguments();

        eventBus = ListenerRegistry.getInstance(w());
        apiFactory = AppRetrofitProvider.getInstance(w());
        apiExecutor = AppRequestExecutor.create(w(), this);
    }

    /**
     * Each key is read only when present, so a missing key or a null bundle leaves the current
     * field value unchanged. Keys must match the ones Builder writes, including the "recID"
     * spelling.
     */
    private void readArguments() {
        Bundle arguments = A();
        if (arguments != null) {
            if (arguments.containsKey("isNavbarVisible")) {
                navbarVisible = arguments.getBoolean("isNavbarVisible");
            }
            if (arguments.containsKey("channelItem")) {
                channelItem = arguments.getParcelable("channelItem");
            }
            if (arguments.containsKey("staticPage")) {
                staticPage = arguments.getParcelable("staticPage");
            }
            if (arguments.containsKey("isLegalPage")) {
                isLegalPage = arguments.getBoolean("isLegalPage");
            }
            if (arguments.containsKey("isTermConditionPage")) {
                isTermConditionPage = arguments.getBoolean("isTermConditionPage");
            }
            if (arguments.containsKey("recID")) {
                recId = arguments.getString("recID");
            }
            if (arguments.containsKey("url")) {
                url = arguments.getString("url");
            }
        }
    }

    @Override
    public void A0(Bundle savedInstances) {
        // Use this fragment's notifier while injecting, then restore the previous one
        ke.c_2 oldInjector = ke.c_2.c(this.injector);
        injectDependencies(savedInstances);
        // The superclass runs after injection and argument reading, so it sees the filled fields;
        // the previous injector is restored only after it returns.
        super.A0(savedInstances);
        ke.c_2.c(oldInjector);
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the superclass wins; frg_article_detail is inflated only when it returns
        // null, unattached so the container adds it.
        rootView = super.E0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_article_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void H0() {
        super.H0();

        // Clearing rootView makes g return null from here on, and the view fields stop holding
        // destroyed views.
        rootView = null;

        this.navbar = null;
        this.mapScreenshotHolder = null;
        this.refreshLayout = null;
        this.articleBody = null;
    }

    @Override
    protected void updateInsets() {
        // The superclass inset update runs 2000 ms (2 s) later.
        he.b_2.d("", new Runnable() {
            @Override
            public final void run() {
                ArticleDetailFragment.super.updateInsets();
            }
        }, 2000L);
    }

    /**
     * Returns null while no root view exists, both before E0 and after H0.
     */
    @Override
    public <T extends View> T g(int id) {
        View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    private final ke.c_2 injector = new ke.c_2();

    @Override
    public void Z0(View view, Bundle savedInstanceState) {
        super.Z0(view, savedInstanceState);
        injector.a(this);
    }

    @oa.h_2
    @Override
    public void onNewDeviceLocation(LocationHolder holder) {
        super.onNewDeviceLocation(holder);
    }

    @oa.h_2
    @Override
    public void releaseScreenshotHolder(ReleaseScreenshotEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @oa.h_2
    @Override
    public void report(ReportEvent event) {
        super.report(event);
    }

    /**
     * Collects arguments into a bundle; each setter's key must match what readArguments looks for.
     */
    public static class Builder extends ie.c_2<Builder, StaticPageFragment> {

        @Override
        public StaticPageFragment a() {
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            fragment.J1(a);
            return fragment;
        }

        public Builder setChannelItem(CmsChannelItem channelItem) {
            a.putParcelable("channelItem", channelItem);
            return this;
        }

        public Builder setLegalPage(boolean legalPage) {
            a.putBoolean("isLegalPage", legalPage);
            return this;
        }

        public Builder setTermConditionPage(boolean termConditionPage) {
            a.putBoolean("isTermConditionPage", termConditionPage);
            return this;
        }

        public Builder setRecId(String recId) {
            a.putString("recID", recId);
            return this;
        }

        public Builder setStaticPage(StaticPage staticPage) {
            a.putParcelable("staticPage", staticPage);
            return this;
        }

        public Builder setUrl(String url) {
            a.putString("url", url);
            return this;
        }
    }
}
