/*
 * Builds the home screen list. rebuild assembles every section from the list view, the next stops,
 * transfer modes, stored places, app settings and the local database. showLoading swaps in a
 * reduced list and sets a loading flag that later stop updates obey. Between rebuilds,
 * updateNextStop edits the kept stop header and row in place, and refreshPlaces replaces just the
 * place rows. The collaborator fields must be filled in, as HomeAdapterFactory does, before any
 * list is built.
 */
package app.adapters;

import android.content.Context;

import cz.privelor.app.R;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.models.persistent.Ticket;
import cz.privelor.app.views.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.client.AppConfig;
import app.client.DatabaseHelper;
import app.events.ScreenArgs;
import app.items.ArticleItem;
import app.items.BlankItem;
import app.items.CategorizedItem;
import app.items.ChannelItemPosition;
import app.items.DividerItem;
import app.items.FocusedPlaceItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.LoadingItem;
import app.items.MapItem;
import app.items.NetworkSettingsItem;
import app.items.PaddingItem;
import app.items.SearchItem;
import app.items.SpacerItem;
import app.items.StopTransfersItem;
import app.items.TicketCountItem;
import app.items.TitleItem;
import app.items.TransferModeSetItem;
import app.items.WeightedItem;
import app.screens.SearchPlaceFragment;
import app.session.FileStorage;
import app.ui.CollectionUtils;

public class HomeAdapter extends RowAdapter {
	/**
	 * Filled in by HomeAdapterFactory.init; they must be set before rebuild, showLoading or
	 * refreshPlaces is called.
	 */
	AppConfig settings;
	Context context;
	DatabaseHelper database;
	FileStorage stopsRepository;
	/**
	 * Kept across calls, so a rebuild without fresh stops can show the last header and row again.
	 */
	StopTransfersItem stopRow = null;
	SearchItem stopHeader = null;
	/**
	 * Used to build the stop header links; radius starts at 300 and setLocation changes both.
	 */
	GeoPosition position;
	int radius = 300;
	/**
	 * True from showLoading until the next rebuild; while true, updateNextStop does nothing.
	 */
	boolean loading = false;
	static boolean refreshPending;

	/**
	 * Hands out the static flag once, shared by all instances: after a rebuild with
	 * isForegroundService true, the first call returns true and clears it, and later calls return
	 * false.
	 */
	public static boolean consumeRefreshFlag() {
		if (refreshPending) {
			refreshPending = false;
			return true;
		}
		return false;
	}

