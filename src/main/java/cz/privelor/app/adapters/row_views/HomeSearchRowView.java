/*
 * Home-screen search row with a from entry and a to entry, each marked as a button for
 * accessibility once the row is attached. A from click posts a route-detail request with no preset
 * places. A to click presets the start as the user's current position whenever positionProvider
 * has one.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import app.client.LocationHolder;
import app.events.ScreenArgs;
import app.items.PaddingItem;
import app.screens.SearchPlaceFragment;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;

public class HomeSearchRowView extends RowView<PaddingItem> {

    LocationHolder positionProvider;

    public HomeSearchRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        ViewAccessibility accessibility = ViewAccessibility.instance;
        accessibility.applyButtonById(this, R.id.row_home_search_from);
        accessibility.applyButtonById(this, R.id.row_home_search_to);
    }

    void onFromClick() {
        callback.post(ScreenArgs.createRouteDetail(null, SearchPlaceFragment.PickType.FROM_FROM_HOME));
    }

    void onToClick() {
        SearchPlaceFragment.PickerParams pickerParams = null;
        // Without a known position, pickerParams stays null and the route-detail request carries
        // no start place.
        if (positionProvider.position != null) {
            pickerParams = new SearchPlaceFragment.PickerParams();
            pickerParams.from = new SearchPlaceFragment.PickedPlace(getText2(R.string.gen_my_position), positionProvider.position, false, null);
        }
        callback.post(ScreenArgs.createRouteDetail(pickerParams, SearchPlaceFragment.PickType.TO_FROM_HOME));
    }
}
