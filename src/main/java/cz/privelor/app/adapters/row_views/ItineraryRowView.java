/*
 * Shows one route option: start and end times, trip length, first-leg walking distance, the
 * non-walking transfer steps, and a departure countdown. The countdown is refreshed on each
 * auto-update event. bind fills the fixed fields, then updateDepartureCountdown chooses between
 * clock and countdown. It then calls updateContentDescription, which reads those visibilities to
 * build the spoken summary. notifyAttached must run before bind because it creates stepsAdapter.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapters.TransferStepsModel;
import app.events.AutoUpdateEvent;
import app.items.ItineraryItem;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;
import cz.privelor.app.models.ItinearyInfo;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.TransferStep;
import cz.privelor.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItineraryRowView extends RowView<ItineraryItem>
{
  TextView walkView;

  ViewGroup stepsContainer;

  View rowBackgroundView;

  TransferStepsModel stepsAdapter;

  TextView startTimeView;

  TextView endTimeView;

  TextView durationView;

  View clockView;

  View departureCountdownView;

  TextView hoursView;

  TextView minutesView;

  /**
   * 24-hour HH:mm with an English locale, used for the times on screen and in the spoken text.
   */
  SimpleDateFormat timeFormat =
          new SimpleDateFormat( "HH:mm", Locale.ENGLISH );

public ItineraryRowView( Context context, AttributeSet attrs )
  { super( context, attrs ); }

  public ItineraryRowView( Context context )
  { super( context ); }

  /**
   * Hands this view to the click event through bindView, then posts the event. The listener is set
   * only when the event is non-null.
   */
  private void onItineraryClicked( View view )
  {
    row.getClickEvent().bindView(this);
    callback.post( row.getClickEvent() );
  }

@Override
void notifyAttached()
  {
  super.notifyAttached();
  // Created here, so bind depends on notifyAttached having run first.
  stepsAdapter = new TransferStepsModel();
    setClipChildren( false );
    setClipToPadding( false );
  }

  @Override
  public void bind( ItineraryItem row )
{
    super.bind( row );

    // Filtered rows lose their background and also their elevation on API 21 and up, where
    // setElevation exists.
    if (row.isFiltered())
    {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        rowBackgroundView.setElevation( 0 );
      rowBackgroundView.setBackground( null );
    }

  ItinearyInfo info = row.getItinerary().getInfo();

    startTimeView.setText(timeFormat.format(info.getStartTime()));

    endTimeView.setText(timeFormat.format(info.getEndTime()));

    walkView.setVisibility( row.getItinerary().hasFirstStepWalk() ?
                                View.VISIBLE : View.GONE );
    walkView.setText( TextUtils2.formatDistance( row.getItinerary()
                                                     .getWalkDistance() ) );
    // Duration is in milliseconds, and dividing by 60000 truncates to whole minutes: 1,530,000 ms
    // shows "25m" and 59,999 ms shows "0m".
    durationView.setText( String.format( Locale.US, "%dm",
                                         info.getDuration() / 60000L ) );

  // Walking steps are dropped here. Walking appears only through walkView.
  List<TransferStep> steps = new ArrayList<>();
    for (TransferStep step : row.getItinerary().getTransferSteps())
    {
      if (!step.getMode().equals( TransferMode.WALK ))
        steps.add( step );
    }

    // Sets the clock and countdown visibility and the spoken description for the newly bound row.
    updateDepartureCountdown();

    stepsAdapter.showSteps( steps );
    stepsAdapter.addRowsTo( stepsContainer );

    // Only rows with a click event are tappable. Otherwise any earlier listener is cleared and the
    // row is announced as plain content.
    if (row.getClickEvent() != null)
    {
      setOnClickListener( this::onItineraryClicked );
      ViewAccessibility.instance.applyButtonDelegate( this );
    }
    else
    {
      setOnClickListener( null );
      ViewAccessibility.instance.applyPlainDelegate( this );
    }
  }

  void updateDepartureCountdown()
  {
    // onAutoUpdate calls this even when no row is bound, and this guard makes that case a no-op.
    if (row == null || row.getItinerary() == null)
      return;

  int secondsUntilDeparture =
        TimeUtils.secondsUntil( row.getItinerary().getInfo().getStartTime() );

    // The countdown applies only to sorted rows that have not departed. Within 600 seconds of
    // departure the countdown replaces the clock. Example: 425 s gives minutes 7 and seconds 5,
    // written as "07" into hoursView and "05" into minutesView. Departed or unsorted rows show the
    // clock.
    if (row.isSorted() && secondsUntilDeparture >= 0)
    {
      clockView.setVisibility( secondsUntilDeparture > 10 * 60 ? View.VISIBLE
                                                               : View.GONE );
      departureCountdownView.setVisibility( secondsUntilDeparture <= 10 * 60
                                            ? View.VISIBLE
                                            : View.GONE );

    int minutes = secondsUntilDeparture / 60;
    int seconds = secondsUntilDeparture % 60;
      hoursView.setText( String.format( Locale.US, "%02d", minutes ) );
      minutesView.setText( String.format( Locale.US, "%02d", seconds ) );
    }
    else
    {
      clockView.setVisibility( View.VISIBLE );
      departureCountdownView.setVisibility( View.GONE );
    }

    // Runs last because the description depends on the visibilities set above.
    updateContentDescription();
  }