	public void rebuild(ParallaxRecyclerView recyclerView, List<Stop> nextStops,
						List<TransferMode> modes, boolean showNextStop, boolean isForegroundService) {

		// Set before the null check, so the flag updates even when there is no list view.
		refreshPending = isForegroundService;
		// Must be cleared before updateNextStop below, which returns at once while loading is
		// true.
		loading = false;
		if (recyclerView == null)
			return;

		rows.clear();
		rows.add(recyclerView.getParallaxEmptySpace());
		rows.add(new TransferModeSetItem(new HashSet<>(modes)));

		if (settings.getSpecialTicket() != null)
			rows.add(new TicketCountItem(new Ticket(settings.getSpecialTicket()), 20));

		// Null means stops are still being fetched: a loading placeholder takes the stop section
		// and the kept stopRow is left untouched.
		if (nextStops == null) {
			rows.add(new LayoutItem(0.0F));
			rows.add(new WeightedItem(245.0F, getString(R.string.gen_loading)));
		} else {
			// A kept row that still has trips wins even when new stops arrived; with no stops and
			// nothing kept, an empty-titled header and a divider stand in.
			if (nextStops.size() <= 0 || stopRow != null && stopRow.hasStopTrips()) {
				if (stopRow != null) {
					stopRow.setModes(modes);
					rows.add(stopHeader);
					rows.add(stopRow);
				} else {
					stopHeader = new SearchItem(R.drawable.icons_map_station_selected, "", getString(R.string.home_next_stops), null, null);
					rows.add(stopHeader);
					rows.add(new DividerItem(0, 0, 0));
				}
			} else {
				Stop stop = nextStops.get(0);
				stopHeader = new SearchItem(R.drawable.icons_map_station_selected, stop.getName(), getString(R.string.home_next_stops),
						ScreenArgs.createStopAt(stop, position, radius), ScreenArgs.createStop(stop));

				stopRow = new StopTransfersItem(stop, modes);
				rows.add(stopHeader);
				rows.add(stopRow);
			}
		}

		// Edits the stop section just built in place; null or empty stops blank it.
		if (showNextStop) {
			if (nextStops != null && nextStops.size() > 0)
				updateNextStop(nextStops.get(0));
			else
				updateNextStop(null);
		}

		rows.add(new SearchItem(R.drawable.icons_search, getString(R.string.home_search), null, null));

		rows.add(new PaddingItem());
		Set<GeoPosition> usedPlaces = new HashSet<>();
		int count = 0;
		// At most five favorites: ++count hits 5 after the fifth row, so seven favorites give five
		// rows. Their positions go into usedPlaces for the history pass.
		for (Place place : stopsRepository.getFavoritePlacesWithStops()) {
			place.fixCategory();
			usedPlaces.add(place.getGeoPosition());
			rows.add(new FocusedPlaceItem(place, SearchPlaceFragment.PickType.TO_FROM_HOME, true));

			if (++count >= 5)
				break;
		}

		// first history place that is not already listed among the favorites
		for (Place place : stopsRepository.getHistoryPlaces()) {
			if (!usedPlaces.contains(place.getGeoPosition())) {
				rows.add(new FocusedPlaceItem(place, SearchPlaceFragment.PickType.TO_FROM_HOME, false));
				break;
			}
		}

		// At most five channel items; each group position is worked out within those five, not the
		// full list.
		if (CollectionUtils.isNotEmpty(settings.getChannelItems())) {
			rows.add(new SearchItem(R.drawable.icons_breaking, settings.getFilterParamName("emergencies", null), null, null, null));
			List<CmsChannelItem> emergencies = CollectionUtils.take(settings.getChannelItems(), 5);
			for (CmsChannelItem item : emergencies)
				rows.add(new ChannelItemPosition(item, ChannelItemPosition.GroupPosition.positionOf(item, emergencies)));
		}

		if (hasTickets()) {
			rows.add(new SearchItem(R.drawable.icons_tickets, getString(R.string.ticket_store_title),
					getString(R.string.carousel_tickets_next), ScreenArgs.createHome()));
			rows.add(new BlankItem());
		}

		if (CollectionUtils.isNotEmpty(settings.getRestriction())) {
			rows.add(new SearchItem(R.drawable.icons_lockout, settings.getFilterParamName("restriction", null), getString(R.string.carousel_restriction_next),
					ScreenArgs.createInfo("restriction", null)));
			rows.add(new TitleItem("restriction"));
		}

		if (CollectionUtils.isNotEmpty(settings.getEnvironment())) {
			rows.add(new SearchItem(R.drawable.icons_air, settings.getFilterParamName("environment", null),
					getString(R.string.carousel_environment_next), ScreenArgs.createInfo("environment", null)));
			rows.add(new TitleItem("environment"));
		}

		if (CollectionUtils.isNotEmpty(settings.getNews())) {
			rows.add(new SearchItem(R.drawable.icons_news, settings.getFilterParamName("news", null),
					getString(R.string.carousel_news_next), ScreenArgs.createInfo("news", null)));
			rows.add(new TitleItem("news"));
		}

		if (CollectionUtils.isNotEmpty(settings.getAdvertItems()))
			rows.add(new ArticleItem(settings.getAdvertItems().get(0).getItem()));

		if (hasStaticMaps()) {
			rows.add(new SearchItem(R.drawable.icons_navbar_map, getString(R.string.static_maps_list_title),
					getString(R.string.static_maps_next), ScreenArgs.createTabs()));
			// Offset 0 and limit 3, so at most three maps follow the header.
			for (StaticMap map : database.getStore().boxFor(StaticMap.class).query().build().find(0L, 3L))
				rows.add(new MapItem(map));
		}

		rows.add(new LoadingItem());
		rows.add(new SpacerItem());
		rows.add(new LayoutItem(100.0F).withMargin(-1));

		for (ListItem cmp : rows)
			if (cmp instanceof CategorizedItem)
				((CategorizedItem) cmp).withPayload("HomeFragment");

		notifyDataSetChanged();
	}

	/**
	 * Replaces the list with network settings, the static maps header with up to three maps, and
	 * rebuild's footer; unlike rebuild, the maps header is added even with no stored maps.
	 */
	public void showLoading() {
		loading = true;
		rows.clear();

		rows.add(new LayoutItem(60.0F).withMargin(-1));

		rows.add(new NetworkSettingsItem());
		rows.add(new SearchItem(R.drawable.icons_navbar_map, getString(R.string.static_maps_list_title), getString(R.string.static_maps_next), ScreenArgs.createTabs()));
		for (StaticMap map : database.getStore().boxFor(StaticMap.class).query().build().find(0L, 3L))
			rows.add(new MapItem(map));

		rows.add(new LoadingItem());
		rows.add(new SpacerItem());
		rows.add(new LayoutItem(100.0F).withMargin(-1));
		notifyDataSetChanged();
	}

