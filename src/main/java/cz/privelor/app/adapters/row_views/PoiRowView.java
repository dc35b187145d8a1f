/*
 * Builds a PlaceRowView from the row_poi layout and moves its text updates onto the UI thread. The
 * constructor injects the bus, Retrofit provider, favourites storage and request executor. create
 * then calls onFinishInflate, which inflates row_poi once and fires onViewChanged. That looks up
 * the title, subtitle, description and button views, attaches the favourite and edit handlers, and
 * calls notifyAttached.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.presenters.AppRequestExecutor;
import app.session.SharedFileStorage;
import org.androidannotations.api.UiThreadExecutor;

public final class PoiRowView extends PlaceRowView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier inflater;
    private boolean inflated = false;

    public PoiRowView(Context context) {
        super(context);
        inflater = new OnViewChangedNotifier();
        injectDependencies();
    }

    public static PlaceRowView create(Context context) {
        PoiRowView result = new PoiRowView(context);
        result.onFinishInflate();
        return result;
    }

    private void injectDependencies() {
        // Registering while this instance's notifier is current ties the onViewChanged callback to
        // this row; the earlier notifier is restored after.
        OnViewChangedNotifier cached = OnViewChangedNotifier.replaceNotifier(this.inflater);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.callback = ListenerRegistry.getInstance(getContext());
        this.apiProvider = AppRetrofitProvider.getInstance(getContext());
        this.favouritesStore = SharedFileStorage.getInstance(getContext());
        this.apiRequestHelper = AppRequestExecutor.create(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(cached);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleView = (TextView) finder.internalFindViewById(R.id.row_poi_title);
        this.subtitleView = (TextView) finder.internalFindViewById(R.id.row_poi_subtitle);
        this.descriptionView = (TextView) finder.internalFindViewById(R.id.row_poi_desc);
        ImageView iconView = (ImageView) finder.internalFindViewById(R.id.row_poi_icon);
        this.favouriteIcon = (ImageView) finder.internalFindViewById(R.id.row_poi_favorite_btn);
        this.actionIcon = (ImageView) finder.internalFindViewById(R.id.row_poi_edit_btn);
        // A missing button is simply left without a handler, and the other lookups still take
        // effect.
        if (this.favouriteIcon != null) {
            this.favouriteIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiRowView.this.toggleFavouritePlace();
                }
            });
        }
        if (this.actionIcon != null) {
            this.actionIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiRowView.this.openEditPlace();
                }
            });
        }
        // Called only once every field above has been assigned.
        notifyAttached();
    }

    @Override
    void showPlaceTexts(final String title, final String subtitle, final String desc) {
        // Schedules the superclass update on the UI thread through UiThreadExecutor with no delay,
        // so this override can be called from a background thread without touching views off the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PoiRowView.super.showPlaceTexts(title, subtitle, desc);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // Inflating once keeps row_poi from being added twice if onFinishInflate runs again.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_poi, this);
            this.inflater.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
