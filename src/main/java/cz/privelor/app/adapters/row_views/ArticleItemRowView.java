/*
 * Builds an article row in code by inflating the article-item layout into itself, finding its
 * child views and then signalling that the row is attached. The constructor calls init, which sets
 * the event callback and registers this view as the view-changed listener. The static create
 * method then calls onFinishInflate, which inflates once and fires the notifier, and that leads
 * into onViewChanged. Image loading goes through the superclass but is passed to the UI-thread
 * executor first.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;

public final class ArticleItemRowView extends ArticleRowView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Set on the first onFinishInflate call so that a second call from create or the framework
     * does not inflate the layout again.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ArticleItemRowView(Context context) {
        super(context);
        init();
    }

    /**
     * The constructor does not inflate anything, so calling onFinishInflate here fills in the
     * children before the caller gets the row.
     */
    public static ArticleRowView create(Context context) {
        ArticleItemRowView rowView = new ArticleItemRowView(context);
        rowView.onFinishInflate();
        return rowView;
    }

    private void init() {
        // replaceNotifier returns the notifier that was active, so registering now attaches this
        // listener only to this view's notifier; restoring the old one afterwards leaves other
        // views' registrations alone.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    void loadImage(final String url) {
        // Runs the superclass image load on the UI thread through the executor, with an empty task
        // id and zero delay.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleItemRowView.super.loadImage(url);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews views) {
        imageView = (ImageView) views.internalFindViewById(R.id.row_article_item_image);
        dateView = (TextView) views.internalFindViewById(R.id.row_article_item_date);
        titleView = (TextView) views.internalFindViewById(R.id.row_article_item_title);
        imageContainer = views.internalFindViewById(R.id.row_article_item_root);
        // Runs only after all four view fields are assigned, because the attach hook in the
        // superclass may use them.
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    // Inflates the layout only once, then hands the views to the listener.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_article_item, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
