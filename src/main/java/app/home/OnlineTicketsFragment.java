/*
 * Runs the online ticket purchase screen: a horizontal carousel of ticket types whose chosen
 * counts form a cart, a running price, an email field, stored-card controls and a list of tickets
 * already bought. Cart changes arrive as event-bus messages, update ticketCart and pass through
 * refreshPrice, which recomputes the total, checks it against the configured limit of valid
 * tickets, sets the button states and issues a new callId. startPayment turns the cart into a
 * payment request; on success the first requested ticket's count is reset and either the
 * transaction list is synced or the payment result screen is opened. loadStoredCard asks the
 * server whether a card is stored for the selected item and redraws the card row. The view fields
 * start null and are assigned from outside this class, so several callbacks check them before
 * touching the UI.
 */
package app.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cz.privelor.app.NestedLinearLayoutManager;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.CheckStoredCardResponse;
import cz.privelor.app.api.responses.CreateNewPaymentResponse;
import cz.privelor.app.api.responses.TransactionListResponse;
import cz.privelor.app.models.NewPaymentParams2;
import cz.privelor.app.models.persistent.BuyedTicket;
import cz.privelor.app.models.persistent.Ticket;
import app.ui.Logger;
import cz.privelor.app.views.TitleButtonView;

import app.ui.DensityUtils;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.events.AutoUpdateEvent;
import app.events.BackNavbarEvent;
import app.events.CountValue;
import app.events.LogoutEvent;
import app.events.ScreenArgs;
import app.events.TicketSlot;
import app.events.TicketsChangedEvent;
import app.events.TitleValue;

import app.screens.BaseFragment;
import app.screens.ProgressDialogFragment;

import app.client.DatabaseHelper;
import app.client.SnackbarHelper;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import app.session.AppPreferences;
import app.session.FileStorage;

import app.presenters.PositionSnapHelper;
import app.presenters.RequestExecutor;
import app.presenters.TicketCountMap;

import app.adapters.TicketCarouselUpdater;
import app.adapters.TicketListModel;

import retrofit2.Call;

import com.squareup.otto.Subscribe;

/**
 * Holds the screen logic only; the view fields, adapters and stores are assigned by
 * OnlineTicketsScreen before setUpViews runs.
 */
public class OnlineTicketsFragment extends BaseFragment {

    // injected
    RecyclerView ticketList;

    ScrollingPagerIndicator pagerIndicator;

    /**
     * Its checked state is sent as the save-card flag of the payment request.
     */
    CheckBox saveCardCheckBox;

    /**
     * Visible only when the server reports a stored card; its state is sent as the use-stored-card
     * flag and switches the label of nextButton.
     */
    CheckBox useStoredCardCheckBox;

    NestedScrollView scrollView;

    TextView priceText;

    TextView cardNumberText;

    ImageView cardLogoImage;

    ImageView specialPartnersImage;

    Button nextButton;

    EditText emailEdit;

    TitleButtonView titleView;

    TextView specialDescText;

    /**
     * Vertical list of bought tickets, fed by buyedTicketsAdapter.
     */
    RecyclerView buyedTicketsList;

    /**
     * Clicking it opens the remember-card explanation dialog.
     */
    View saveCardHelpView;

    // ui state
    TicketListModel ticketsAdapter;
    /**
     * Local database: the source of bought tickets counted against the limit and of the current
     * user's email hint, and the place where server transactions are synced.
     */
    DatabaseHelper ticketStore;
    TicketCarouselUpdater buyedTicketsAdapter;
    /**
     * Supplies the payment limit read through getPayment().getMaxValidTickets().
     */
    FileStorage appConfig;
    /**
     * Keeps the last entered email between visits.
     */
    AppPreferences sessionPrefs;

    /**
     * Seeded with the current time; read only by generateCallId.
     */
    Random random = new Random(System.currentTimeMillis());
    /**
     * Replaced on every price refresh and after a failed payment; the subclass saves it and
     * restores it across instance state.
     */
    String callId = "";
    /**
     * Cart mapping each ticket type to its chosen count. Entries may hold 0, so every sum
     * multiplies by the count and startPayment skips zero entries.
     */
    TicketCountMap ticketCart = new TicketCountMap();

    // screen state
    /**
     * selected index in carousel ticket list cart
     */
    int selectedIndex;
    /**
     * When non-null, the screen sells this one ticket: it supplies title, description and partner
     * image, disables the bought-section refresh and wins in getCheckedItemId.
     */
    Ticket specialTicket;

