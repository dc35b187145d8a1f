package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.RelativeLayout;

import bus.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;
import threading.Handler2;

/**
 * Inflates R.layout.row_static_map and defers every map image load to a posted task.
 */
public final class StaticMapRowLayout extends StaticMapRowView implements ViewFinder, Injectable {

    private boolean inflated = false;

    private final ViewInjector injector = new ViewInjector();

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
        final ViewInjector previous = ViewInjector.swapCurrent(injector);

        ViewInjector.inject(this);

        callback = ListenerRegistry.getInstance(getContext());

        ViewInjector.swapCurrent(previous);
    }

    /*
     * ViewFinder
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends android.view.View> T findView(final int viewId) {
        return findViewById(viewId);
    }

    /*
     * Injectable
     */

    // the image is loaded from a posted task instead of directly
    @Override
    void loadMapImage() {
        // Zero delay still runs after the current pass. Both loads from bind go through this path,
        // and the parent's size check runs at that later time.
        Handler2.postDelayed("", new Runnable() {
            @Override
            public void run() {
                StaticMapRowLayout.super.loadMapImage();
            }
        }, 0);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindViews(final ViewFinder target) {
        titleText = target.findView(R.id.row_static_map_title);
        mapImage = target.findView(R.id.row_static_map_image);

        // Runs after titleText and mapImage are assigned.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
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

            // Inflated once, guarded by the inflated flag. create() triggers this because the view
            // does not come from XML.
            RelativeLayout.inflate(getContext(), R.layout.row_static_map, this);

            injector.bindViews(this);
        }

        super.onFinishInflate();
    }
}
