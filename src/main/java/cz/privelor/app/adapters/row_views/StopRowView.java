/*
 * Draws one stop in a route's stop list: connector lines above and below, a badge, the stop name
 * and an optional departure countdown. bind picks one of two paths. A StopTime greys out lines,
 * badge and name for departures already past. A plain Stop always uses the transfer mode's color.
 * Both paths hide the top line for START and the bottom line for END, size the badge by segment
 * kind, and make the row open the stop's screen through callback.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.events.AutoUpdateEvent;
import app.events.ScreenArgs;
import app.items.TransferSegmentItem;
import app.items.TransferSegmentItem.SegmentKind;
import app.presenters.OutlinedDrawable;
import app.presenters.StopNameNormalizer;
import app.presenters.ViewStyler;
import app.ui.DensityUtils;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.views.DepartureTimeView;

public class StopRowView extends RowView<TransferSegmentItem>
{
  TextView nameView;

  View topLineView;

  View bottomLineView;

  View badgeView;

DepartureTimeView countdownView;

StopNameNormalizer accessibilityFormatter;

public StopRowView( Context context )
  { super( context ); }

  private void bindStop( Stop stop )
  {
    // INVISIBLE rather than GONE keeps the line's space in the layout.
    if (row.getKind() != SegmentKind.START)
    {
    topLineView.setVisibility( View.VISIBLE );
      topLineView.setBackgroundColor( lineColor( false ) );
    }
    else
    {
    topLineView.setVisibility( View.INVISIBLE );
    }

    if (row.getKind() != SegmentKind.END)
    {
    bottomLineView.setVisibility( View.VISIBLE );
      bottomLineView.setBackgroundColor( lineColor( false ) );
    }
    else
    {
    bottomLineView.setVisibility( View.INVISIBLE );
    }

  // NORMAL stops get a 14 dp badge with 3 dp corners. Every other kind gets 20 dp with 4 dp
  // corners.
  float cornerRadiusDp = row.getKind() == SegmentKind.NORMAL
                               ? 3
                               : 4;
  OutlinedDrawable drawable =
        new OutlinedDrawable( DensityUtils.dpToPx( getContext(), cornerRadiusDp ),
                              lineColor( false ) );
    badgeView.setBackground( drawable );

  float sizeDp = row.getKind() == SegmentKind.NORMAL
                       ? 14
                       : 20;
    ViewStyler.setSize( badgeView, sizeDp, sizeDp );

    nameView.setText( stop.getName() );
    // The CURRENT stop is 16 sp bold, and all others are 14 sp normal.
    nameView.setTextSize( row.getKind() == SegmentKind.CURRENT
                          ? 16
                          : 14 );
  boolean strong = row.getKind() == SegmentKind.CURRENT;
    nameView.setTypeface( null, strong ? Typeface.BOLD : Typeface.NORMAL );

    nameView.setTextColor( 0xFF000000 );

    // A plain stop has no time, so the countdown is hidden.
    countdownView.setVisibility( View.GONE );

    setOnClickListener( view -> onStopClicked( stop, view ) );
    ViewAccessibility.instance.applyButtonDelegate( this );
    setContentDescription(
          getText2( R.string.accessibility_station,
                    accessibilityFormatter.normalize( stop.getName() ) ) );
  }

  private void bindStopTime( StopTime startStopTime )
  {
  // Seconds since the epoch. Realtime departures are compared against it directly, so they must be
  // in seconds too.
  long now = System.currentTimeMillis() / 1000;
    if (row.getKind() != SegmentKind.START)
    {
    topLineView.setVisibility( View.VISIBLE );
      // The line above turns grey once the previous stop's departure is past, and the line below
      // once this stop's departure is past.
      topLineView.setBackgroundColor(
            lineColor( isPast( now, row.getPrevious()
                                             .getRealtimeDeparture() ) ) );
    }
    else
    {
    topLineView.setVisibility( View.INVISIBLE );
    }

    if (row.getKind() != SegmentKind.END)
    {
    bottomLineView.setVisibility( View.VISIBLE );
      bottomLineView.setBackgroundColor(
            lineColor( isPast( now, startStopTime.getRealtimeDeparture() ) ) );
    }
    else
    {
    bottomLineView.setVisibility( View.INVISIBLE );
    }

  // Example: with now at 1000, a departure of 990 makes badge and name grey. A departure of
  // exactly 1000 is not yet past.
  boolean past = isPast( now, row.getStart().getRealtimeDeparture() );

    float cornerRadiusDp = row.getKind() == SegmentKind.NORMAL
                               ? 3
                               : 4;
  OutlinedDrawable drawable =
        new OutlinedDrawable( DensityUtils.dpToPx( getContext(), cornerRadiusDp ),
                              lineColor( past ) );
    badgeView.setBackground( drawable );

    float sizeDp = row.getKind() == SegmentKind.NORMAL
                   ? 14
                   : 20;
    ViewStyler.setSize( badgeView, sizeDp, sizeDp );

    nameView.setText( row.getStart().getStop().getName() );
    nameView.setTextSize( row.getKind() == SegmentKind.CURRENT
                          ? 16
                          : 14 );
    boolean strong = row.getKind() == SegmentKind.CURRENT;
    nameView.setTypeface( null, strong ? Typeface.BOLD : Typeface.NORMAL );

    nameView.setTextColor( past ? 0xFFBCBCBC : 0xFF000000 );

    countdownView.bindStopTime( startStopTime );

    setOnClickListener( this::onStopTimeClicked );
    ViewAccessibility.instance.applyButtonDelegate( this );
    setContentDescription(
          getText2( R.string.accessibility_station,
                    accessibilityFormatter.normalize(
                          row.getStart().getStop().getName() ) ) );
  }

  /**
   * Grey 0xFFBCBCBC for past segments, otherwise the mode's own color.
   */
  private int lineColor( boolean past )
  {
  int actualColor =
    row.getMode().getColor( getContext() );
    return past ? 0xFFBCBCBC : actualColor;
  }

  private void onStopClicked( Stop stop, View view )
  {
    callback.post( ScreenArgs.createStop( stop ) );
  }

  private void onStopTimeClicked( View view )
  {
    callback.post( ScreenArgs.createStop( row.getStart()
                                                       .getStop() ) );
  }

@Override
  public void bind( TransferSegmentItem row )
  {
    super.bind( row );

    // The countdown mode is set before either bind path runs.
    countdownView.setShowCountdown(row.isCurrent());

  StopTime start = row.getStart();
  Stop stop = row.getStop();
    // A StopTime takes precedence over a plain Stop. With neither, the views keep whatever they
    // showed before.
    if (start != null)
      bindStopTime( start );
    else if (stop != null)
      bindStop( stop );
  }

  /**
   * Only a strictly earlier time counts as past.
   */
  public static boolean isPast( long now, long time ) { return time < now; }

  @Override
  public void onAutoUpdate( AutoUpdateEvent event )
  {
  super.onAutoUpdate( event );

    // Redraws the countdown on each auto-update tick.
    countdownView.updateDisplay();
  }
}