    /**
     * Item id sent to the stored-card check: the special ticket's id if set, else the first key in
     * the cart's iteration order, else null for an empty cart.
     */
    String getCheckedItemId() {
        if (specialTicket != null) {
            return specialTicket.getItemID();
        } else if (!ticketCart.isEmpty()) {
            return ticketCart.keySet().iterator().next().getItemID();
        }
        return null;
    }

    /**
     * Positive-button handler of the remember-card dialog; it takes no action, so the button only
     * closes the dialog.
     */
    private static void onRememberCardOk(DialogInterface dialog, int which) {}

    /**
     * Joins a random int and the current Unix time in seconds, both in hex, with a dash; e.g.
     * random 255 at 4096 s gives "ff-1000", and a negative int prints as eight hex digits, such as
     * -1 giving "ffffffff".
     */
    private String generateCallId() {
        return Integer.toHexString(random.nextInt()) + "-" + Integer.toHexString((int) (System.currentTimeMillis() / 1000));
    }

    /**
     * Loads every stored BuyedTicket and counts those whose validTo, compared in epoch
     * milliseconds, is still in the future.
     */
    private int countValidTickets() {
        int count = 0;

        for (Iterator iterator = ticketStore.getStore().boxFor(BuyedTicket.class).getAll().iterator(); iterator.hasNext(); ) {
            BuyedTicket buyedTicket = (BuyedTicket) iterator.next();
            if (buyedTicket.validTo() > System.currentTimeMillis()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Recomputes the price and the count of valid plus carted tickets, then updates the text, its
     * accessibility label and both button states. Example: two tickets at 30 and one at 50 give
     * 110; with 3 valid bought tickets, maxTickets becomes 6.
     */
    private void refreshPrice() {
        // Returns early while views are not bound, so nothing below runs and callId is kept.
        if (priceText == null) {
            return;
        }

        float price = 0;
        int maxTickets = countValidTickets();

        // Stays "czk" when the cart is empty; otherwise it takes the currency of the last entry
        // iterated.
        String priceName = "czk";
        for (Map.Entry<Ticket, Integer> cartItem : ticketCart.entrySet()) {
            price += cartItem.getKey().getPrice() * cartItem.getValue();
            priceName = cartItem.getKey().getPriceName();
            maxTickets += cartItem.getValue();
        }

        priceText.setText(String.format("%s %s", TextUtils2.formatNumber(price), priceName));
        priceText.setContentDescription(getString(R.string.accessibility_buy_ticket_price) + " " + priceText.getText().toString());
        // Carousel selection stays enabled only while the total is strictly below the limit,
        // leaving room for one more ticket; with a limit of 10, a total of 10 disables it.
        setNextButtonEnabled(maxTickets < appConfig.getPayment().getMaxValidTickets());
        // Payment needs a positive price and a total within the limit.
        nextButton.setEnabled(isPaymentAllowed());
        callId = generateCallId();
    }

    /**
     * Posted from setUpViews only when specialTicket is set, so the dereference has a value.
     */
    private void loadSpecialImage() {
        loadImage(specialTicket.getImageUrl());
    }

    /**
     * Forwards the vertical scroll offset to the navbar.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        navbar.onScrolled(scrollY);
    }

    /**
     * Registered on useStoredCardCheckBox in setUpViews: checked shows the direct-pay label,
     * unchecked the go-to-gateway label.
     */
    private void onSaveCardToggled(CompoundButton buttonView, boolean isChecked) {
        nextButton.setText(isChecked ? R.string.ticket_store_pay : R.string.ticket_store_go_to_gateway);
    }

    /**
     * Writes server transactions into the local store; in special-ticket mode it then posts a
     * back-navigation event and a CountValue of 2.
     */
    private void onTransactionsLoaded(TransactionListResponse response) {
        ticketStore.syncTickets(response.getTransactions());
        if (specialTicket != null) {
            eventBus.post(new BackNavbarEvent());
            eventBus.post(new CountValue(2));
        }
    }

    /**
     * Only the success path is handled; the response feeds onTransactionsLoaded.
     */
    private void loadTransactionList() {
        apiExecutor.execute(apiService.paymentTransactionList())
                .onOk(response -> OnlineTicketsFragment.this.onTransactionsLoaded(response));
    }

    /**
     * Same sums as refreshPrice without touching views. An empty cart gives price 0 and so false;
     * a limit of 10 with 8 valid and 2 carted totals 10 and is allowed.
     */
    private boolean isPaymentAllowed() {
        float price = 0;
        int maxTickets = countValidTickets();

        for (Map.Entry<Ticket, Integer> cartItem : ticketCart.entrySet()) {
            price += cartItem.getKey().getPrice() * cartItem.getValue();
            maxTickets += cartItem.getValue();
        }
        return price > 0 && (maxTickets <= appConfig.getPayment().getMaxValidTickets());
    }

    /**
     * Skipped in special-ticket mode; when refreshTickets returns true the stored card is checked
     * again, otherwise only a debug line is logged.
     */
    void refreshBuyedSection() {
        if (specialTicket == null) {
            boolean tillValid = buyedTicketsAdapter.refreshTickets();
            if (tillValid) {
                Logger.debug("OnlineTicketsFragment", "invalidateBuyedSection reinit tickets");
                loadStoredCard();
            } else {
                Logger.debug("OnlineTicketsFragment", "invalidateBuyedSection without change");
            }
        }
    }

    /**
     * Runs only once the view has a measured height, because the target width comes from the
     * measured width; a null url or an unmeasured view makes it do nothing.
     */
    void loadImage(String url) {
        if (url != null && specialPartnersImage != null && specialPartnersImage.getMeasuredHeight() > 0) {
            Picasso.get()
                    .load(Uri.parse(url))
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The view may have been released while the bitmap was loading.
                            if (specialPartnersImage != null) {
                                int width = specialPartnersImage.getMeasuredWidth();
                                // Keeps the bitmap's aspect ratio at the view's width: a 400x200
                                // bitmap in a 1080 px view gets height 540.
                                int height = (int) (((float) bitmap.getHeight() / bitmap.getWidth()) * width);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) specialPartnersImage.getLayoutParams();
                                params.width = width;
                                params.height = height;
                                specialPartnersImage.setImageBitmap(bitmap);
                                specialPartnersImage.setLayoutParams(params);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        }
    }

    /**
     * Toggles the carousel adapter's selected state; nextButton itself is not changed here.
     */
    void setNextButtonEnabled(boolean enabled) {
        ticketsAdapter.setSelected(enabled);
    }

    /**
     * Null check covers calls arriving after the views were released, such as the delayed call in
     * the subclass.
     */
    void updateNextButton() {
        if (nextButton != null) {
            nextButton.setEnabled(isPaymentAllowed());
        }
    }

    /**
     * Opens the settings screen through the event bus.
     */
    void openHistory() {
        eventBus.post(ScreenArgs.createSettings());
    }

    /**
     * Validates the email, builds a request from non-zero cart entries and submits it behind a
     * progress dialog.
     */
    void startPayment() {
        AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        awesomeValidation.addValidation(emailEdit, Patterns.EMAIL_ADDRESS, getString(R.string.reg_err_login));

        // an empty email field falls back to the account email shown as hint
        boolean ok = TextUtils2.isNullOrEmpty(emailEdit.getText().toString())
                && TextUtils2.hasLength(emailEdit.getHint());

        // A non-empty entry is remembered even when it then fails validation.
        if (!emailEdit.getText().toString().isEmpty()) {
            sessionPrefs.getLastEmail().put(emailEdit.getText().toString());
        }

        // When ok is true the validator is never run, so an empty field with a hint shows no
        // error.
        if (ok || awesomeValidation.validate()) {
            nextButton.setEnabled(false);

            List<NewPaymentParams2.Ticket> tickets = new ArrayList<>();
            float price = 0;
            for (Map.Entry<Ticket, Integer> cartItem : ticketCart.entrySet()) {
                Ticket ticket = cartItem.getKey();
                if (cartItem.getValue() > 0) {
                    tickets.add(new NewPaymentParams2.Ticket(ticket.getPrice(), cartItem.getValue(), ticket.getItemID()));
                    price += cartItem.getValue() * ticket.getPrice();
                }
            }

            String email = emailEdit.getText().toString();
            // Reached empty only through the ok path, which guarantees a non-empty hint.
            if (email.isEmpty()) {
                email = emailEdit.getHint().toString();
            }
            NewPaymentParams2 params = new NewPaymentParams2(email, saveCardCheckBox.isChecked(), useStoredCardCheckBox.isChecked(), price, tickets);

            ProgressDialogFragment.showLoading(this);
            nextButton.setEnabled(false);

            apiExecutor.enqueue(secondApiService.createPayment(params), new RequestExecutor.ResponseCallback<CreateNewPaymentResponse>() {
                @Override
                public void onOk(CreateNewPaymentResponse response) {
                    // Sets the count of the first requested ticket back to 0 and then recomputes
                    // the price, which also issues a new callId.
                    ticketsAdapter.updateCounts(tickets.get(0).itemID, 0);
                    refreshPrice();

                    // A finished payment needed no gateway, so bought tickets are fetched; a url
                    // opens the payment result screen with the cart and the special-mode flag;
                    // neither shows a general error.
                    if (response.isFinished()) {
                        loadTransactionList();
                    } else if (response.getUrl() != null) {
                        eventBus.post(ScreenArgs.createPaymentResult(response, ticketCart, specialTicket != null));
                    } else {
                        SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_payment_gateway_error_general, 1);
                    }
                }

                @Override
                public void onApiError(int statusCode, int errorCode, String exceptionName) {
                    // These two error codes get the cannot-use-stored-card message; every other
                    // code gets the general one.
                    if (errorCode == -11000 || errorCode == -11002) {
                        SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_payment_gateway_error_cannot_use_stored_card, 1);
                    } else {
                        SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_payment_gateway_error_general, 1);
                    }
                    // After an API error a fresh callId is issued and the stored card is checked
                    // again, since its state may have changed.
                    callId = generateCallId();
                    loadStoredCard();
                }

                @Override
                public void onException(Throwable throwable) {
                    SnackbarHelper.showResourceMessage(getContext(), R.string.ticket_store_payment_gateway_error_general, 1);
                }

                // Hides the progress dialog and recomputes the button from the cart, undoing the
                // two disables above.
                @Override
                public void onFinnaly() {
                    ProgressDialogFragment.dismissLoading(OnlineTicketsFragment.this);
                    updateNextButton();
                }
            });
        }
    }

