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

/**
 * Ticket card row. onFinishInflate inflates row_ticket_card, and k looks up its views.
 */
public final class TicketCardRowView extends TicketRow implements ke.a_2, ke.b_2 {

    private final ke.c_2 injector = new ke.c_2();

    private boolean inflated = false;

    /**
     * The view is built with new, not by an inflater, so onFinishInflate has to be called here or
     * the layout is never inflated.
     */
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
        ke.c_2 ses = ke.c_2.c(injector);
        ke.c_2.b(this);
        cartController = ListenerRegistry.getInstance(getContext());
        cartController = ListenerRegistry.getInstance(getContext());
        ticketStore = SharedFileStorage.getInstance(getContext());
        ke.c_2.c(ses);
    }

    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    void loadBanner(String name) {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                TicketCardRowView.super.loadBanner(name);
            }
        }, 0L);
    }

    @Override
    public void k(ke.a_2 v) {
        cardView = v.g(R.id.row_ticket_card_content);
        specialCardView = v.g(R.id.row_ticket_card_card);
        durationText = (TextView) v.g(R.id.row_ticket_card_duration);
        priceText = (TextView) v.g(R.id.row_ticket_card_price);
        priceLabelText = (TextView) v.g(R.id.row_ticket_card_price_label);
        timeUnitText = (TextView) v.g(R.id.row_ticket_card_time_unit);
        tagText = (TextView) v.g(R.id.row_ticket_card_tag);
        quantityText = (TextView) v.g(R.id.row_ticket_card_quantity);
        noteText = (TextView) v.g(R.id.row_ticket_card_note);
        addButton = (ImageView) v.g(R.id.row_ticket_card_add);
        backgroundImage = (ImageView) v.g(R.id.row_ticket_card_bck_img);
        waterprintImage = (ImageView) v.g(R.id.row_ticket_card_waterprint);
        View subtractButton = v.g(R.id.row_ticket_card_sub);
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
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

        // Called only after every field has been assigned.
        notifyAttached();
    }

    @Override
    @oa.h_2
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate runs again. A second
        // inflate would add a duplicate set of children.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_ticket_card, this);
            injector.a(this);
        }
        // The super call runs on every invocation, including repeated ones.
        super.onFinishInflate();
    }
}
