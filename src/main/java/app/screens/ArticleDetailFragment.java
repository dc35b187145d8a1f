/*
 * Shows an article or static page by wiring a StaticPageFragment subclass through
 * AndroidAnnotations hooks at runtime. onCreate makes this fragment's own OnViewChangedNotifier
 * the current one. It then reads the arguments into inherited fields and gets the event bus, API
 * provider and request executor, all before the superclass creates itself. onCreateView keeps the
 * superclass view or inflates frg_article_detail, and onViewCreated then fires the notifier, which
 * calls onViewChanged to bind views by id and run setUpViews. onDestroyView drops the view
 * references, and the Builder writes arguments under the same keys readArguments looks up.
 */
package app.screens;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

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
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ArticleDetailFragment extends StaticPageFragment implements HasViews, OnViewChangedListener {

    public ArticleDetailFragment() {
        new HashMap<>();
    }

    @Override
    public void performAccessibilityClick() {
        // Defers the superclass click by 200 ms on the UI thread instead of running it at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ArticleDetailFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }


    @Override
    public void onViewChanged(HasViews finder) {
        // Runs from onViewCreated through the injector, so rootView is already set; any id missing
        // from the layout leaves its field null.
        navbar = finder.internalFindViewById(R.id.navbar);
        mapScreenshotView = finder.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = finder.internalFindViewById(R.id.frg_base_refresh_layout);
        contentView = finder.internalFindViewById(R.id.frg_article_detail_body);
        ScrollView scrollView = finder.internalFindViewById(R.id.frg_article_detail_scrollview);
        // The map is a child fragment, so it is found through the child fragment manager rather
        // than the view tree; it is null if the layout has no frg_map.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);
        // Called last so setUpViews sees every field bound above.
        setUpViews();
    }

    private View rootView;

    public static Builder newBuilder() {
        return new Builder();
    }

    private void injectDependencies(Bundle savedInstances) {
        Resources resources = getActivity().getResources();
        // onCreate has already made this.injector the current notifier, so this call registers the
        // fragment on its own injector; calling it outside that window would register it on
        // whatever notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.refreshTopMargin = resources.getDimensionPixelSize(
                R.dimen.pull_to_refresh_indicator_top_margin);

        // Arguments are read here, before super.onCreate, so the inherited fields are already set
        // when the superclass runs.
        readArguments();

        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
    }

    /**
     * Each field is overwritten only when its key is present, so a missing key keeps the field's
     * current value; isLegalPage fills showAbout and isTermConditionPage fills showTerms.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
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
                showAbout = arguments.getBoolean("isLegalPage");
            }
            if (arguments.containsKey("isTermConditionPage")) {
                showTerms = arguments.getBoolean("isTermConditionPage");
            }
            if (arguments.containsKey("recID")) {
                articleId = arguments.getString("recID");
            }
            if (arguments.containsKey("url")) {
                url = arguments.getString("url");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        // Use this fragment's notifier while injecting, then restore the previous one
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectDependencies(savedInstances);
        // Runs after injection, so the superclass creation already sees the arguments and
        // dependencies set above.
        super.onCreate(savedInstances);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply the view; only a null result falls back to inflating
        // frg_article_detail, unattached because the fragment manager adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_article_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After these are cleared, internalFindViewById returns null and the view fields stop
        // holding the destroyed hierarchy until the next onCreateView.
        rootView = null;

        this.navbar = null;
        this.mapScreenshotView = null;
        this.refreshLayout = null;
        this.contentView = null;
    }

    @Override
    protected void updateInsets() {
        // The superclass inset update is deferred by 2000 ms on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ArticleDetailFragment.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView; the result is cast unchecked to
        // the caller's view type.
        View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Created with the instance, so it exists before onCreate hands it to replaceNotifier.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered in injectDependencies, with this fragment
        // as the finder, once the view exists.
        injector.notifyViewChanged(this);
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onNewDeviceLocation(LocationHolder holder) {
        super.onNewDeviceLocation(holder);
    }

    @com.squareup.otto.Subscribe
    @Override
    public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @com.squareup.otto.Subscribe
    @Override
    public void report(ReportEvent event) {
        super.report(event);
    }

    /**
     * Packs arguments under the keys readArguments reads; build always returns an
     * ArticleDetailFragment, typed as StaticPageFragment.
     */
    public static class Builder extends FragmentBuilder<Builder, StaticPageFragment> {

        @Override
        public StaticPageFragment build() {
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder setChannelItem(CmsChannelItem channelItem) {
            args.putParcelable("channelItem", channelItem);
            return this;
        }

        public Builder setLegalPage(boolean legalPage) {
            args.putBoolean("isLegalPage", legalPage);
            return this;
        }

        public Builder setTermConditionPage(boolean termConditionPage) {
            args.putBoolean("isTermConditionPage", termConditionPage);
            return this;
        }

        public Builder setRecId(String articleId) {
            args.putString("recID", articleId);
            return this;
        }

        public Builder setStaticPage(StaticPage staticPage) {
            args.putParcelable("staticPage", staticPage);
            return this;
        }

        public Builder setUrl(String url) {
            args.putString("url", url);
            return this;
        }
    }
}