    void showRememberCardInfo() {
        new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.ticket_store_remember_card)
                .setMessage(R.string.ticket_store_remember_card_hint)
                .setPositiveButton(R.string.gen_ok, (dialog, which) -> onRememberCardOk(dialog, which))
                .show();
    }

    /**
     * Hands the navbar and the scroll view to the base class as its padded views.
     */
    @Override
    protected View[] getPaddedViews() {
        return new View[] {navbar, scrollView};
    }

    /**
     * Runs once the views are bound: wires both lists, applies special mode, restores the email,
     * then refreshes price, bought section and stored card in that order.
     */
    @Override
    protected void setUpViews() {
        super.setUpViews();

        buyedTicketsList.setLayoutManager(new NestedLinearLayoutManager(getContext(), RecyclerView.VERTICAL));
        buyedTicketsList.setAdapter(buyedTicketsAdapter);
        buyedTicketsList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ticketList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        scrollView.setClipToPadding(false);
        if (navbarVisible) {
            // A 60 dp top padding, only with the navbar shown, starts content below it while
            // clipToPadding false lets it scroll underneath.
            scrollView.setPadding(0, DensityUtils.dpToPx(getContext(), 60f), 0, 0);
        }

        ticketsAdapter.setTicket(specialTicket);
        // hashCode identifies this fragment to the adapter; onTicketBuy accepts only TicketSlot
        // events carrying the same value.
        ticketsAdapter.bindTicket(selectedIndex, ticketCart, hashCode());
        ticketList.setAdapter(ticketsAdapter);
        if (specialTicket != null) {
            ticketList.setOverScrollMode(View.OVER_SCROLL_NEVER);
            titleView.setTitle(specialTicket.getSpecialTitle());
            specialDescText.setText(specialTicket.getSpecialDesc());
            specialPartnersImage.setVisibility(View.VISIBLE);
            // Posted so the view is measured first; loadImage does nothing at zero height.
            specialPartnersImage.post(this::loadSpecialImage);
        } else {
            specialDescText.setVisibility(View.GONE);
            specialPartnersImage.setVisibility(View.GONE);
        }

        // Snaps the carousel to whole items, and the pager indicator follows its position.
        new PositionSnapHelper().attachToRecyclerView(ticketList);
        pagerIndicator.attachToRecyclerView(ticketList);
        ticketList.scrollToPosition(selectedIndex);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        useStoredCardCheckBox.setOnCheckedChangeListener(this::onSaveCardToggled);
        // The current user's email becomes the hint that startPayment falls back to for an empty
        // field.
        if (ticketStore.getCurrentUser() != null) {
            emailEdit.setHint(ticketStore.getCurrentUser().getEmail());
        }
        emailEdit.setText(sessionPrefs.getLastEmail().getOr(""));
        // Puts the cursor after the restored text.
        emailEdit.setSelection(emailEdit.getText().length());

        refreshPrice();

        refreshBuyedSection();

        // Runs after refreshPrice so getCheckedItemId sees the current cart.
        loadStoredCard();

        ViewAccessibility.instance.applyButtonInFragment(this, R.id.frg_online_tickets_history_btn);
        saveCardHelpView.setContentDescription(getString(R.string.accessibility_more_info));
    }

    /**
     * Periodic update: checks the bought tickets again.
     */
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        refreshBuyedSection();
    }

    /**
     * Refreshes the bought list only; unlike refreshBuyedSection, it neither reloads the stored
     * card nor skips special mode.
     */
    @Subscribe
    public void onChangeTickets(TicketsChangedEvent event) {
        buyedTicketsAdapter.refreshTickets();
    }

    /**
     * Selects a ticket by its title: finds its index, has the adapter set its count to 1, scrolls
     * there and recomputes the price.
     */
    @Subscribe
    public void onSelectTicket(TitleValue event) {
        selectedIndex = ticketsAdapter.indexOfTicket(event.getTitle());
        ticketsAdapter.updateCounts(event.getTitle(), 1);
        ticketList.scrollToPosition(selectedIndex);
        refreshPrice();
    }

    /**
     * Compares the event's count with this fragment's hashCode, so events from other instances are
     * ignored; the event index becomes the ticket's quantity.
     */
    @Subscribe
    public void onTicketBuy(TicketSlot event) {
        if (event.getCount() == hashCode()) {
            ticketCart.put(event.getTicket(), event.getIndex());
            refreshPrice();
        }
    }

    /**
     * The stored card belongs to the user, so a logout rechecks it.
     */
    @Subscribe
    public void onUserLogout(LogoutEvent event) {
        loadStoredCard();
    }

    /**
     * Asks the server about a stored card for getCheckedItemId, which may be null, and redraws the
     * card row; the views may be gone by the time the response arrives.
     */
    void loadStoredCard() {
        Call request = apiService.checkStoredCard(getCheckedItemId());
        apiExecutor.enqueue(request, new RequestExecutor.ResponseCallback<CheckStoredCardResponse>() {
            @Override
            public void onOk(CheckStoredCardResponse result) {
                // Spaces the masked number character by character for screen readers, e.g. "4123"
                // becomes " 4 1 2 3 ".
                StringBuilder nums = new StringBuilder();
                nums.append(" ");
                if (result.getPanMas() != null) {
                    for (int index = 0; index < result.getPanMas().length(); index++) {
                        nums.append(result.getPanMas().charAt(index)).append(" ");
                    }
                }

                Logger.log(Logger.LogLevel.INFO, "OnlineTicketsFragment", "stored card %b %s ",
                        result.isStored(), result.getPanMas());
                if (cardNumberText != null) {
                    char cardType = ' ';
                    if (TextUtils2.isNotEmpty(result.getPanMas())) {
                        cardType = result.getPanMas().charAt(0);
                    }

                    String cardName = null;
                    // The first character picks the logo: '4' Visa, '5' Mastercard, anything else,
                    // including an empty number, the generic logo.
                    switch (cardType) {
                        case '4':
                            cardLogoImage.setImageResource(R.drawable.card_logo_visa);
                            cardName = "visa";
                            break;
                        case '5':
                            cardLogoImage.setImageResource(R.drawable.card_logo_mc);
                            cardName = "mastercard";
                            break;
                        default:
                            cardLogoImage.setImageResource(R.drawable.card_logo_other);
                            cardName = "";
                    }

                    cardNumberText.setText(result.getPanMas());
                    cardNumberText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    cardNumberText.setContentDescription(getString(R.string.accessibility_tickets_stored_card, cardName, nums.toString()));
                    useStoredCardCheckBox.setVisibility(result.isStored() ? View.VISIBLE : View.GONE);
                    // Without a stored card, the plain card_logo replaces the logo chosen above.
                    if (result.isStored()) {
                        useStoredCardCheckBox.setChecked(true);
                    } else {
                        useStoredCardCheckBox.setChecked(false);
                        cardLogoImage.setImageResource(R.drawable.card_logo);
                    }
                }
            }

            @Override
            public void onApiError(int statusCode, int errorCode, String exceptionName) {
                // An API error hides and unchecks the stored-card option, clears the number and
                // hides it from accessibility.
                if (cardNumberText != null) {
                    useStoredCardCheckBox.setVisibility(View.GONE);
                    useStoredCardCheckBox.setChecked(false);
                    cardNumberText.setText("");
                    cardNumberText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    cardLogoImage.setImageResource(R.drawable.card_logo);
                }
                Logger.logMessage(Logger.LogLevel.INFO, "OnlineTicketsFragment", "stored card error");
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception resets only the checkbox; number and logo keep their earlier
                // values.
                if (useStoredCardCheckBox != null) {
                    useStoredCardCheckBox.setVisibility(View.GONE);
                    useStoredCardCheckBox.setChecked(false);
                }
            }

            @Override
            public void onFinnaly() {
            }
        });
    }
}
