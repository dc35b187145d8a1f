/*
 * Builds the info row in code and connects its dependencies and buttons to the handlers in the
 * base class. The constructor's init runs while this view's own notifier is active. It creates the
 * preferences, callback bus, request executor and Retrofit provider, and it fetches the database
 * manager instance. create then calls onFinishInflate, which inflates the info layout once and
 * fires onViewChanged. That method attaches click listeners to whichever of the four buttons exist
 * and calls notifyAttached. notifyAttached builds apiService from serviceLocator, so init must run
 * before inflation, and it does because the constructor runs first.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cz.privelor.app.R;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.presenters.AppRequestExecutor;
import app.session.AppPreferences;

public final class InfoRowView extends InfoRowBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Guards against inflating the layout twice when create and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The constructor does not inflate, so this factory calls onFinishInflate to get a fully built
     * row.
     */
    public static InfoRowBase create(Context context) {
        InfoRowView rowView = new InfoRowView(context);
        rowView.onFinishInflate();
        return rowView;
    }

    public InfoRowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Swaps in this view's notifier so that the listener registration below binds only to it;
        // the previous notifier is put back at the end of init.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        userSession = new AppPreferences(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        // The request executor is created with a null second argument.
        dataStore = AppRequestExecutor.create(getContext(), null);
        serviceLocator = AppRetrofitProvider.getInstance(getContext());
        DatabaseManager.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews views) {
        // Each lookup can return null if the layout lacks that id; every listener below is
        // attached only after a null check.
        View logout2View = views.internalFindViewById(R.id.row_info_logout2);
        View logout3View = views.internalFindViewById(R.id.row_info_logout3);
        View clearDataView = views.internalFindViewById(R.id.row_info_clear_data);
        View clearUserView = views.internalFindViewById(R.id.row_info_clear_user);
        if (logout2View != null) {
            logout2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logout2 button maps to onLogoutClick, which posts ToggleValue(false).
                    InfoRowView.this.onLogoutClick();
                }
            });
        }
        if (logout3View != null) {
            logout3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logout3 button maps to onClearUserClick, which posts ToggleValue(true),
                    // not to a logout.
                    InfoRowView.this.onClearUserClick();
                }
            });
        }
        if (clearDataView != null) {
            clearDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the offline-data-cleared event through the base handler.
                    InfoRowView.this.onClearDataClick();
                }
            });
        }
        if (clearUserView != null) {
            clearUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear-user button calls deleteUser, which is the API request, not an
                    // event post.
                    InfoRowView.this.deleteUser();
                }
            });
        }
        // This must run after init has set serviceLocator, because the base override uses it to
        // build apiService.
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    // Inflates the layout only once, then hands the views to the listener.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_info, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
