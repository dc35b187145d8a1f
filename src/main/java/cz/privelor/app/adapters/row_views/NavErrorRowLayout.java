/*
 * Builds a status row that shows an error code message and an error message. The constructor links
 * the instance to view-change notifications and to the listener registry. create() inflates
 * row_nav_error, and the change notification then binds the two TextViews into StatusRowView's
 * fields before notifyAttached runs.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;

public final class NavErrorRowLayout extends StatusRowView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NavErrorRowLayout(Context context) {
        super(context);
        injectViews();
    }

    /**
     * The view's own notifier is made current only while this view registers with it; the previous
     * notifier is restored afterwards.
     */
    private void injectViews() {
        //install this view's notifier, keeping the previous one
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);

        //register for the view change callback
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        //restore the previous notifier
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice, since create() calls this method directly.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_nav_error, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Either field stays null if its id is missing from the layout.
        countText = (TextView) finder.internalFindViewById(R.id.row_nav_error_code_msg);
        messageText = (TextView) finder.internalFindViewById(R.id.row_nav_error_msg);
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    /**
     * Forces inflation and field binding, which a view built in code would not otherwise get.
     */
    public static StatusRowView create(Context context) {
        final NavErrorRowLayout view = new NavErrorRowLayout(context);
        view.onFinishInflate();

        return view;
    }
}
