/*
 * Inflates row_static_map into itself and injects the title text and map image into
 * StaticMapRowView. The constructor registers this view with a private OnViewChangedNotifier and
 * sets callback. create() calls onFinishInflate, which inflates once and fires the notifier. The
 * notifier runs onViewChanged, which assigns both fields and calls notifyAttached. It also
 * overrides loadMapImage so that every load the parent starts, whether from bind or from its
 * posted retry, goes through a task handed to UiThreadExecutor.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.UiThreadExecutor;

public final class StaticMapRowLayout extends StaticMapRowView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a repeated onFinishInflate does not add the children again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public StaticMapRowLayout(final Context context) {
        super(context);

        injectViews();
    }

    public static StaticMapRowView create(final Context context) {
        final StaticMapRowLayout view = new StaticMapRowLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The private notifier is current only during registration; the notifier that was current
        // before is restored afterwards.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        callback = ListenerRegistry.getInstance(getContext());

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /*
     * ViewFinder
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends android.view.View> T internalFindViewById(final int viewId) {
        return findViewById(viewId);
    }

    /*
     * Injectable
     */

    // the image is loaded from a posted task instead of directly
    @Override
    void loadMapImage() {
        // The task goes to UiThreadExecutor with a delay of 0, so the parent's loader runs on the
        // main thread after the current call returns, not inside bind.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // StaticMapRowLayout.super selects the parent's implementation; a plain call would
                // re-enter this override and post again without end.
                StaticMapRowLayout.super.loadMapImage();
            }
        }, 0);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewChanged(final HasViews target) {
        // Both fields must be set before bind, which writes titleText and loads into mapImage.
        titleText = target.internalFindViewById(R.id.row_static_map_title);
        mapImage = target.internalFindViewById(R.id.row_static_map_image);

        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
        // Carries @Subscribe so the bus can deliver the event; the parent handles it.
        super.onAutoUpdate(ev);
    }

    /*
     * View
     */

    /** {@inheritDoc} */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;

            RelativeLayout.inflate(getContext(), R.layout.row_static_map, this);

            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
