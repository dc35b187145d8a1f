/*
 * Builds a row that shows one gallery image. create constructs the row, then calls
 * onFinishInflate, which inflates row_article_gallery into this layout once and fires the row's
 * own notifier. The notifier's onViewChanged then looks up imageView and registers the row with
 * callback. The constructor sets callback from the context's registry before any of this, and each
 * image load waits 50 ms on the UI thread before the parent's Picasso load runs.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.UiThreadExecutor;
import cz.privelor.app.R;

public final class ArticleGalleryRowView extends EnclosureImageRowView implements HasViews, OnViewChangedListener {
    
    private boolean inflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ArticleGalleryRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // Swaps in this row's notifier so the registration below lands on it, then puts the
        // previous notifier back, leaving any other notifier as it was.
        OnViewChangedNotifier active = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(active);
    }

    public static EnclosureImageRowView create(final Context context) {
        ArticleGalleryRowView rowView = new ArticleGalleryRowView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a row built in
        // code calls it here to get its layout.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    void loadImage(final String url) {
        // The delay gives layout time to measure the row. The parent load does nothing while the
        // measured height is still 0.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ArticleGalleryRowView.super.loadImage(url);
            }
        }, 50);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.imageView = (ImageView)viewFinder.internalFindViewById(R.id.row_article_gallery_img);
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated a second time if onFinishInflate runs
        // again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_article_gallery, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
