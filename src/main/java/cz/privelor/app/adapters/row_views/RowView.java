/*
 * Base for list rows. It holds the bound item and the observer registry, registers the row with
 * the registry when it is attached or when notifyAttached runs, and unregisters it on detach.
 * Subclasses override bind, calling super first so row is set, and override onAutoUpdate to react
 * to auto-update events.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import app.client.ObserverRegistry;
import app.events.AutoUpdateEvent;
import app.items.ListItem;

public class RowView<ROW_CLS extends ListItem> extends RelativeLayout {

    ROW_CLS row;
    public ObserverRegistry callback;

    protected long requestTimestamp = 0;

    public RowView(Context context) {
        super(context);
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ROW_CLS row) {
        this.row = row;
    }

    protected String getText2(int strResource, Object... arg) {
        // Resource id 0 stands for no string and returns empty text; passing 0 to getString would
        // throw a resource-not-found exception.
        if (strResource == 0) return "";
        return getResources().getString(strResource, arg);
    }

    void notifyAttached() {
        // With no callback set, registration is skipped.
        if (callback != null)
            callback.register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on each attach means a row that was detached and reattached gets events
        // again.
        if (callback != null)
            callback.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching rows that are no longer on screen.
        if (callback != null)
            callback.unregister(this);
    }

    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }
}
