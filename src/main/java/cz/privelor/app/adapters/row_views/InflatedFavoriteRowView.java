package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bus.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;
import app.presenters.ContextualNormalizer;
import app.session.SharedFileStorage;

/**
 * PlaceRowView2 that inflates row_favorite into itself and supplies the bus, storage and label
 * formatter that bind uses.
 */
public final class InflatedFavoriteRowView extends PlaceRowView2 implements ViewFinder, Injectable {

    private final ViewInjector inflater;
    private boolean inflated = false;

    public InflatedFavoriteRowView(Context context) {
        super(context);
        inflater = new ViewInjector();
        injectDependencies();
    }

    /**
     * Use this instead of the constructor, so that onFinishInflate inflates the layout for a view
     * created in code.
     */
    public static PlaceRowView2 create(Context context) {
        InflatedFavoriteRowView result = new InflatedFavoriteRowView(context);
        result.onFinishInflate();
        return result;
    }

    /**
     * labelFormatter must be set here, because bind uses it for the content description.
     */
    private void injectDependencies() {
        ViewInjector cached = ViewInjector.setCurrent(this.inflater);
        ViewInjector.inject(this);
        this.eventBus = ListenerRegistry.getInstance(getContext());
        this.searchController = SharedFileStorage.getInstance(getContext());
        this.eventBus = ListenerRegistry.getInstance(getContext());
        this.labelFormatter = ContextualNormalizer.create(getContext(), null);
        ViewInjector.setCurrent(cached);
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.titleView = (TextView) finder.findView(R.id.row_favorite_title);
        this.subtitleView = (TextView) finder.findView(R.id.row_favorite_subtitle);
        this.actionView = (TextView) finder.findView(R.id.row_favorite_btn);
        this.iconView = (ImageView) finder.findView(R.id.row_favorite_icon);
        this.editView = (ImageView) finder.findView(R.id.row_favorite_edit_alias);
        // Wired only when the layout has the edit icon. bind decides its visibility.
        if (this.editView != null) {
            this.editView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InflatedFavoriteRowView.this.onEditAliasClicked();
                }
            });
        }
        // Called after all views are assigned, so setup in notifyAttached sees them.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // Guard so row_favorite is inflated and injected only once.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_favorite, this);
            this.inflater.injectViews(this);
        }
        super.onFinishInflate();
    }
}
