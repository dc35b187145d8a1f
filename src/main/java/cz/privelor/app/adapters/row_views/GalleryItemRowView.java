package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

/**
 * Gallery row inflated from row_gallery_item. It assigns ImageRowView's image, so the inherited
 * load has a target.
 */
public final class GalleryItemRowView extends ImageRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public GalleryItemRowView(Context context) {
        super(context);
        init_();
    }

    public static ImageRowView create(Context context) {
        GalleryItemRowView instance = new GalleryItemRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The first ke.c_2.c call's result is passed back to ke.c_2.c last.
     */
    private void init_() {
        ke.c_2 previousInjector = ke.c_2.c(injector_);
        ke.c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        ke.c_2.c(previousInjector);
    }

    /**
     * When the deferred call runs, the superclass still applies its own null and measured-height
     * checks.
     */
    @Override
    void loadImage(final String url) {
        // Runs the load on the UI thread after a 50 ms delay.
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                GalleryItemRowView .super.loadImage(url);
            }
        }, 50L);
    }

    @Override
    public <T extends View> T g(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_gallery_item, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // image is assigned before notifyAttached.
        image = ((ImageView) hasViews.g(R.id.row_gallery_item_img));
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
