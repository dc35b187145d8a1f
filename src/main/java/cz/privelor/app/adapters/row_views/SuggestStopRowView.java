/*
 * Builds a stop suggestion row in code on top of the shared stop row logic. The constructor's init
 * runs with this view's notifier active and assigns the callback bus, favourite store and name
 * normalizer that the base bind and notifyAttached need. create then calls onFinishInflate, which
 * inflates the suggestion layout once and fires onViewChanged. That method assigns the base
 * class's view fields, links the edit button to openStopDetail and the favourite button to
 * toggleFavorite, and calls notifyAttached. The two Otto handlers are re-declared here to carry
 * their annotations.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.R;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.events.UrlValue;
import app.presenters.ContextualNormalizer;
import app.session.SharedFileStorage;

public final class SuggestStopRowView extends StopRowView2 implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The factory calls onFinishInflate because the constructor only sets dependencies and does
     * not build children.
     */
    public static StopRowView2 create(Context context) {
        SuggestStopRowView rowView = new SuggestStopRowView(context);
        rowView.onFinishInflate();
        return rowView;
    }


    public SuggestStopRowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The previous notifier is saved and restored around registration, so this listener
        // attaches only to this view's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        favoriteStore = SharedFileStorage.getInstance(getContext());
        // The normalizer is created with a null second argument; base bind uses it for the title's
        // content description.
        accessibilityHelper = ContextualNormalizer.create(getContext(), null);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews views) {
        nameText = (TextView) views.internalFindViewById(R.id.row_suggest_stop_title);
        subtitleText = (TextView) views.internalFindViewById(R.id.row_suggest_stop_subtitle);
        descText = (TextView) views.internalFindViewById(R.id.row_suggest_stop_desc);
        ImageView iconView = (ImageView) views.internalFindViewById(R.id.row_suggest_stop_icon);
        favButton = (ImageView) views.internalFindViewById(R.id.row_suggest_stop_fav_btn);
        editButton = (ImageView) views.internalFindViewById(R.id.row_suggest_stop_edit_btn);
        // The routes container must be a RecyclerView; the base notifyAttached gives it a layout
        // manager and adapter right after these lookups.
        routesList = (RecyclerView) views.internalFindViewById(R.id.row_suggest_stop_routes_container);
        ImageView editView = editButton;
        // The edit click opens the stop detail through the base class, which posts the stop that
        // was saved at bind.
        if (editView != null) {
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuggestStopRowView.this.openStopDetail();
                }
            });
        }
        ImageView favView = favButton;
        // The favourite click toggles the favourite; the base class then posts the events that
        // refresh every matching row.
        if (favView != null) {
            favView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuggestStopRowView.this.toggleFavorite();
                }
            });
        }
        // Called last, because the base notifyAttached uses routesList, favButton and editButton
        // assigned above.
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
            RelativeLayout.inflate(getContext(), R.layout.row_suggest_stop, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onStopFavoriteChange(UrlValue group) {
        super.onStopFavoriteChange(group);
    }
}
