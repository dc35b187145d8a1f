/*
 * Binds LoginFragment to the frg_start layout and its services with the AndroidAnnotations API.
 * onCreate makes this instance's notifier current, so initFragment's registration reaches it.
 * Before the parent's onCreate runs, initFragment also sets the session store, refresh margin,
 * navbar flag and request objects. After the view is created, onViewChanged binds the email field
 * and next button, routes clicks to validateEmailAndLogin and calls setUpViews. saveLoginSession
 * replays the parent's version on the main thread, and accessibility clicks and inset updates are
 * likewise delayed.
 */
package app.screens;

import org.androidannotations.api.UiThreadExecutor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.views.ToolbarView;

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

public final class LoginFragment2 extends LoginFragment implements HasViews, OnViewChangedListener {

    /**
     * Receives this fragment's registration during onCreate and fires onViewChanged from
     * onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public LoginFragment2() {
        new HashMap<>();
    }

    /**
     * Needs a non-null activity, because it reads resources and builds each service from it.
     */
    private void initFragment(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        sessionStore = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readNavbarArgument();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
        DatabaseManager.getInstance(getActivity());
    }

    /**
     * Only the navbar flag is read; when the key is missing, navbarVisible keeps its current
     * value.
     */
    private void readNavbarArgument() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("isNavbarVisible")) {
            navbarVisible = arguments.getBoolean("isNavbarVisible");
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so later fragments don't
        // register into this one.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // frg_start is inflated only when the parent returns no view; attachToRoot is false
        // because the fragment manager adds the view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_start, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After the parent's teardown, every bound view is released, loginButton included, so the
        // destroyed hierarchy is not kept.
        super.onDestroyView();
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        emailField = null;
        loginButton = null;
    }

    @Override
    public void performAccessibilityClick() {
        // Delayed 200 ms on the main thread, so the parent's click never runs inside this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginFragment2.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // Delayed 2000 ms; each call schedules a separate run of the parent's update.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginFragment2.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic lookup; a mismatched target type throws ClassCastException where the
        // result is assigned.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        navbar = (ToolbarView) finder.internalFindViewById(R.id.navbar);
        mapScreenshotView = finder.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = finder.internalFindViewById(R.id.frg_base_refresh_layout);
        emailField = finder.internalFindViewById(R.id.frg_start_login_input);
        // The next button is kept both locally for the listener and in loginButton for the parent.
        Button nextButton = finder.internalFindViewById(R.id.frg_start_btn_next);
        loginButton = nextButton;
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateEmailAndLogin();
                }
            });
        }
        // Looked up among child fragments rather than views, after which setUpViews runs with all
        // fields bound.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        super.onNewDeviceLocation(event);
    }

    @Override
    void saveLoginSession(final LoginResponse response) {
        // Zero delay still posts to the main thread, so a response handled on another thread saves
        // the session on the UI thread after the current task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginFragment2.super.saveLoginSession(response);
            }
        }, 0);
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
	
	public static class Builder extends FragmentBuilder<Builder, LoginFragment> {
        @Override
        public LoginFragment build() {
            LoginFragment2 instance = new LoginFragment2();
            instance.setArguments(args);
            return instance;
        }
    }
}
