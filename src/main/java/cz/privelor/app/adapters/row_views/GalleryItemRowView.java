/*
 * Builds an ImageRowView from the row_gallery_item layout. It has only a Context constructor, so
 * it is made through create(). init_ registers the row on injector_ and sets callback, and the
 * first onFinishInflate inflates the layout and fires injector_ so onViewChanged binds image.
 * loadImage delays the parent's load with a posted main-thread task.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class GalleryItemRowView extends ImageRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public GalleryItemRowView(Context context) {
        super(context);
        init_();
    }

    public static ImageRowView create(Context context) {
        GalleryItemRowView instance = new GalleryItemRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    /**
     * The parent skips the load while getMeasuredHeight() is 0, so with this override that check
     * runs at least 50 ms after the call instead of at once.
     */
    @Override
    void loadImage(final String url) {
        // Runs the load on the UI thread after a 50 ms delay.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GalleryItemRowView .super.loadImage(url);
            }
        }, 50L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_gallery_item, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // image must be set before bind(), because ImageRowView.bind posts through image; a row
        // from create() already has it set.
        image = ((ImageView) hasViews.internalFindViewById(R.id.row_gallery_item_img));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
