/*
 * Builds a ContactUsRowView from the row_user_info layout; it has only a Context constructor, so
 * it is made through create(). init_ registers the row on injector_, sets callback and calls
 * DatabaseManager.getInstance, then restores the previous notifier. The first onFinishInflate
 * inflates the layout and fires injector_, so onViewChanged wires the contact-us click to
 * onContactUsClicked before notifyAttached.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class UserInfoRowView extends ContactUsRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public UserInfoRowView(Context context) {
        super(context);
        init_();
    }

    public static ContactUsRowView create(Context context) {
        UserInfoRowView instance = new UserInfoRowView(context);
        // Inflates the layout and wires the click before the row is returned.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        DatabaseManager.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_user_info, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        View view;
        view = hasViews.internalFindViewById(R.id.row_user_info_contact_us);
        {
            // If the layout has no row_user_info_contact_us view, no listener is set and the row
            // simply gets no contact-us click, with no error.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Inside the anonymous listener, this refers to the listener, so the outer
                        // row is named explicitly.
                        UserInfoRowView.this.onContactUsClicked();
                    }
                });
            }
        }
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
