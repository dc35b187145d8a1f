/*
 * Home-screen row of filter chips for bus, tram, trolley, favourites and search. create builds the
 * row and calls onFinishInflate, which inflates row_home_filter once and fires the row's own
 * notifier. The notifier's onViewChanged looks up the five chips, wires each one to its click
 * handler in the parent, and then registers the row with callback. initBinder routes listener
 * registration to this row's notifier and sets callback from the context's registry before any of
 * that happens.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;
import cz.privelor.app.views.FilterChipView;

public final class HomeFilterRowView extends VehicleFilterRowView implements HasViews, OnViewChangedListener {
    
    private boolean inflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public HomeFilterRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // Swaps in this row's notifier so the registration below lands on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier active = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(active);
    }

    public static VehicleFilterRowView create(final Context context) {
        HomeFilterRowView rowView = new HomeFilterRowView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a row built in
        // code calls it here to get its layout and chips.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.busFilter = (FilterChipView)viewFinder.internalFindViewById(R.id.row_home_filter_bus);
        this.tramFilter = (FilterChipView)viewFinder.internalFindViewById(R.id.row_home_filter_tram);
        this.trollFilter = (FilterChipView)viewFinder.internalFindViewById(R.id.row_home_filter_trolley);
        this.favoriteFilter = (FilterChipView)viewFinder.internalFindViewById(R.id.row_home_filter_favorite);
        this.searchFilter = (FilterChipView)viewFinder.internalFindViewById(R.id.row_home_filter_search);
        // When an id is missing from the layout its field stays null; the null checks skip that
        // chip instead of failing.
        if (searchFilter != null) {
            searchFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onSearchClicked();
                }
            });
        }
        if (favoriteFilter != null) {
            favoriteFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onFavouriteClicked();
                }
            });
        }
        if (busFilter != null) {
            busFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBusClicked();
                }
            });
        }
        if (tramFilter != null) {
            tramFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onTramClicked();
                }
            });
        }
        if (trollFilter != null) {
            trollFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onTrollClicked();
                }
            });
        }
        // Registers with callback once all chips are in place. onAttachedToWindow registers again
        // when the row is attached.
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout and chip wiring from running a second time if onFinishInflate
        // is called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_home_filter, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
