/*
 * Binds RegistrationFragment to the frg_registration layout, its arguments and its services using
 * the AndroidAnnotations API. The Builder packs the mode, the parameters and the email-edit flag
 * into the arguments. initFragment runs inside onCreate while this instance's notifier is current:
 * it copies those values into the parent's fields, creates the services and then lets saved state
 * replace the parameters. onViewChanged binds the form views, routes the submit button, the two
 * links and the two checkboxes to parent methods, and finishes with setUpViews.
 * onSaveInstanceState writes the parameters back, and the registration result is handed to the
 * parent on the main thread.
 */
package app.screens;

import org.androidannotations.api.UiThreadExecutor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.RegisterResponse;
import cz.privelor.app.models.RegisterParams;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.squareup.otto.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;

import app.client.AppRetrofitProvider;
import app.client.CachedVirtualCardService;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;

import app.presenters.AgreementsPresenterImpl;
import app.presenters.AppRequestExecutor;

import app.session.AppPreferences;

import org.androidannotations.api.builder.FragmentBuilder;

public final class RegistrationFragment2 extends RegistrationFragment implements HasViews, OnViewChangedListener {

    /**
     * Current notifier only during onCreate; it later calls onViewChanged from onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public RegistrationFragment2() {
        new HashMap<>();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * build returns this subclass under the parent type; each with-method stores its value under
     * the key readArguments expects.
     */
    public static class Builder extends FragmentBuilder<Builder, RegistrationFragment> {

        @Override
        public RegistrationFragment build() {
            RegistrationFragment2 instance = new RegistrationFragment2();
            instance.setArguments(args);
            return instance;
        }
        public Builder withEmailChangeForceEnabled(boolean value) {
            this.args.putBoolean("emailChangeForceEnabled", value);
            return this;
        }
        public Builder withParams(RegisterParams value) {
            this.args.putParcelable("params", value);
            return this;
        }
        /**
         * Stored as a Serializable and cast back to RegistrationMode in readArguments.
         */
        public Builder withVariant(RegistrationFragment.RegistrationMode value) {
            this.args.putSerializable("variant", value);
            return this;
        }
    }

    /**
     * Order matters: readArguments runs before readParams, so parameters from saved state
     * overwrite those passed as arguments. All of this precedes the parent's onCreate, which
     * therefore sees these fields assigned.
     */
    private void initFragment(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        sessionStore = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
        appComponent = DatabaseManager.getInstance(getActivity());
        loadingController = AgreementsPresenterImpl.create(getActivity(), this);
        virtualCardManager = CachedVirtualCardService.getInstance(getActivity());
        readParams(savedInstanceState);
    }

    /**
     * Each key is optional; a missing key or a null Bundle leaves the field unchanged.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            if(arguments.containsKey("isNavbarVisible")) {
                navbarVisible = arguments.getBoolean("isNavbarVisible");
            }
            if(arguments.containsKey("variant")) {
                registrationMode = (RegistrationFragment.RegistrationMode)arguments.getSerializable("variant");
            }
            if(arguments.containsKey("emailChangeForceEnabled")) {
                emailEditable = arguments.getBoolean("emailChangeForceEnabled");
            }
            if(arguments.containsKey("params")) {
                registerParams = (RegisterParams) arguments.getParcelable("params");
            }
        }
    }

    /**
     * Saved state exists only on a restore, so on first creation the argument parameters stay. On
     * a restore, the value under "params" replaces them even when it is null, because
     * onSaveInstanceState always writes that key.
     */
    private void readParams(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            return;
        }
        registerParams = (RegisterParams) savedInstanceState.getParcelable("params");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap before initFragment so the registration reaches injector, and restore after the
        // parent's onCreate so other fragments are unaffected.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    void onRegistered(final RegisterResponse response) {
        // Queued on the main thread with zero delay, so a response delivered on another thread is
        // handled by the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegistrationFragment2.super.onRegistered(response);
            }
        }, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates frg_registration, unattached, only when the parent supplied no view.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.frg_registration, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases rootView and every view field set in onViewChanged once the parent has torn
        // down, so none outlive the destroyed hierarchy.
        super.onDestroyView();
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        submitButton = null;
        loginField = null;
        passwordField = null;
        passwordConfirmField = null;
        parentEmailField = null;
        loginLabel = null;
        passwordLabel = null;
        passwordConfirmLabel = null;
        parentEmailLabel = null;
        under15Checkbox = null;
        progressContainer = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the parameters after the parent's state, under the key readParams reads back when
        // the fragment is recreated.
        super.onSaveInstanceState(outState);
        outState.putParcelable("params", registerParams);
    }

    @Override
    public void performAccessibilityClick() {
        // Runs the parent's click 200 ms later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegistrationFragment2.super.performAccessibilityClick();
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
        // The parent's inset update runs 2000 ms after each call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegistrationFragment2.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view is held, so lookups after onDestroyView find nothing.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each id absent from the layout leaves its field null; only the views given listeners
        // below are null-checked.
        navbar = finder.internalFindViewById(R.id.navbar);
        mapScreenshotView = finder.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = finder.internalFindViewById(R.id.frg_base_refresh_layout);
        submitButton = finder.internalFindViewById(R.id.frg_reg_btn_next);
        loginField = finder.internalFindViewById(R.id.frg_reg_email);
        passwordField = finder.internalFindViewById(R.id.frg_reg_password);
        passwordConfirmField = finder.internalFindViewById(R.id.frg_reg_password2);
        parentEmailField = finder.internalFindViewById(R.id.frg_reg_parent_email);
        loginLabel = finder.internalFindViewById(R.id.frg_registration_password_row);
        passwordLabel = finder.internalFindViewById(R.id.frg_registration_password2_row);
        passwordConfirmLabel = finder.internalFindViewById(R.id.frg_registration_password_row_line);
        // The title view is looked up but not stored.
        finder.internalFindViewById(R.id.frg_registration_title);
        parentEmailLabel = finder.internalFindViewById(R.id.frg_registration_password_hint);
        under15Checkbox = finder.internalFindViewById(R.id.frg_registration_adult);
        progressContainer = finder.internalFindViewById(R.id.frg_registration_parent_row);
        View gdprLink = finder.internalFindViewById(R.id.frg_reg_gdpr_link);
        View licenceLink = finder.internalFindViewById(R.id.frg_reg_licence_link);
        // The agreement checkbox, like the two links, is needed only to attach a listener, so it
        // stays local.
        CompoundButton agreeCheckbox = finder.internalFindViewById(R.id.frg_registration_agree);
        if (submitButton != null) {
            submitButton.setOnClickListener(new android.view.View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    validateAndSubmit();
                                                }
                                            }
            );
        }

        if (gdprLink != null) {
            gdprLink.setOnClickListener(new android.view.View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             showProgress();
                                         }
                                     }
            );
        }

        if (licenceLink != null) {
            licenceLink.setOnClickListener(new android.view.View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             hideProgress();
                                         }
                                     }
            );
        }

        // Each change passes the new checked state to setSubmitEnabled; the state at binding time
        // is not sent, since the listener fires only on later changes.
        if (agreeCheckbox != null) {
            agreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                 @Override
                                                 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                     setSubmitEnabled(isChecked);
                                                 }
                                             }
            );
        }

        // Likewise, each change of under15Checkbox goes to setProgressVisible, and its state at
        // binding time is not replayed.
        if (under15Checkbox != null) {
            under15Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                           @Override
                                                           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                               setProgressVisible(isChecked);
                                                           }
                                                       }
            );
        }

        // The map comes from the child fragment manager, and setUpViews runs only after every
        // field above is assigned.
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.frg_map);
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
