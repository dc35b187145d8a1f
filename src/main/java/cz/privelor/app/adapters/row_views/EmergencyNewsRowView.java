/*
 * Renders one emergency news entry as a row inside a stacked card. bind picks the card
 * background's corner radii from the row's position in its group, writes a date-prefixed title,
 * the description and a separator, and makes the whole row open the channel item's detail. The
 * view fields are filled by the inflating subclass before bind runs.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.events.ScreenArgs;
import app.items.ChannelItemPosition;
import cz.privelor.app.models.CmsChannelItem;
import app.presenters.ViewStyler;
import app.ui.ViewAccessibility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EmergencyNewsRowView extends RowView<ChannelItemPosition> {
    /**
     * The short pattern omits the year and is what the visible title shows. The long pattern, with
     * a four-digit year, goes only into the content description. Both are static, so every row
     * shares the same two instances.
     */
    static DateFormat shortDateFormat = new SimpleDateFormat("dd.MM. H:mm");
    static DateFormat longDateFormat = new SimpleDateFormat("dd.MM.yyyy H:mm");

    View separatorView;

    View cardView;

    TextView titleView;

    TextView descriptionView;

    public EmergencyNewsRowView(Context context) {
        super(context);
    }


    private void openNewsDetail(ChannelItemPosition row, View v) {
        callback.post(ScreenArgs.createChannel(row.getChannelItem()));
    }

    @Override
    public void bind(ChannelItemPosition row) {
        super.bind(row);
        // TOP rounds only the first two radius values, BOTTOM only the last two, SINGLE all four
        // and MIDDLE none, so adjacent rows join into one card shape.
        switch (row.getPosition()) {
            case TOP:
                ViewStyler.setCornerRadiiBackground(
                        cardView,
                        0xFFDB0000,
                        new float[]{10, 10, 0, 0});
                break;
            case MIDDLE:
                ViewStyler.setCornerRadiiBackground(
                        cardView,
                        0xFFDB0000,
                        new float[]{0, 0, 0, 0});
                break;
            case BOTTOM:
                ViewStyler.setCornerRadiiBackground(
                        cardView,
                        0xFFDB0000,
                        new float[]{0, 0, 10, 10});
                break;
            case SINGLE:
                ViewStyler.setCornerRadiiBackground(
                        cardView,
                        0xFFDB0000,
                        new float[]{10, 10, 10, 10});
                break;
        }

        CmsChannelItem item = row.getChannelItem();

        String date = shortDateFormat.format(item.getItem().getPubDate());
        String dateLong = longDateFormat.format(item.getItem().getPubDate());

        titleView.setText(String.format("%s - %s", date, item.getItem().getTitle()));
        titleView.setContentDescription(String.format("%s - %s", dateLong, item.getItem().getTitle()));

        descriptionView.setText(item.getItem().getDescription());

        // The separator shows only when the position reports that it is not last.
        separatorView.setVisibility(!row.getPosition().isNotLast() ? View.GONE : View.VISIBLE);

        // Each bind replaces the listener with one capturing the current row, so a reused row
        // opens the item it now shows.
        this.setOnClickListener(v -> openNewsDetail(row, v));
        ViewAccessibility.instance.applyButtonDelegate(this);
    }
}
