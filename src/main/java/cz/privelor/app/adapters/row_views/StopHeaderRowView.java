/*
 * Shows a stop's name, its distance from the last known location, and a favourite star. Tapping an
 * enabled row posts the stop's screen arguments. Tapping the star toggles the stop in favourites
 * and posts the stop's group id as a UrlValue, which onStopFavoriteChange compares so that headers
 * showing the same group refresh their star.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import app.events.ScreenArgs;
import app.events.UrlValue;
import app.items.StopItem;
import cz.privelor.app.models.Stop;
import app.session.FileStorage;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;
import app.presenters.ItineraryMapRenderer;
import app.ui.Logger;

public class StopHeaderRowView extends RowView<StopItem> {
    ImageView favouriteButton;

    TextView titleView;

    TextView distanceView;

    FileStorage favouritesStore;

    public StopHeaderRowView(Context context) {
        super(context);
    }


    private void openStopDetail(Stop stop, View v) {
        callback.post(ScreenArgs.createStop(stop));
    }

    private void updateFavouriteIcon() {
        // Guards against onAttachedToWindow or an event arriving before bind has set row, or
        // before the button field has been filled.
        if (row == null || favouriteButton == null) {
            return;
        }
        Stop stop = row.getStop();

        favouriteButton.setImageResource(favouritesStore.isFavoriteStop(stop)
                ? R.drawable.icons_favourite_on
                : R.drawable.icons_favourite);
    }

    @Override
    public void bind(StopItem row) {
        super.bind(row);
        Stop stop = row.getStop();

        titleView.setText(stop.getName());
        updateFavouriteIcon();
        // Only enabled rows get the click handler and the button accessibility delegate.
        if (row.isEnabled()) {
            setOnClickListener(v -> openStopDetail(stop, v));
            ViewAccessibility.instance.applyButtonDelegate(this);
        }

        // The distance needs the last location kept by MainActivity, so in any other context the
        // distance view is left untouched. An empty formatted string hides the view.
        if (getContext() instanceof MainActivity) {
            String describe = TextUtils2.formatDistance(ItineraryMapRenderer.distanceBetween(((MainActivity)getContext()).getLastLocation(),stop.getGeoPosition().location()));
            distanceView.setText(describe);
            distanceView.setVisibility(describe.isEmpty() ? GONE : VISIBLE);
        }
    }

    void toggleFavourite() {
        final Stop stop = row.getStop();
        // Favourites are tied to the group id. Without one, nothing changes and only an error is
        // logged.
        if (stop.getGroupId() != null) {
            favouritesStore.toggleFavoriteStop(stop);
            updateFavouriteIcon();
            callback.post(new UrlValue(stop.getGroupId()));
        } else {
            Logger.d(Logger.LogLevel.ERROR, "StopHeaderRowView", "missing groupId for stop " + stop.getId());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateFavouriteIcon();
    }

    // ----- events
    @Subscribe
    public void onStopFavoriteChange(UrlValue event) {
        // Only an event whose URL equals this row's group id refreshes the star, so other stops'
        // toggles leave it alone.
        if (row != null && event.getUrl().equals(row.getStop().getGroupId())) {
            updateFavouriteIcon();
        }
    }
}
