/*
 * Binds ForgotPasswordFragment to its layout and services through the AndroidAnnotations API. The
 * Builder stores the login in the arguments Bundle. onCreate makes this instance's notifier
 * current while initFragment registers the fragment and fills the parent's fields from the
 * arguments and app singletons. onCreateView keeps the root view, and onViewCreated triggers
 * onViewChanged, which looks children up under that root, attaches the next and resend handlers
 * and then calls setUpViews. onDestroyView drops the view references, and several parent methods
 * are deferred onto the main thread.
 */
package app.screens;

import org.androidannotations.api.UiThreadExecutor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.squareup.otto.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;

import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;

import app.presenters.AppRequestExecutor;

import app.session.AppPreferences;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ForgotPasswordFragment2 extends ForgotPasswordFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Only source for internalFindViewById; it is null before onCreateView and after
     * onDestroyView, and then every lookup returns null.
     */
    private View rootView;

    public ForgotPasswordFragment2() {
        new HashMap<>();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * build always creates this subclass, so the view binding below runs even though callers see
     * the parent type.
     */
    public static class Builder extends FragmentBuilder<Builder, ForgotPasswordFragment> {

        @Override
        public ForgotPasswordFragment build() {
            ForgotPasswordFragment2 instance = new ForgotPasswordFragment2();
            instance.setArguments(args);
            return instance;
        }

        /**
         * readArguments reads this back from the same "login" key into email.
         */
        public Builder withLogin(String value) {
            this.args.putString("login", value);
            return this;
        }
    }

    /**
     * Runs before the parent's onCreate, so the parent finds these fields already set; the
     * listener lands in injector only because onCreate made it current first.
     */
    private void initFragment(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
        DatabaseManager.getInstance(getActivity());
    }

    /**
     * Keys are applied only when present, so absent keys or a null Bundle leave the fields
     * unchanged.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            if(arguments.containsKey("isNavbarVisible")) {
                navbarVisible = arguments.getBoolean("isNavbarVisible");
            }
            if(arguments.containsKey("login")) {
                email = arguments.getString("login");
            }
            if(arguments.containsKey("password")) {
                arguments.getString("password");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap before initFragment and restore after super.onCreate; otherwise the registration
        // would go to whichever notifier was current and stay there.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may build the view itself; frg_forgot_password is inflated, unattached, only
        // when it returns null.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.frg_forgot_password, container, false);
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
        infoText = null;
    }

    /**
     * The parent's click runs 200 ms later on the main thread, not during this call.
     */
    @Override
    public void performAccessibilityClick() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ForgotPasswordFragment2.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only from this point, so this is when onViewChanged can find children
        // under rootView.
        injector.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // Each call queues its own task, and the parent's update runs 2000 ms later on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ForgotPasswordFragment2.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids missing from the layout leave these fields null; only the two buttons are
        // null-checked.
        navbar = finder.internalFindViewById(R.id.navbar);
        mapScreenshotView = finder.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = finder.internalFindViewById(R.id.frg_base_refresh_layout);
        infoText = finder.internalFindViewById(R.id.frg_forgot_password_login);
        View nextButton = finder.internalFindViewById(R.id.frg_password_next_btn);
        View resendButton = finder.internalFindViewById(R.id.frg_forgot_password_resend_btn);
        if (nextButton != null) {
            nextButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToLogin();
                }
            });
        }

        if (resendButton != null) {
            resendButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPasswordReset();
                }
            });
        }

        // Fetched by id from the child fragment manager; the cast fails if a fragment of another
        // type owns that id.
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.frg_map);
        // Called last so the parent's set-up sees every bound view and the map fragment.
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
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
}
