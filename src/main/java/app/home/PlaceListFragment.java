/*
 * Fills a vertical list with a fixed header, up to five favourite places and at most one history
 * place that does not repeat a favourite. The rows come from placeStore and replace the adapter's
 * contents each time setUpViews runs, which is again on every favourites change. When a place row
 * is picked and its event carries this fragment's tag, the place is posted on the event bus as a
 * search result.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.models.Place;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.adapters.RowAdapter;

import app.items.CategorizedItem;
import app.items.FocusedPlaceItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.PaddingItem;
import app.items.TabItem;

import com.squareup.otto.Subscribe;

import app.events.FavoritesChangedEvent;
import app.events.PositionedItem;
import app.events.ScreenArgs;

import app.screens.BaseFragment;
import app.screens.SearchPlaceFragment;

import app.session.FileStorage;

public class PlaceListFragment extends BaseFragment {
    /**
     * Both recyclerView and placeStore must be assigned before setUpViews runs, because setUpViews
     * dereferences each of them.
     */
    RecyclerView recyclerView;
    FileStorage placeStore;
    /**
     * One adapter per fragment instance; setUpViews attaches it to the current recyclerView and
     * replaces its rows on each call.
     */
    RowAdapter adapter = new RowAdapter();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        LinearLayoutManager layouter = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layouter.setExtraSpaceEnabled(true);
        this.recyclerView.setLayoutManager(layouter);
        this.recyclerView.setAdapter(this.adapter);
        List<ListItem> arrayList = new ArrayList<>();
        arrayList.add(new LayoutItem(10.0f));
        arrayList.add(new TabItem(getString(cz.privelor.app.R.string.home_search)));
        arrayList.add(new PaddingItem());
        int i = 0;
        // Holds the geo positions of the listed favourites, so history entries at the same
        // position are skipped. Example: favourites at A and B with history [B, C] give the rows
        // A, B, C; with history [A, B] or an empty history, no history row is added.
        HashSet hashSet = new HashSet<>();
        // At most five favourite places are listed
        for (Place place : this.placeStore.getFavoritePlacesWithStops()) {
            place.fixCategory();
            hashSet.add(place.getGeoPosition());
            // The last argument is true for favourite rows and false for the history row below.
            arrayList.add(new FocusedPlaceItem(place, SearchPlaceFragment.PickType.TO_FROM_HOME, true));
            if (++i >= 5) {
                break;
            }
        }
        // Then the first history place that is not already listed as a favourite
        for (Place place2 : this.placeStore.getHistoryPlaces()) {
            if (!hashSet.contains(place2.getGeoPosition())) {
                arrayList.add(new FocusedPlaceItem(place2, SearchPlaceFragment.PickType.TO_FROM_HOME, false));
                break;
            }
        }
        for (ListItem next : arrayList) {
            // Each categorized row carries the getTag() value that onPlaceSelected compares against.
            if (next instanceof CategorizedItem) {
                ((CategorizedItem) next).withPayload(getTag());
            }
        }
        this.adapter.setRows(arrayList);
    }

    @Subscribe
    public void onFavoritesChaned(FavoritesChangedEvent favoritesChangedEvent) {
        setUpViews();
    }

    @Subscribe
    public void onPlaceSelected(PositionedItem positionedItem) {
        // Events with another payload are ignored, and so is every event while getTag() is null. The
        // chosen place is posted as the "to" place.
        if (getTag() != null && getTag().equals(positionedItem.getPayload())) {
            SearchPlaceFragment.PickerParams pickerParams = new SearchPlaceFragment.PickerParams();
            pickerParams.to = new SearchPlaceFragment.PickedPlace(positionedItem.getLabel(), positionedItem.getPosition(), positionedItem.isActive(), positionedItem.getNote());
            this.eventBus.post(ScreenArgs.createSearchResult(pickerParams));
        }
    }
}
