package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.AppConfigInstance;
import app.client.AuthImageClientInstance;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import app.session.AppPreferences;

/**
 * Purchased ticket card row. onFinishInflate inflates row_buyed_ticket_card, and k fills the
 * fields that BuyedTicketRowBase reads.
 */
public final class BuyedTicketCardRowView extends BuyedTicketRowBase implements ke.a_2, ke.b_2 {

    private final ke.c_2 injector = new ke.c_2();

    private boolean inflated = false;

    /**
     * Built with new rather than by an inflater, so onFinishInflate is called by hand to inflate
     * the layout.
     */
    public static BuyedTicketRowBase create(Context context) {
        BuyedTicketCardRowView inst = new BuyedTicketCardRowView(context);
        inst.onFinishInflate();
        return inst;
    }

    public BuyedTicketCardRowView(Context context) {
        super(context);
        initDependencies();
    }

    private void initDependencies() {
        ke.c_2 ses = ke.c_2.c(injector);
        // Must be set before bind, which reads the daily code from it to pick the symbol and
        // colour.
        symbolStyles = new AppPreferences(getContext());
        ke.c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        AppConfigInstance.getInstance(getContext());
        // bind uses this to load the QR code.
        imageLoader = AuthImageClientInstance.getInstance(getContext());
        ke.c_2.c(ses);
    }

    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void k(ke.a_2 v) {
        topPart = v.g(R.id.row_buyed_ticket_card_top_part);
        validFromText = (TextView) v.g(R.id.row_buyed_ticket_card_valid_from_part1);
        validToText = (TextView) v.g(R.id.row_buyed_ticket_card_valid_to_part1);
        validFromTime = (TextView) v.g(R.id.row_buyed_ticket_card_valid_from_part2);
        validToTime = (TextView) v.g(R.id.row_buyed_ticket_card_valid_to_part2);
        priceText = (TextView) v.g(R.id.row_buyed_ticket_card_price);
        durationText = (TextView) v.g(R.id.row_buyed_ticket_card_duration);
        timeUnitText = (TextView) v.g(R.id.row_buyed_ticket_card_time_unit);
        tagText = (TextView) v.g(R.id.row_buyed_ticket_card_tag);
        countdownValue = (TextView) v.g(R.id.row_buyed_ticket_card_contdown_part1);
        countdownUnit = (TextView) v.g(R.id.row_buyed_ticket_card_contdown_unit_part1);
        countdownSecondary = (TextView) v.g(R.id.row_buyed_ticket_card_contdown_part2);
        countdownSecondaryUnit = (TextView) v.g(R.id.row_buyed_ticket_card_contdown_uni_part2);
        ticketCodeText = (TextView) v.g(R.id.row_buyed_ticket_card_ticket_code);
        noteText = (TextView) v.g(R.id.row_buyed_ticket_card_note);
        agencyNameText = (TextView) v.g(R.id.row_buyed_ticket_card_agency_name);
        symbolBackground = (ImageView) v.g(R.id.row_buyed_ticket_card_symbol_bck);
        symbolForeground = (TextView) v.g(R.id.row_buyed_ticket_card_symbol_frg);
        qrCodeView = (ImageView) v.g(R.id.row_buyed_ticket_card_qr_code);
        progressBar = (ProgressBar) v.g(R.id.row_buyed_ticket_card_progress_bar);
        descriptionText = (TextView) v.g(R.id.row_buyed_ticket_card_desc);
        validFromCountdown = (TextView) v.g(R.id.row_buyed_ticket_card_valid_from_countdown);
        validFromCountdownUnit = (TextView) v.g(R.id.row_buyed_ticket_card_valid_from_countdown_unit);
        validContainer = v.g(R.id.row_buyed_ticket_card_valid_container);
        beforeValidContainer = v.g(R.id.row_buyed_ticket_card_before_valid);
        expiredLabel = (TextView) v.g(R.id.row_buyed_ticket_card_valid_expire);
        // Runs last, after every field is assigned.
        notifyAttached();
    }

    @Override
    @oa.h_2
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if this runs again, so no duplicate children
        // are added.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_buyed_ticket_card, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }
}