	/**
	 * Null until a stop row exists; after updateNextStop(null) the row exists but holds no stop.
	 */
	public Stop getNextStop() {
		return stopRow == null ? null : stopRow.getStop();
	}

	String getString(int id) {
		return context.getString(id);
	}

	boolean hasStaticMaps() {
		return database.getStore().boxFor(StaticMap.class).getAll().size() > 0;
	}

	boolean hasTickets() {
		return database.getStore().boxFor(Ticket.class).getAll().size() > 0;
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * When no stop row exists yet, a header and row are created. They are appended only if the
	 * list has at most two rows, with the header before the row. If either item is not in rows,
	 * indexOf yields -1.
	 */
	public void updateNextStop(Stop stop) {
		// Ignored after showLoading, so stop updates cannot add rows to or redraw the loading
		// list.
		if (loading)
			return;

		// The links built here from a possibly null stop are overwritten below in both branches.
		if (stopRow == null) {
			stopHeader = new SearchItem(R.drawable.icons_map_station_selected, "", getString(R.string.next_stops),
					ScreenArgs.createStopAt(stop, position, radius), ScreenArgs.createStop(stop));
			stopRow = new StopTransfersItem(null, null);
			if (rows.size() <= 2) {
				rows.add(stopHeader);
				rows.add(stopRow);
			}
		}

		// A null stop blanks title, subtitle and both links, and clears the row's stop.
		if (stop != null) {
			stopRow.setStop(stop);
			stopHeader.setTitle(stop.getName());
			stopHeader.setSecondary(ScreenArgs.createStop(stop));
			stopHeader.setSubtitle(getString(R.string.next_stops));
			stopHeader.setPrimary(ScreenArgs.createStopAt(stop, position, radius));
		} else {
			stopRow.setStop(null);
			stopHeader.setTitle("");
			stopHeader.setSecondary(null);
			stopHeader.setSubtitle(null);
			stopHeader.setPrimary(null);
		}

		// Only the header-to-row range is redrawn: header at 2 and row at 3 give
		// notifyItemRangeChanged(2, 2).
		int rowIndex = rows.indexOf(stopRow);
		int headerIndex = rows.indexOf(stopHeader);
		if (headerIndex >= 0 && rowIndex >= headerIndex)
			notifyItemRangeChanged(headerIndex, rowIndex - headerIndex + 1);
	}

	public void refreshPlaces() {
		Set<ListItem> toRemove = new HashSet<>();
		int paddingIndex = 0;
		int currentIndex = 0;
		// paddingIndex ends one past the last PaddingItem, or 0 without one; rebuild puts the
		// place rows right after it, so a padding row at 4 gets the places inserted from 5.
		for (ListItem item : rows) {
			if (item instanceof FocusedPlaceItem)
				toRemove.add(item);
			else if (item instanceof PaddingItem)
				paddingIndex = currentIndex + 1;

			currentIndex++;
		}

		rows.removeAll(toRemove);
		List<FocusedPlaceItem> favoritePlaces = new ArrayList<>();
		Set<GeoPosition> usedPlaces = new HashSet<>();
		int count = 0;
		for (Place place : stopsRepository.getFavoritePlacesWithStops()) {
			usedPlaces.add(place.getGeoPosition());
			favoritePlaces.add(new FocusedPlaceItem(place, SearchPlaceFragment.PickType.TO_FROM_HOME, true));
			if (++count >= 5)
				break;
		}

		Iterator<Place> iterator = stopsRepository.getHistoryPlaces().iterator();
		while (iterator.hasNext()) {
			Place place = iterator.next();
			if (!usedPlaces.contains(place.getGeoPosition())) {
				favoritePlaces.add(new FocusedPlaceItem(place, SearchPlaceFragment.PickType.TO_FROM_HOME, false));
				break;
			}
		}

		rows.addAll(paddingIndex, favoritePlaces);
		notifyDataSetChanged();
	}

	/**
	 * Only stores the values; links already built keep the old ones until updateNextStop or a
	 * rebuild makes new ones.
	 */
	public void setLocation(GeoPosition position, int radius) {
		this.position = position;
		this.radius = radius;
	}
}
