/*
 * Renders a purchased ticket in one of three states: not yet valid, valid, or expired. bind fills
 * the fixed parts (dates, price, category tag, note, daily symbol) and starts loading the QR code.
 * It then calls refreshState, which compares the current time with validFrom and validTo and shows
 * the matching countdown, progress and opacity. onAutoUpdate runs refreshState again on each
 * AutoUpdateEvent, so the countdown advances. The view fields must be assigned by a subclass from
 * its layout before bind is called.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.client.AuthImageClient;
import cz.privelor.app.R;
import cz.privelor.app.models.persistent.BuyedTicket;
import app.ui.Logger;
import app.events.AutoUpdateEvent;
import app.items.SelectedTicketItem;
import app.session.AppPreferences;
import app.ui.TextUtils2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BuyedTicketRowBase extends RowView<SelectedTicketItem> {

    /**
     * Symbol shapes indexed by the daily preference value getDailyCodeNum1, so that value must be
     * 0 to 5.
     */
    private static final int[] symbolDrawables = new int[]{
            R.drawable.x_shape_1,
            R.drawable.x_shape_2,
            R.drawable.x_shape_3,
            R.drawable.x_shape_4,
            R.drawable.x_shape_5,
            R.drawable.x_shape_6,
    };

    /**
     * Symbol background colours as ARGB ints, indexed by getDailyCodeNum2, so that value must be 0
     * to 5.
     */
    private static final int[] backgroundColors = new int[]{
            0xFF000000,
            0xFF004EE6,
            0xFF00CAE6,
            0xFFFF8A00,
            0xFFE51CE9,
            0xFF00DB8C,
    };

    /**
     * Per-row formatters; format(long) takes epoch milliseconds and uses the device's default time
     * zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    View topPart;
    ImageView symbolBackground;
    TextView symbolForeground;
    TextView durationText;
    TextView timeUnitText;
    TextView tagText;

    TextView validFromText;
    TextView validToText;
    TextView validFromTime;
    TextView validToTime;

    TextView priceText;
    TextView ticketCodeText;
    TextView noteText;
    TextView agencyNameText;
    ImageView qrCodeView;

    ProgressBar progressBar;
    TextView descriptionText;
    AuthImageClient imageLoader;

    TextView countdownValue;
    TextView countdownUnit;
    TextView countdownSecondary;
    TextView countdownSecondaryUnit;


    TextView validFromCountdown;
    TextView validFromCountdownUnit;

    TextView expiredLabel;

    View validContainer;
    View beforeValidContainer;

    /**
     * Preferences supplying the daily symbol's shape index, colour index and letter.
     */
    AppPreferences symbolStyles;

    public BuyedTicketRowBase(Context context) {
        super(context);
    }

    /**
     * validFrom is checked first, so a ticket starting in the future is pending at half opacity.
     * Between start and validTo it is valid at full opacity. At or after validTo it is expired at
     * half opacity.
     */
    private void refreshState() {
        final BuyedTicket ticket = row.getTicket();
        long tto = ticket.validTo();

        if (ticket.validFrom() > System.currentTimeMillis()) {
            showPendingCountdown(ticket);
            setAlpha(0.5f);
        } else if (System.currentTimeMillis() < tto) {
            showValidCountdown(ticket);
            setAlpha(1f);
        } else {
            showExpired(ticket);
            setAlpha(0.5f);
        }

        // Keep the symbol spinning and blinking; start it only once
        Animation animation = symbolBackground.getAnimation();
        // Starting a new set on every auto-update would restart the rotation, so a new one is made
        // only when there is none or the last has ended.
        if (animation == null || animation.hasEnded()) {
            // true makes the children share the set's interpolator, the linear one set below.
            AnimationSet animationSet = new AnimationSet(true);
            LinearInterpolator lin = new LinearInterpolator();
            // Rotates about the view's centre, one full turn every 5 s, repeating from 0°.
            Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(5000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setRepeatMode(Animation.RESTART);

            // REVERSE makes the fade run back to opaque, giving a 2 s blink cycle.
            Animation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(1000);
            fade.setRepeatCount(Animation.INFINITE);
            fade.setRepeatMode(Animation.REVERSE);

            animationSet.addAnimation(rotate);
            animationSet.addAnimation(fade);

            animationSet.setInterpolator(lin);

            symbolBackground.startAnimation(animationSet);
        }
    }

    private void showValidCountdown(BuyedTicket ticket) {
        expiredLabel.setVisibility(View.GONE);
        validContainer.setVisibility(View.VISIBLE);
        beforeValidContainer.setVisibility(View.GONE);

        // rem is in milliseconds. For 125,000 ms: minutes is 2, shown as "2 min 05 s". For
        // 3,725,000 ms: minutes is 62, shown as "1 h 2 min". For 90,000,000 ms: minutes is 1500 ≥
        // 1440 and hours is 25, shown as "1" day plus "1 h".
        long rem = ticket.validTo() - System.currentTimeMillis();

        long minutes = rem / 60000;
        long hours = rem / 3600000;
        if (minutes < 60) {
            countdownValue.setText("" + minutes);
            countdownUnit.setText("min");
            countdownSecondary.setText(String.format(Locale.US, "%02d", (rem / 1000) % 60));
            countdownSecondaryUnit.setText("s");
        } else if (minutes < 1440) {
            countdownValue.setText("" + minutes / 60);
            countdownUnit.setText("h");
            countdownSecondary.setText("" + minutes % 60);
            countdownSecondaryUnit.setText("min");
        } else {
            countdownValue.setText("" + hours / 24);
            // The plural form is chosen from the whole number of days.
            countdownUnit.setText(getResources().getQuantityText(R.plurals.ticket_time_d, (int) (hours / 24)));
            countdownSecondary.setText("" + (hours % 24));
            countdownSecondaryUnit.setText("h");
        }

        // Max and progress are in seconds. With a duration of 3,600,000 ms and rem of 900,000 ms,
        // max is 3600 and progress is 2700. A negative rem after expiry is capped by min to a full
        // bar.
        progressBar.setMax((int) (ticket.getDuration() / 1000));
        progressBar.setProgress((int) (Math.min(ticket.getDuration() - rem, ticket.getDuration()) / 1000));
    }

    /**
     * Reuses the valid layout, so the bar shows full because rem is negative, then shows the
     * expiry label. The countdown texts are blanked because they would show negative values.
     */
    private void showExpired(BuyedTicket ticket) {
        showValidCountdown(ticket);
        expiredLabel.setVisibility(View.VISIBLE);
        countdownValue.setText("");
        countdownUnit.setText("");
        countdownSecondary.setText("");
        countdownSecondaryUnit.setText("");
    }

    private void showPendingCountdown(BuyedTicket ticket) {
        validContainer.setVisibility(View.GONE);
        beforeValidContainer.setVisibility(View.VISIBLE);

        // Whole seconds until the start, truncated. 120 s shows "120 s"; 130 s shows 130 / 60 = "2
        // m".
        long st = (ticket.validFrom() - System.currentTimeMillis()) / 1000;
        if (st <= 120L) {
            validFromCountdown.setText("" + st);
            validFromCountdownUnit.setText("s");
        } else {
            validFromCountdown.setText("" + st / 60L);
            validFromCountdownUnit.setText("m");
        }

        progressBar.setMax((int) (ticket.getDuration() / 1000));
        // An empty bar until the ticket starts.
        progressBar.setProgress(0);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void bind(SelectedTicketItem item) {
        super.bind(item);

        // When a preference is unset, getOr falls back to the first shape, black and the letter
        // "!".
        symbolBackground.setImageResource(symbolDrawables[symbolStyles.getDailyCodeNum1().getOr(0)]);
        symbolBackground.setBackgroundColor(backgroundColors[symbolStyles.getDailyCodeNum2().getOr(0)]);
        symbolForeground.setText(symbolStyles.getDailyCodeLetter().getOr("!"));

        final BuyedTicket ticket = item.getTicket();
        topPart.setBackgroundResource(R.drawable.ticket_card_bck_1);
        durationText.setText("" + ticket.getTime());
        long tto = ticket.validTo();
        long tfrom = ticket.validFrom();
        noteText.setText(ticket.getNote());
        agencyNameText.setText(ticket.getAgencyName());
        timeUnitText.setText(ticket.getReadableTimeUnit(getContext()));
        // Produces text such as the localized "to" label followed by dd.MM.yyyy.
        validToText.setText(String.format(Locale.US, "%s %s", getText2(R.string.ticket_store_ticket_to), dateFormat.format(tto)));
        validToTime.setText(timeFormat.format(tto));
        validFromText.setText(String.format(Locale.US, "%s %s", getText2(R.string.ticket_store_ticket_from), dateFormat.format(tfrom)));

        // Day tickets show the start of the day
        switch (ticket.getTimeUnit()) {
            // Compared by string value; getTimeUnit must not be null, since a switch on a String
            // dereferences it.
            case "d":
                validFromTime.setText("00:00");
                break;
            default:
                validFromTime.setText(timeFormat.format(tfrom));
        }

        priceText.setText(TextUtils2.formatNumber(ticket.getPrice()) + " " + ticket.getPriceName());
        ticketCodeText.setText(item.getTicket().getMerchandiseID());
        // Reset on each bind because a recycled row may reach here with another drawable.
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ticket_large_progress_1, null);
        progressBar.setProgressDrawable(d);
        // Discounted tickets get the tag_bck1 background with white text; others get tag_bck0 with
        // black text.
        tagText.setBackgroundResource(ticket.isDiscounted() ? R.drawable.ticket_card_tag_bck1 : R.drawable.ticket_card_tag_bck0);
        tagText.setTextColor(!ticket.isDiscounted() ? 0xFF000000 : 0xFFFFFFFF);
        tagText.setText(ticket.getCategoryName());
        descriptionText.setText(ticket.getDesc());

        // Runs now so the state and opacity are right at once instead of waiting for the next
        // AutoUpdateEvent.
        refreshState();

        // stableKey ties Picasso's cache entry to the transaction ID rather than the URL. noFade
        // shows the image without a fade-in. A load error is only logged and qrCodeView keeps
        // whatever it showed.
        imageLoader.getPicasso().load(item.getTicket().getQRCodeUrl()).noFade().stableKey("qr-" + ticket.getTransactionId()).into(qrCodeView, new com.squareup.picasso.Callback() {
            @Override
            public void onError(Exception e) {
                Logger.logException(e);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void onAutoUpdate(AutoUpdateEvent ault) {
        // Subclasses forward their @Subscribe handler here, so each AutoUpdateEvent recomputes the
        // state and countdown of the bound ticket.
        super.onAutoUpdate(ault);
        refreshState();
    }
}
