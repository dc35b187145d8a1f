/*
 * Builds the card row for a purchased ticket, while BuyedTicketRowBase does all the rendering. The
 * constructor fills the base fields: preferences, event target and image loader. create() then
 * calls onFinishInflate, which inflates row_buyed_ticket_card into this view once and has the
 * notifier run onViewChanged. onViewChanged copies each child view into the base class fields and
 * then calls notifyAttached. A row built with the constructor alone, without onFinishInflate,
 * keeps every view field null, so bind would fail.
 */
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

public final class BuyedTicketCardRowView extends BuyedTicketRowBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier that holds the listener registered in initDependencies and later calls
     * onViewChanged on it after inflation.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Guards onFinishInflate so the layout is inflated and the views looked up once, even though
     * create calls it and the framework may call it again.
     */
    private boolean inflated = false;

    /**
     * Factory that returns a row whose layout is already inflated and whose view fields are set,
     * ready for bind.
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
        // Makes injector the current notifier so the registration below is recorded in injector;
        // the previous notifier is kept in ses and put back at the end so other views being built
        // keep their own.
        org.androidannotations.api.view.OnViewChangedNotifier ses = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        symbolStyles = new AppPreferences(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        AppConfigInstance.getInstance(getContext());
        imageLoader = AuthImageClientInstance.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(ses);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Searches this view's own children, which come from the layout inflated into it.
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews v) {
        // Runs once after inflation. Every id must exist in row_buyed_ticket_card, because
        // findViewById returns null for a missing id and the base class uses these fields without
        // null checks.
        topPart = v.internalFindViewById(R.id.row_buyed_ticket_card_top_part);
        validFromText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_from_part1);
        validToText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_to_part1);
        validFromTime = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_from_part2);
        validToTime = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_to_part2);
        priceText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_price);
        durationText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_duration);
        timeUnitText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_time_unit);
        tagText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_tag);
        countdownValue = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_contdown_part1);
        countdownUnit = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_contdown_unit_part1);
        countdownSecondary = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_contdown_part2);
        countdownSecondaryUnit = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_contdown_uni_part2);
        ticketCodeText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_ticket_code);
        noteText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_note);
        agencyNameText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_agency_name);
        symbolBackground = (ImageView) v.internalFindViewById(R.id.row_buyed_ticket_card_symbol_bck);
        symbolForeground = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_symbol_frg);
        qrCodeView = (ImageView) v.internalFindViewById(R.id.row_buyed_ticket_card_qr_code);
        progressBar = (ProgressBar) v.internalFindViewById(R.id.row_buyed_ticket_card_progress_bar);
        descriptionText = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_desc);
        validFromCountdown = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_from_countdown);
        validFromCountdownUnit = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_from_countdown_unit);
        validContainer = v.internalFindViewById(R.id.row_buyed_ticket_card_valid_container);
        beforeValidContainer = v.internalFindViewById(R.id.row_buyed_ticket_card_before_valid);
        expiredLabel = (TextView) v.internalFindViewById(R.id.row_buyed_ticket_card_valid_expire);
        // Called only after all fields are assigned, so anything it triggers sees complete views.
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Passing this as the root attaches the layout's views as children of this row.
            RelativeLayout.inflate(getContext(), R.layout.row_buyed_ticket_card, this);
            // Calls onViewChanged on the listener registered in initDependencies, which is this
            // row.
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
