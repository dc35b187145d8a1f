/*
 * Concrete ticket card for the shop list, built on TicketRow. The constructor sets cartController
 * and ticketStore, then create inflates row_ticket_card once and runs onViewChanged. onViewChanged
 * assigns TicketRow's view fields and wires the add and subtract buttons to TicketRow's addToCart
 * and removeFromCart. Calls to loadBanner are routed through the UI thread executor before
 * reaching TicketRow's implementation.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import app.session.SharedFileStorage;

public final class TicketCardRowView extends TicketRow implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private boolean inflated = false;

    public static TicketRow create(Context context) {
        TicketCardRowView inst = new TicketCardRowView(context);
        inst.onFinishInflate();
        return inst;
    }

    public TicketCardRowView(Context context) {
        super(context);
        initDependencies();
    }

    private void initDependencies() {
        // Swaps injector in as the current notifier so this row is registered in it, then restores
        // the previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier ses = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        cartController = ListenerRegistry.getInstance(getContext());
        cartController = ListenerRegistry.getInstance(getContext());
        // Ticket store handed to TicketRow along with the cart controller.
        ticketStore = SharedFileStorage.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(ses);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    void loadBanner(String name) {
        // Posts the banner load to the UI thread with no delay, so it can be requested from any
        // thread while TicketRow's version touches views. The empty id puts it in no named task
        // group.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super reaches TicketRow's method; a plain super here would refer
                // to the Runnable's own superclass.
                TicketCardRowView.super.loadBanner(name);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews v) {
        // Fields read by TicketRow when it binds and updates the card.
        cardView = v.internalFindViewById(R.id.row_ticket_card_content);
        specialCardView = v.internalFindViewById(R.id.row_ticket_card_card);
        timeText = (TextView) v.internalFindViewById(R.id.row_ticket_card_duration);
        priceText = (TextView) v.internalFindViewById(R.id.row_ticket_card_price);
        typeText = (TextView) v.internalFindViewById(R.id.row_ticket_card_price_label);
        readableTimeText = (TextView) v.internalFindViewById(R.id.row_ticket_card_time_unit);
        tagText = (TextView) v.internalFindViewById(R.id.row_ticket_card_tag);
        countText = (TextView) v.internalFindViewById(R.id.row_ticket_card_quantity);
        noteText = (TextView) v.internalFindViewById(R.id.row_ticket_card_note);
        cartIcon = (ImageView) v.internalFindViewById(R.id.row_ticket_card_add);
        bannerView = (ImageView) v.internalFindViewById(R.id.row_ticket_card_bck_img);
        specialBadge = (ImageView) v.internalFindViewById(R.id.row_ticket_card_waterprint);
        // Kept local because it is needed only to attach its click listener.
        View subtractButton = v.internalFindViewById(R.id.row_ticket_card_sub);
        // findViewById returns null when the layout lacks an id, so each listener is attached only
        // if its button exists.
        if (cartIcon != null) {
            cartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCart();
                }
            });
        }

        if (subtractButton != null) {
            subtractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromCart();
                }
            });
        }

        // Called after the fields and listeners are set.
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated onFinishInflate calls from inflating the layout twice.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_ticket_card, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
