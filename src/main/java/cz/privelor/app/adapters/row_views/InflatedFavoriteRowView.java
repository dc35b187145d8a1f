/*
 * Builds a PlaceRowView2 whose child views come from the row_favorite layout and whose
 * collaborators are fetched from app singletons. The constructor injects the bus, storage and
 * formatter first. create then calls onFinishInflate, which inflates the layout once and fires
 * this instance's OnViewChangedNotifier. That makes onViewChanged look up the views, wire the
 * alias edit button and finally call notifyAttached. bind writes into those views, so instances
 * need to come from create.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.presenters.ContextualNormalizer;
import app.session.SharedFileStorage;

public final class InflatedFavoriteRowView extends PlaceRowView2 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier inflater;
    private boolean inflated = false;

    public InflatedFavoriteRowView(Context context) {
        super(context);
        inflater = new OnViewChangedNotifier();
        injectDependencies();
    }

    public static PlaceRowView2 create(Context context) {
        InflatedFavoriteRowView result = new InflatedFavoriteRowView(context);
        result.onFinishInflate();
        return result;
    }

    private void injectDependencies() {
        // AndroidAnnotations keeps one current notifier: swapping in this instance's notifier
        // makes the registration below attach this view to it, and the previous one is restored at
        // the end so other views are unaffected.
        OnViewChangedNotifier cached = OnViewChangedNotifier.replaceNotifier(this.inflater);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.eventBus = ListenerRegistry.getInstance(getContext());
        this.searchController = SharedFileStorage.getInstance(getContext());
        this.eventBus = ListenerRegistry.getInstance(getContext());
        this.labelFormatter = ContextualNormalizer.create(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(cached);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleView = (TextView) finder.internalFindViewById(R.id.row_favorite_title);
        this.subtitleView = (TextView) finder.internalFindViewById(R.id.row_favorite_subtitle);
        this.actionView = (TextView) finder.internalFindViewById(R.id.row_favorite_btn);
        this.iconView = (ImageView) finder.internalFindViewById(R.id.row_favorite_icon);
        this.editView = (ImageView) finder.internalFindViewById(R.id.row_favorite_edit_alias);
        // The edit listener is only set when the layout provides that view.
        if (this.editView != null) {
            this.editView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InflatedFavoriteRowView.this.onEditAliasClicked();
                }
            });
        }
        // Called only after every field above has been assigned.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate and notify only once, so the children are not
        // added twice.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_favorite, this);
            this.inflater.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
