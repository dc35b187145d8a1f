/*
 * Shows a ticket for sale with its tag, price, duration, note and an in-row cart counter. bind
 * resets the parts that differ between special and regular tickets, which matters when a row is
 * reused for another ticket. It also restores the cart count from the item. addToCart and
 * removeFromCart change the local count and post a TicketSlot with the ticket, new count and limit
 * to the cart controller. Special tickets get a banner that loads only after layout and only if
 * the row is still bound to the same item.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.privelor.app.R;
import app.client.ObserverRegistry;
import app.client.SnackbarHelper;
import app.events.TicketSlot;
import app.items.TicketSoldItem;
import cz.privelor.app.models.persistent.Ticket;
import app.session.FileStorage;
import app.ui.DensityUtils;
import app.ui.TextUtils2;

public class TicketRow extends RowView<TicketSoldItem> {

    TextView timeText;

    TextView readableTimeText;

    TextView priceText;

    TextView tagText;

    TextView typeText;

    TextView noteText;

    ImageView specialBadge;

    ImageView cartIcon;

    TextView countText;

    View cardView;

    View specialCardView;

    ImageView bannerView;

    ObserverRegistry cartController;

    FileStorage ticketStore;

    /**
     * The cart count shown in the row; bind sets it from the item and the add and remove methods
     * change it.
     */
    int cartCount;

    @Override
    public void bind(final TicketSoldItem rowItem) {
        super.bind(rowItem);
        Ticket ticket = rowItem.getTicket();

        // These texts are set back to opaque black on every bind, so colours from a previous
        // binding do not carry over.
        TextView[] darkerTexts = new TextView[] {
                priceText,
                typeText,
                noteText,
                countText
        };

        for (TextView textView : darkerTexts) {
            textView.setTextColor(0xff000000);
        }

        if (ticket.isSpecial()) {
            // Special tickets get a special card that is full width with wrapping height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            specialCardView.setLayoutParams(lp);

            // The banner loads after layout so that it has a measured size; the post checks that
            // the row still shows this item.
            bannerView.post(() -> loadBannerOnLayout(rowItem));

            specialBadge.setVisibility(View.GONE);

            tagText.setText(ticket.getSpecialAdditionalText1());
            tagText.setTextColor(0xff000000);

            tagText.setBackgroundResource(R.drawable.special_ticket_card_tag_bck);
            cardView.setBackgroundResource(R.drawable.ticket_card_bck_1);

        } else {
            // For regular tickets, any pending banner request is cancelled and the image cleared,
            // so a reused row does not show an earlier special ticket's banner.
            Picasso.get().cancelRequest(bannerView);
            bannerView.setImageBitmap(null);

            tagText.setText(ticket.getCategoryName());
            // Discounted tickets get white text on the tag1 background; others get black text on
            // the tag0 background.
            tagText.setBackgroundResource(ticket.isDiscounted() ? R.drawable.ticket_card_tag_bck1 : R.drawable.ticket_card_tag_bck0);
            tagText.setTextColor(ticket.isDiscounted() ? 0xffffffff : 0xff000000);
            cardView.setBackgroundResource(R.drawable.ticket_card_bck_1);
        }

        noteText.setText(ticket.getNote());

        timeText.setText("" + ticket.getTime());
        readableTimeText.setText(ticket.getReadableTimeUnit(getContext()));
        // The price text is the formatted number followed by a space and the price name.
        priceText.setText(TextUtils2.formatNumber(ticket.getPrice()) + " " + ticket.getPriceName());

        this.cartCount = rowItem.getCount();

        updateCartCountText();

        // A non-zero count restored from the item is posted again so the cart controller gets it;
        // a count of 0 is not posted on bind.
        if (cartCount != 0) {
            cartController.post(new TicketSlot(rowItem.getTicket(), cartCount, rowItem.getLimit()));
        }

        // Unavailable tickets get a light grey colour filter on the cart icon; available ones have
        // the filter cleared.
        if (rowItem.isAvailable()) {
            cartIcon.clearColorFilter();
        } else {
            cartIcon.setColorFilter(0xFFDADADA);
        }
    }

    void addToCart() {
        // When the ticket is available, the count goes up by one and is posted together with the
        // item's limit. Otherwise a snackbar shows the maximum-valid-tickets number from the
        // payment settings.
        if (row.isAvailable()) {
            cartCount++;
            updateCartCountText();
            cartController.post(new TicketSlot(row.getTicket(), cartCount, row.getLimit()));
        } else {
            SnackbarHelper.showMessage(
                getContext(),
                getText2(R.string.ticket_store_max_ticket_error, ticketStore.getSettings().getPayment().getMaxValidTickets()),
                0);
        }
    }

    void removeFromCart() {
        // The count is clamped at 0: from 0 it stays 0, but a TicketSlot with count 0 is still
        // posted.
        cartCount = (cartCount - 1) >= 0 ? cartCount - 1 : 0;

        updateCartCountText();
        cartController.post(new TicketSlot(row.getTicket(), cartCount, row.getLimit()));
    }

    void updateCartCountText() {
        // The content description is built from the text just set, so screen readers read the same
        // number.
        countText.setText(String.format("%d", cartCount));
        countText.setContentDescription(
                getText2(R.string.accessibility_buy_tickets_in_cart, countText.getText().toString()));
    }


    private void loadBannerOnLayout(TicketSoldItem rowItem) {
        // A reused row may have been bound to another item before this post runs; in that case the
        // old banner is not loaded.
        if (row != rowItem) {
            return;
        }
        loadBanner(rowItem.getTicket().getBannerUrl());
    }

    void loadBanner(String rawUrl) {
        if (rawUrl != null) {
            if (bannerView != null) {
                int h = bannerView.getMeasuredHeight();

                // Skipped when the banner has not been measured yet or is hidden with height 0;
                // nothing retries the load.
                if (h > 0) {
                    // The image is resized to the measured size, center-cropped, and given a 10dp
                    // corner radius on the top corners only, with no margin.
                    Picasso.get()
                            .load(Uri.parse(rawUrl))
                            .resize(bannerView.getMeasuredWidth(), bannerView.getMeasuredHeight())
                            .centerCrop()
                            .transform(new jp.wasabeef.picasso.transformations.RoundedCornersTransformation(DensityUtils.dpToPx(getContext(), 10f), 0, jp.wasabeef.picasso.transformations.RoundedCornersTransformation.CornerType.TOP))
                            .into(bannerView);
                }
            }
        }
    }


    public TicketRow(Context context) {
        super(context);
    }
}
