package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.binding.Injectable;
import app.binding.ViewFinder;
import app.binding.ViewInjector;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.tasks.TaskScheduler;
import cz.privelor.app.R;

/**
 * Gallery image row inflated from row_article_gallery and bound through its own ViewInjector.
 */
public final class ArticleGalleryRowView extends EnclosureImageRowView implements ViewFinder, Injectable {
    
    private boolean inflated = false;
    private final ViewInjector binder = new ViewInjector();

    public ArticleGalleryRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // This row's binder is active only while injecting; the previous one is restored.
        ViewInjector active = ViewInjector.setActive(binder);
        ViewInjector.inject(this);
        callback = ListenerRegistry.getInstance(getContext());
        ViewInjector.setActive(active);
    }

    public static EnclosureImageRowView create(final Context context) {
        ArticleGalleryRowView rowView = new ArticleGalleryRowView(context);
        // Called by hand because a view built in code gets no onFinishInflate.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    void loadImage(final String url) {
        TaskScheduler.postDelayed("", new Runnable() {
            public void run() {
                ArticleGalleryRowView.super.loadImage(url);
            }
        }, 50);
    }

    @Override
    public void onInject(ViewFinder viewFinder) {
        // Only the image view is bound; clicks and accessibility come from the parent's bind.
        this.imageView = (ImageView)viewFinder.findView(R.id.row_article_gallery_img);
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflating once keeps repeated onFinishInflate calls from adding the layout twice.
            inflate(getContext(), R.layout.row_article_gallery, this);
            binder.bindViews(this);
        }
        super.onFinishInflate();
    }
}