void updateContentDescription()
  {
  // Default prefix, replaced below when the countdown is visible.
  String departure =
          getText2( R.string.accessibility_departure_departure, "" );
  ItinearyInfo info = row.getItinerary().getInfo();
    // Recomputed from the clock here rather than passed in by updateDepartureCountdown.
    int secs = TimeUtils.secondsUntil( info.getStartTime() );
  String arriv =
          getText2( R.string.accessibility_arrival_arrival,
                    timeFormat.format( info.getEndTime() ) );

  String time;
    // In the countdown case the time reads like "7 minutes , 5 seconds", with plural units from
    // resources. Otherwise it is the HH:mm start time.
    if (departureCountdownView.getVisibility() == View.VISIBLE)
    {
      departure = getText2( R.string.accessibility_departure_in_hint );
    int minutes = secs / 60;
    int seconds = secs % 60;
    String minutesUnits =
              getResources().getQuantityString( R.plurals.accessibility_minutes,
                                                minutes );
    String secondsUnits =
              getResources().getQuantityString( R.plurals.accessibility_seconds,
                                                seconds );
      time = String.format( "%d %s , %d %s", minutes, minutesUnits,
                            seconds, secondsUnits );
    }
    else
    {
      time = timeFormat.format( info.getStartTime() );
    }

    StringBuilder stepsString = new StringBuilder();
    stepsString.append(
          getText2( R.string.accessibility_itinerary_list_routes_on_track ) );
    stepsString.append( "," );

    // Uses the same non-walking filter as bind, so the spoken steps match the shown ones.
    for (TransferStep step : row.getItinerary().getTransferSteps())
    {
      if (!step.getMode().equals( TransferMode.WALK ))
      {
        stepsString.append( step.getMode().getAccessible( getResources() ) );
        stepsString.append( " " );
        stepsString.append( step.getSummary().getRouteName() );
        stepsString.append( ", " );
      }
    }

  String duration = "";
    // Duration and walking are filled only when their views are visible. Otherwise they stay
    // empty, but their separating commas remain in the final text.
    if (durationView.getVisibility() == View.VISIBLE)
    {
    int minutes = ( int )( info.getDuration() / 60000L );
    String minunits =
        getResources().getQuantityString( R.plurals.accessibility_minutes,
                                            minutes );
      duration = String.format( "%s %s", minutes, minunits );
      duration =
            getText2( R.string.accessibility_itinerary_list_travel_time,
                      duration );
    }

  String walking = "";
    if (walkView.getVisibility() == View.VISIBLE)
    {
    int meters = row.getItinerary().getWalkDistance();
      String unit = String.format( "%s %s", meters,
                                         getResources().getQuantityString(
                                               R.plurals.accessibility_meters,
                                               meters ) );
      walking =
            getText2( R.string.accessibility_itinerary_list_distance, unit );
    }

    // Order: departure and time, arrival, steps, walking, duration.
    String content =
          String.format( "%s %s, %s, %s, %s, %s", departure, time, arriv,
                         stepsString, walking, duration );
    setContentDescription( content );
  }

  @Override
  public void onAutoUpdate( AutoUpdateEvent event )
  {
    super.onAutoUpdate( event );
    // Refreshes the countdown and the spoken text on each update event.
    updateDepartureCountdown();
  }
}
