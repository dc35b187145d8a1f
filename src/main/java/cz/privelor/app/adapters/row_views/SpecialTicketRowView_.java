/*
 * Builds a TicketRowView2 from the row_special_ticket layout. init_ registers the row on injector_
 * while it is the current notifier and sets callback. The first onFinishInflate inflates the
 * layout and fires injector_, so onViewChanged binds seven views (five texts, the banner image and
 * the root layout) before notifyAttached. loadBanner passes the parent's banner load to a
 * main-thread task.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class SpecialTicketRowView_ extends TicketRowView2
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Limits inflation and binding to the first onFinishInflate call.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SpecialTicketRowView_(Context context) {
        super(context);
        init_();
    }

    public SpecialTicketRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TicketRowView2 create(Context context) {
        SpecialTicketRowView_ instance = new SpecialTicketRowView_(context);
        // Inflates and binds before returning, because no inflater does so for a row made in code.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    void loadBanner(final String url) {
        // The parent's loadBanner runs inside a task posted to the main thread with no delay, so
        // it does not run on the calling thread or within this call.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SpecialTicketRowView_ .super.loadBanner(url);
            }
        }, 0L);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_special_ticket, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // timeText comes from the row_special_ticket_duration id. Each cast assumes the matching
        // layout element has that type.
        timeText = ((TextView) hasViews.internalFindViewById(R.id.row_special_ticket_duration));
        noteText = ((TextView) hasViews.internalFindViewById(R.id.row_special_ticket_note));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.row_special_ticket_price));
        timeUnitText = ((TextView) hasViews.internalFindViewById(R.id.row_special_ticket_time_unit));
        specialText = ((TextView) hasViews.internalFindViewById(R.id.row_special_ticket_tag));
        bannerImage = ((ImageView) hasViews.internalFindViewById(R.id.row_special_ticket_bck_img));
        // contentLayout is cast to RelativeLayout, so row_special_ticket_root must be a
        // RelativeLayout or this throws ClassCastException.
        contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.row_special_ticket_root));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
