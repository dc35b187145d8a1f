/*
 * Prepares MainActivity around its own onCreate. It fills the parent's injected fields and launch
 * extras, runs the parent's onCreate, then sets the main layout. Setting any content view triggers
 * onViewChanged, which binds rootView and bottomBar and calls initViews. The bus handlers here
 * only pass each event to the parent, and IntentBuilder_ puts its values under the keys that
 * injectExtras_ reads.
 */
package cz.privelor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.core.app.ActivityCompat;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.AppSnackbarHelper;
import app.client.ContextualTask;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.BackNavbarEvent;
import app.events.ScreenArgs;
import app.events.StopOrPlace;
import app.events.TextValue;
import app.client.LocationHolderInstance;
import app.presenters.AppRequestExecutor;
import app.session.AppPreferences;
import app.session.SharedFileStorage;

/**
 * Injects the fields of {@link MainActivity}, reads its extras, sets the main layout, binds its
 * views and calls initViews, and declares the bus handlers of {@link MainActivity} (the bus finds
 * only those of the registered object's own class). This is the launcher activity.
 */
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by IntentBuilder_ and injectExtras_; renaming one side alone makes the
     * launch values silently go missing.
     */
    public static final String TRIP_ID_EXTRA = "tripId";
    public static final String OPEN_NAVIGATION_EXTRA = "openNavigation";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The beans and extras are set before super.onCreate runs, which reads settingsStore and
     * clears the intent's extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener call in init_ registers with whichever notifier
        // is installed, so this activity's own notifier is put in place first and the previous one
        // is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so while the parent's onCreate runs, rootView and bottomBar
        // are not yet bound by this class and initViews has not run.
        setContentView(R.layout.act_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        this.eventBus = ListenerRegistry.getInstance(this);
        this.retrofitProvider = AppRetrofitProvider.getInstance(this);
        this.dbProvider = DatabaseManager.getInstance(this);
        this.settingsStore = AppConfigInstance.getInstance(this);
        this.screenNavigator = ContextualTask.create(this, this);
        this.appStateStore = SharedFileStorage.getInstance(this);
        this.geoPositionHolder = LocationHolderInstance.getInstance(this);
        this.snackbarHelper = AppSnackbarHelper.getInstance(this);
        this.prefsStore = new AppPreferences(this);
        this.requestRunner = AppRequestExecutor.create(this, this);
    }

    /**
     * Each setContentView variant notifies after the layout is in place, so replacing the content
     * view rebinds both views and runs initViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type than the caller's target fails only with a
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go against the current content view; if it lacks either id, the field becomes
        // null and initViews sees that.
        this.rootView = hasViews.internalFindViewById(R.id.act_main_root_view);
        this.bottomBar = hasViews.internalFindViewById(R.id.act_main_report_btn);
        initViews();
    }

    @Override
    @Subscribe
    public void onBackFromNavbar(BackNavbarEvent event) {
        super.onBackFromNavbar(event);
    }

    @Override
    @Subscribe
    public void onOpenChangePlaceAliasDialog(StopOrPlace stopOrPlace) {
        super.onOpenChangePlaceAliasDialog(stopOrPlace);
    }

    @Override
    @Subscribe
    public void onScreenOpen(ScreenArgs args) {
        super.onScreenOpen(args);
    }

    @Override
    @Subscribe
    public void report(TextValue textValue) {
        super.report(textValue);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Only keys present in the bundle overwrite the fields, so with no extras, or with one key
     * missing, the earlier value stays; for example, a later intent carrying just tripId keeps the
     * previous searchPending.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TRIP_ID_EXTRA)) {
                this.pendingRecID = extras_.getString(TRIP_ID_EXTRA);
            }
            if (extras_.containsKey(OPEN_NAVIGATION_EXTRA)) {
                this.searchPending = extras_.getBoolean(OPEN_NAVIGATION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent's extras are applied at once, so code that reads pendingRecID or
        // searchPending after this call sees the new values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context just starts the
            // activity, and requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param tripId the trip whose record opens once the app has loaded
         */
        public IntentBuilder_ tripId(String tripId) {
            // Stored under TRIP_ID_EXTRA, which injectExtras_ reads back as a String into
            // pendingRecID.
            return super.extra(TRIP_ID_EXTRA, tripId);
        }

        /**
         * @param openNavigation whether the navigation of the pending trip opens
         */
        public IntentBuilder_ openNavigation(boolean openNavigation) {
            return super.extra(OPEN_NAVIGATION_EXTRA, openNavigation);
        }
    }
}
