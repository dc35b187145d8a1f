/*
 * Shows one purchased ticket as a card. bind picks the background and progress drawables by the
 * discount flag, fills in the duration and the valid-to time or date, and then draws the
 * countdown. updateCountdown reads the ticket from the bound row and runs again on each
 * AutoUpdateEvent, so the shown countdown keeps moving. A click on the card posts an overlay
 * screen request through callback, carrying the item's position. A subclass assigns the child view
 * fields after inflation, and they must be set before bind.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cz.privelor.app.R;
import cz.privelor.app.models.persistent.BuyedTicket;

import app.events.AutoUpdateEvent;
import app.events.ScreenArgs;
import app.items.PurchasedTicketItem;
import app.ui.ViewAccessibility;

import java.text.SimpleDateFormat;

public class BuyedTicketCardView extends RowView<PurchasedTicketItem> {

    TextView timeText;
    TextView timeUnitText;
    TextView validToText;
    TextView countdownText;
    TextView countdownUnitText;
    TextView validToLabel;
    TextView countdownLabel;

    ProgressBar progressBar;

    android.view.View cardBackground;

    /**
     * Both formats use the default locale. HH:mm serves every time unit except "d", and d. MMM
     * serves day tickets.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("d. MMM");

    public BuyedTicketCardView(Context context) {
        super(context);
    }

    @Override
    public void bind(PurchasedTicketItem item) {
        super.bind(item);
        BuyedTicket ticket = item.getTicket();
        //init card background
        cardBackground.setBackgroundResource(!ticket.isDiscounted() ? R.drawable.ticket_card_bck_0 :
                R.drawable.ticket_card_bck_1);
        //init progress bar
        Drawable progressBck = ResourcesCompat.getDrawable(getResources(),
                !ticket.isDiscounted() ? R.drawable.ticket_progress_0 :
                        R.drawable.ticket_progress_1, null);
        progressBar.setProgressDrawable(progressBck);
        //init other view
        timeText.setText("" + ticket.getTime());
        timeUnitText.setText(ticket.getReadableTimeUnit(getContext()));
        long validTo = ticket.validTo();
        if (ticket.getTimeUnit().equals("d")) {
            // The epoch-millisecond long is passed to format, which DateFormat accepts as a
            // Number.
            validToText.setText(dateFormat.format(validTo));
        } else {
            validToText.setText(timeFormat.format(validTo));
        }
        // Draws the countdown right away instead of waiting for the next AutoUpdateEvent.
        updateCountdown();
        //handle events
        setOnClickListener((android.view.View v) -> openTicket(item, v));
        ViewAccessibility.instance.applyButtonDelegate(this);
    }

    @Override
    public void onAutoUpdate(AutoUpdateEvent ev) {
        super.onAutoUpdate(ev);
        // The parent handles the event first, then the countdown is redrawn from the current
        // clock.
        updateCountdown();
    }

    /**
     * Has two states. Before validFrom it hides the valid-to fields and shows seconds until the
     * start on a dimmed, empty bar. From validFrom on it shows the time left in minutes, hours or
     * days on a fully opaque bar.
     */
    private void updateCountdown() {
        BuyedTicket ticket = row.getTicket();
        long validTo = ticket.validTo();
        long validFrom = ticket.validFrom();
        if (System.currentTimeMillis() < validFrom) {
            validToText.setVisibility(GONE);
            validToLabel.setVisibility(GONE);
            countdownLabel.setText(R.string.ticket_store_ticket_befor_expiration);
            // Whole seconds until the ticket starts, truncated; for example, 90500 ms ahead gives
            // 90.
            final int secRemains = (int) ((validFrom - System.currentTimeMillis()) / 1000);
            countdownText.setText(secRemains + "");
            countdownUnitText.setText("s");
            // A max of 100 with progress 0 draws an empty bar while the ticket is not yet valid.
            progressBar.setMax( 100);
            progressBar.setProgress(0);
            progressBar.setAlpha(0.3f);

        } else {
            validToText.setVisibility(VISIBLE);
            validToLabel.setVisibility(VISIBLE);
            countdownLabel.setText(R.string.ticket_store_ticket_remains);
            // Milliseconds left; the value turns negative once validTo has passed.
            final long remains = validTo - System.currentTimeMillis();
            final int remainsMins = (int) (remains / 60000);
            final int remainsHrs = (int) (remains / 3600000);
            // Under one hour the whole minutes are shown, and a negative count is shown as 0; for
            // example, 45 min 50 s left shows 45.
            if (remainsMins < 60) {
                countdownText.setText("" + (remainsMins >= 0 ? remainsMins : 0));
                countdownUnitText.setText(getResources().getQuantityString(R.plurals.countdown_unit, remainsMins));

            } else if (remainsMins < 1440) {
                // From 60 to 1439 minutes, hours are rounded to the nearest whole number: 150
                // minutes shows 3, and 89 minutes shows 1.
                final int remainsHrs2 = Math.round(((float) remainsMins) / 60f);
                countdownText.setText("" + remainsHrs2);
                countdownUnitText.setText(getResources().getText(R.string.ticket_time_h));
            } else {
                // From 1440 minutes on, whole days come from truncated whole hours, so 47 hours
                // left shows 1.
                final int remainsDays = remainsHrs / 24;

                countdownText.setText("" + remainsDays);
                countdownUnitText.setText(getResources().getQuantityText(R.plurals.ticket_time_d, remainsDays));

            }
            progressBar.setAlpha(1f);
            // Progress is getDuration() minus the time left, in seconds, so the bar fills as the
            // ticket runs out.
            progressBar.setMax((int) (ticket.getDuration() / 1000));
            // For example, a 3600000 ms duration with 900000 ms left gives a max of 3600 and a
            // progress of 2700.
            progressBar.setProgress((int) ((ticket.getDuration() - remains) / 1000));
        }
    }

    private void openTicket(PurchasedTicketItem item, android.view.View v) {
        // Only the item's position travels with the request, not the ticket.
        callback.post(ScreenArgs.createCountOverlay(item.getPosition()));
    }
}
