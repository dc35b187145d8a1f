/*
 * Shows one ticket for sale. bind sets the background, side margins taken from the item's count,
 * the note, duration, special text and price, an accessibility description, and a click action.
 * The banner is loaded from a post on bannerImage, so it runs after layout; loadBanner skips when
 * no size is known yet. A click on an "online" ticket posts a ticket screen request through
 * callback; every other type starts an SMS intent built from the ticket's item ID and SMS number.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.privelor.app.R;
import cz.privelor.app.models.persistent.Ticket;

import app.events.ScreenArgs;
import intents.IntentFactory;
import app.items.TicketCountItem;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import app.ui.DensityUtils;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

public class TicketRowView2 extends RowView<TicketCountItem> {

    TextView noteText;
    TextView priceText;
    TextView timeText;
    TextView timeUnitText;
    ImageView bannerImage;
    TextView specialText;
    RelativeLayout contentLayout;

    public TicketRowView2(Context context) {
        super(context);
    }

    public TicketRowView2(Context context, AttributeSet attributes) {
        super(context, attributes);

    }

    @Override
    public void bind(TicketCountItem item) {
        super.bind(item);
        setBackgroundColor(getResources().getColor(R.color.home_bck));

        // Posting delays the load until after layout, when loadBanner can read a measured size.
        bannerImage.post(() -> reloadBanner(item));

        Ticket t = item.getTicket();
        //add margin
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The item's count serves as the horizontal margin in dp on both sides; for example, a
        // count of 12 gives 12 dp left and right.
        int marginPx = DensityUtils.dpToPx(getContext(), item.getCount());
        lp.setMargins(marginPx, 0, marginPx, 0);
        contentLayout.setLayoutParams(lp);

        noteText.setText(t.getNote());
        timeText.setText("" + t.getTime());
        timeUnitText.setText(t.getReadableTimeUnit(getContext()));
        specialText.setText(t.getSpecialAdditionalText1());
        // The price is the number formatted by TextUtils2, a space, then the price name.
        priceText.setText(TextUtils2.formatNumber(t.getPrice()) + " " + t.getPriceName());

        setOnClickListener((android.view.View v) -> openTicket(t, item, v));

        // Seven values in four spoken parts, separated by periods: the ticket label with the
        // special text in lower case, the duration with its unit, the price label with the price,
        // and the note in lower case.
        setContentDescription(String.format("%s %s. %s %s. %s %s. %s",
                getText2(R.string.accessibility_ticket),
                t.getSpecialAdditionalText1().toLowerCase(),
                "" + t.getTime(),
                t.getReadableTimeUnit(getContext()),

                getText2(R.string.purchase_history_hint_price),
                TextUtils2.formatNumber(t.getPrice()) + " " + t.getPriceName(),

                t.getNote().toLowerCase())
        );

        ViewAccessibility.instance.applyButtonDelegate(this);
    }

    private void reloadBanner(TicketCountItem item) {
        String url = item.getTicket().getBannerUrl();
        loadBanner(url);
    }

    private void openTicket(Ticket t, TicketCountItem item, android.view.View v) {
        // Only the type "online" opens the in-app ticket screen; any other type goes the SMS
        // route.
        if (t.getType().equals("online")) {
            callback.post(ScreenArgs.createTicket(item.getTicket()));
        } else {
            Intent intent = IntentFactory.createSmsIntent(getContext(), item.getTicket().getItemID(), t.getSmsNumber());
            getContext().startActivity(intent);
        }
    }

    void loadBanner(String uriString) {
        // A null URL returns without touching bannerImage, so the image view keeps whatever it
        // showed before.
        if (uriString == null) return;
        // Skips while no size is known, because resize takes the measured width and height.
        if (bannerImage == null || bannerImage.getMeasuredHeight() <= 0) return;
        // All four corners are rounded with a 10 dp radius, whereas the map preview rounds only
        // the top ones.
        Picasso
                .get()
                .load(Uri.parse(uriString))
                .resize(bannerImage.getMeasuredWidth(), bannerImage.getMeasuredHeight())
                .centerCrop()
                .transform(new RoundedCornersTransformation(
                        DensityUtils.dpToPx(getContext(), 10f), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .into(bannerImage);
    }

}
