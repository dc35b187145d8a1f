/*
 * Shows the user's favourite places and stops in one vertical list and keeps that list current.
 * setUpViews attaches the adapter, passes scroll offsets to the navbar, wires the title button to
 * post a search-place screen request, and loads the rows. A FavoritesChangedEvent rebuilds the
 * rows. recyclerView, titleView, navbar and placesRepository must all be assigned before
 * setUpViews runs.
 */
package app.screens;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;
import cz.privelor.app.views.ParallaxRecyclerView;
import cz.privelor.app.views.ScrollListener;
import cz.privelor.app.views.TitleButtonView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.RowAdapter;

import app.items.ListItem;
import app.items.PlaceItem;
import app.items.StopRowItem;

import app.session.FileStorage;

import com.squareup.otto.Subscribe;

import app.events.FavoritesChangedEvent;
import app.events.ScreenArgs;

public class BaseFavouritesFragment extends BaseFragment {

  TitleButtonView titleView;

  ParallaxRecyclerView recyclerView;

  /**
   * Created with the fragment rather than with the view, so the same adapter and its rows are
   * reattached each time setUpViews runs.
   */
  RowAdapter adapter = new RowAdapter();

  FileStorage placesRepository;

  @Override
  protected void setUpViews() {
    super.setUpViews();

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.addScrollListener(new ScrollListener() {
      @Override
      public void onScrolled(int dy) {
        navbar.setContentScroll(dy);
      }
    });

    titleView.setButtonListener(v -> onSearchClick(v));

    reloadItems();
  }

  private void onSearchClick(View v) {
    // Posts a route-detail screen request with no place and the search-place pick type.
    eventBus.post(ScreenArgs.createRouteDetail(null, SearchPlaceFragment.PickType.SEARCH_PLACE));
  }

  @Subscribe
  public void onChangeFavorites(FavoritesChangedEvent event) {
    reloadItems();
  }

  /**
   * Rebuilds the whole row list and replaces the adapter's rows: default-category places first,
   * then stops, all marked selected. For example, two default places, one place of another
   * category and three stops give five rows.
   */
  void reloadItems() {
    List<ListItem> items = new ArrayList<>();
    List<Place> places = placesRepository.getFavoritePlaces(true);
    for (Place place : places) {
      if (place.getCategory() == Place.CATEGORY.DEFAULT) {
        items.add(new PlaceItem(place, SearchPlaceFragment.PickType.GOTO_STATION_DETAIL).withSelected(true));
      }
    }

    List<Stop> stops = placesRepository.getFavoriteStops();
    for (Stop stop : stops) {
      items.add(new StopRowItem(stop, SearchPlaceFragment.PickType.GOTO_STATION_DETAIL).withSelected(true));
    }

    adapter.setRows(items);
  }

}
