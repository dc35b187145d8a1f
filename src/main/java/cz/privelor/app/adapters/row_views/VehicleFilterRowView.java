/*
 * Shows a row of filter chips. The bus, tram and trolleybus chips toggle transfer modes in the
 * row's mode set, while the favourite and search chips post navigation events. notifyAttached sets
 * each chip's icon, label and color. After a toggle, refreshFilters updates the chips' active look
 * and updateFilters their accessibility state and description, and then a TransferModes event
 * carries the new selection. toggleMode and refreshFilters need a bound row.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import app.events.ScreenArgs;
import app.events.TransferModes;
import app.items.TransferModeSetItem;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.views.FilterChipView;

import java.util.HashSet;
import java.util.Set;

public class VehicleFilterRowView extends RowView<TransferModeSetItem>
{
  FilterChipView busFilter;

  FilterChipView tramFilter;

  FilterChipView trollFilter;

  FilterChipView favoriteFilter;

  FilterChipView searchFilter;

public VehicleFilterRowView( Context context )
  { super( context ); }

/**
 * Sets the accessible on/off state and a description built from the chip's name string.
 */
private void setFilterState(View v, int nameRes, boolean active )
  {
    ViewAccessibility.instance.applyButtonState( v, active );
    v.setContentDescription( getText2( R.string.accessibility_home_vehicle_filter_button,
                                     getText2( nameRes ) ) );
  }

  private void updateFilters()
  {
    // A missing row or mode set is treated as an empty set, so every mode chip reads as inactive.
    Set<TransferMode> all = null;
    if( this.row != null){
      all = this.row.getModes();
    }
    if (all == null)
    all = new HashSet<>();
  boolean bus = all.contains( TransferMode.BUS );
    setFilterState( busFilter, R.string.filter_bus, bus );

    boolean tram = all.contains( TransferMode.TRAM );
  setFilterState( tramFilter, R.string.filter_tram, tram );

    boolean trolleybus =
          all.contains( TransferMode.TROLL );

    setFilterState( trollFilter, R.string.filter_troll, trolleybus );
  }

  @Override
  void notifyAttached()
  {
  super.notifyAttached();

    busFilter.setContent( R.drawable.icons_line_bus, R.string.filter_bus,
                          R.color.busColor );
    tramFilter.setContent( R.drawable.icons_line_tram,
                           R.string.filter_tram, R.color.tramColor );
    trollFilter.setContent( R.drawable.icons_line_trolley,
                            R.string.filter_troll, R.color.trolleyColor );
    // Favourite and search are plain actions rather than modes, so their indicators are hidden and
    // they are announced as buttons.
    favoriteFilter.setContent( R.drawable.icons_favourite_on,
                               R.string.filter_favorite,
                               R.color.filter_inactive )
          .setIndicatorVisible( false );
    searchFilter.setContent( R.drawable.icons_search,
                             R.string.filter_search,
                             R.color.filter_inactive )
          .setIndicatorVisible( false );

    ViewAccessibility.instance.applyButtonDelegate( favoriteFilter );
    ViewAccessibility.instance.applyButtonDelegate( searchFilter );

    updateFilters();
  }

  void refreshFilters()
  {
  boolean bus = row.getModes().contains( TransferMode.BUS );
    busFilter.setActive( bus );

  boolean tram = row.getModes().contains( TransferMode.TRAM );
    tramFilter.setActive( tram );

  boolean trolleybus =
          row.getModes().contains( TransferMode.TROLL );
    trollFilter.setActive( trolleybus );
    updateFilters();
  }

  void onBusClicked()
  {
    toggleMode( TransferMode.BUS );
  }

  void onFavouriteClicked()
  {
    callback.post( ScreenArgs.createPending() );
  }

  void onSearchClicked()
  {
    callback.post( ScreenArgs.createEmpty() );
  }

  void onTramClicked()
  {
    toggleMode( TransferMode.TRAM );
  }

  void onTrollClicked()
  {
    toggleMode( TransferMode.TROLL );
  }

  void toggleMode( TransferMode mode )
  {
    // When every default mode is selected, a tap narrows the selection to that mode alone.
    // Otherwise the tap toggles the mode.
    if (row.getModes().containsAll( TransferMode.DEFAULT_FILTER_MODES ))
    {
    row.getModes().clear();
    row.getModes().add( mode );
    }
    else if (row.getModes().contains( mode ))
    {
    row.getModes().remove( mode );
    }
    else
    {
    row.getModes().add( mode );
    }
    // An empty selection is never kept and falls back to the defaults. Example: with only tram
    // selected, and tram not the whole default set, tapping tram removes it and the defaults are
    // restored.
    if (row.getModes().isEmpty())
    {
    row.getModes().addAll( TransferMode.DEFAULT_FILTER_MODES );
    }

    refreshFilters();

    // Posted after the chips are refreshed, carrying the row's modes.
    callback.post( new TransferModes( row.getModes() ) );
  }
}
