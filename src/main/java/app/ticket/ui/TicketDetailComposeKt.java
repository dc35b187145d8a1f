/*
 * Builds the ticket detail screen in two layers. TicketDetailScreen reads the sending, loading,
 * ticket number and ticket values from TicketDetailViewModel and passes them to
 * TicketDetailContent, together with a SendTicketAction that calls sendTicketDocument with a
 * ShowDialogAction for the result. TicketDetailContent gives MainLayoutCompose one warning
 * AlertMessage, the sending flag and a ContentLambda that shows LoadingCompose while loading and
 * otherwise a column of display fields, a transaction detail button and a send-document button.
 * When composer.w() is non-null, each function passes it an object that calls the same function
 * again with its captured arguments and changed | 1.
 */
package app.ticket.ui;

import android.content.Context;

import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.p0_2;
import androidx.compose.ui.platform.z_2;

import c0.m2_2;
import c0.o1_2;
import c0.q1_2;

import com.bravovex.kodis.virtualcardlib.db.Ticket2;

import h1.k0_2;

import jc.a0_2;

import res.Strings;

import resources.CardUiState;

import s.m0_2;

import utils.Utils;

import app.ticket.AlertMessage;
import app.ticket.TicketDetailViewModel;

public final class TicketDetailComposeKt {

    /**
     * Reads every value from the view model on each call; of changed, only the bits kept by & 112
     * are forwarded.
     */
    public static final void TicketDetailScreen(final e3.l_2 navController, final CardUiState resourceProvider, final TicketDetailViewModel viewModel, c0.k_2 parentComposer, final int changed) {
        wc.o_2.g(navController, "navController");
        wc.o_2.g(resourceProvider, "resourceProvider");
        wc.o_2.g(viewModel, "viewModel");
        c0.k_2 composer = parentComposer.p(1510640480);
        if (c0.m_2.O())
            c0.m_2.Z(1510640480, changed, -1, "com.vendor.transit.virtualcardlib.compose.TicketDetailCompose (TicketDetailCompose.kt:32)");

        // The value is cast to Boolean and unboxed, so a null sending value throws
        // NullPointerException; the loading value below is handled the same way.
        boolean booleanValue = ((Boolean) viewModel.getSending().getValue()).booleanValue();
        // Captured by SendTicketAction and handed to each ShowDialogAction it creates.
        final Context context = (Context) composer.O(z_2.g());

        // Sends the ticket document and reports the result in a dialog
        final class SendTicketAction extends wc.p_2 implements vc.a_2 {
            public final void sendTicket() {
                viewModel.sendTicketDocument(new ShowDialogAction(context));
            }

            @Override
            public Object z() {
                sendTicket();
                return a0_2.a;
            }

            SendTicketAction() {
                super(0);
            }
        }

        // The ticket number becomes cardNo and the ticket may arrive as null. Flags are (changed &
        // 112) | 8 | 32768, so bits 4–6 of changed plus two fixed bits; e.g. changed = 0 gives
        // 32776 and changed = 112 gives 32888.
        TicketDetailContent(navController, resourceProvider, ((Boolean) viewModel.getLoading().getValue()).booleanValue(), (String) viewModel.getTicketNumber().getValue(), (Ticket2) viewModel.getTicket().getValue(), booleanValue, new SendTicketAction(), composer, (changed & 112) | 8 | 32768);
        if (c0.m_2.O())
            c0.m_2.Y();

        o1_2 kotlinSyntheticCallSetter = composer.w();
        if (kotlinSyntheticCallSetter == null)
            return;

        // Captures navController, resourceProvider, viewModel and changed so the whole screen can
        // be called again with them.
        final class ScreenSetter extends wc.p_2 implements vc.p_2 {
            ScreenSetter() {
                super(2);
            }

            public final void recompose(c0.k_2 composer, int flags) {
                // changed | 1 sets the lowest bit on top of the original value, e.g. 6 becomes 7
                // and 7 stays 7.
                TicketDetailScreen(navController, resourceProvider, viewModel, composer, changed | 1);
            }

            @Override
            public Object m0(Object obj, Object obj2) {
                recompose((c0.k_2) obj, ((Number) obj2).intValue());
                return a0_2.a;
            }
        }

        kotlinSyntheticCallSetter.a(new ScreenSetter());
    }

    /**
     * Works only on resolved values, so it needs no view model. ticket may be null only while
     * loading is true, because the other branch reads its fields.
     */
    public static final void TicketDetailContent(final e3.l_2 navController, final CardUiState resourceProvider, final boolean loading, final String cardNo, final Ticket2 ticket, final boolean sending, final vc.a_2<a0_2> onSendTicketDocumentClick, c0.k_2 parentComposer, final int changed) {
        wc.o_2.g(navController, "navController");
        wc.o_2.g(resourceProvider, "resourceProvider");
        wc.o_2.g(cardNo, "cardNo");
        wc.o_2.g(onSendTicketDocumentClick, "onSendTicketDocumentClick");
        c0.k_2 composer = parentComposer.p(-820705796);
        if (c0.m_2.O())
            c0.m_2.Z(-820705796, changed, -1, "com.vendor.transit.virtualcardlib.compose.TicketDetailCompose (TicketDetailCompose.kt:75)");

        // Shows the ticket details, or a loading indicator while loading
        final class ContentLambda extends wc.p_2 implements vc.p_2 {
            public final void content(c0.k_2 composer, int flags) {
                // When (flags & 11) equals 2 and composer.s() is true, composer.y() is called and
                // nothing else runs; e.g. flags 2 gives 2 and qualifies, while flags 3 gives 3 and
                // builds the content.
                if ((flags & 11) == 2 && composer.s()) {
                    composer.y();
                    return;
                }
                if (c0.m_2.O())
                    c0.m_2.Z(1515609240, flags, -1, "com.vendor.transit.virtualcardlib.compose.TicketDetailCompose.<anonymous> (TicketDetailCompose.kt:98)");
                // Each branch opens with composer.e under its own key, 51682410 for the details
                // and 51687396 for the loading box; the closing c0.m_2.Y() check runs after
                // either.
                if (!loading) {
                    composer.e(51682410);

                    o0.h_2.a_2 modifier = o0.h_2.s_3;
                    float startPadding = d2.h_2.m(20);
                    float endPadding = d2.h_2.m(20);
                    float bottomPadding = d2.h_2.m(15);
                    // 20 goes to start and end, 15 to bottom, and 0.0f to the top position.
                    o0.h_2 columnModifier = s.b0_2.m(modifier, startPadding, 0.0f, endPadding, bottomPadding, 2, null);
                    String cardNoText = cardNo;
                    int parentChanged = changed;
                    Ticket2 currentTicket = ticket;
                    CardUiState provider = resourceProvider;
                    e3.l_2 controller = navController;
                    vc.a_2<a0_2> sendClick = onSendTicketDocumentClick;
                    composer.e(-483455358);

                    s.c_2.k_2 verticalArrangement = s.c_2.a.c();
                    o0.b_2.a_2 alignment = o0.b_2.a;
                    k0_2 columnPolicy = s.o_2.a(verticalArrangement, alignment.g(), composer, 0);
                    composer.e(-1323940314);

                    d2.e_2 density = composer.O(p0_2.e());
                    d2.r_2 layoutDirection = composer.O(p0_2.j());
                    c2_2 viewConfiguration = composer.O(p0_2.n());
                    j1.f_2.a_2 node = j1.f_2.n;
                    vc.a_2<j1.f_2> nodeFactory = node.a();

                    vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> skippableUpdate = h1.y_2.a(columnModifier);
                    // Node setup follows a fixed order that the button column and loading box
                    // repeat: check composer.u(), r(), then P(nodeFactory) when composer.m() is
                    // true or D() otherwise, t(), four m2_2.b updates for policy, density, layout
                    // direction and view configuration, h(), then skippableUpdate.I.
                    if (!(composer.u() instanceof c0.f_2))
                        c0.i_2.c();
                    composer.r();
                    if (composer.m())
                        composer.P(nodeFactory);
                    else
                        composer.D();

                    composer.t();
                    c0.k_2 updater = m2_2.a(composer);

                    m2_2.b(updater, columnPolicy, node.d());
                    m2_2.b(updater, density, node.b());
                    m2_2.b(updater, layoutDirection, node.c());
                    m2_2.b(updater, viewConfiguration, node.f());

                    composer.h();

                    skippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);

                    composer.e(2058660585);
                    composer.e(-1163856341);

                    // Only this field carries bits of changed: (parentChanged >> 6) & 112 moves
                    // bits 10–12 to bits 4–6 before | 113246208; e.g. changed = 7168 gives 112 and
                    // flags 113246320. The other fields pass 113246208 alone.
                    TextFieldComposeKt.TextFieldCompose(m1.e_2.b(Strings.card_number, composer, 0), cardNoText, false, null, null, null, null, CardNoChangeHandler.INSTANCE, true, composer, (parentChanged >> 6) & 112 | 113246208, 124);

                    String ticketNameLabel = m1.e_2.b(Strings.ticket_name, composer, 0);
                    wc.o_2.d(currentTicket);
                    // From here the ticket's name, zones, validFrom, validTo and price are read,
                    // and the button later reads eshopTransactionId, so a null ticket fails in
                    // this branch.
                    TextFieldComposeKt.TextFieldCompose(ticketNameLabel, currentTicket.name, false, null, null, null, null, CardNoInputHandler.INSTANCE, true, composer, 113246208, 124);
                    TextFieldComposeKt.TextFieldCompose(m1.e_2.b(Strings.ticket_zones, composer, 0), currentTicket.zones, false, null, null, null, null, CardNumberInputHandler.INSTANCE, true, composer, 113246208, 124);

                    String validFromLabel = m1.e_2.b(Strings.valid_from, composer, 0);

                    // Each date goes through M() and Utils.convertLocalDateToString before
                    // display; a null validFrom or validTo throws NullPointerException at the M()
                    // call.
                    ne.f_2 validFromDate = currentTicket.validFrom.M();
                    wc.o_2.f(validFromDate, "ticket.validFrom.toLocalDate()");

                    String formatDate = Utils.INSTANCE.convertLocalDateToString(validFromDate);
                    wc.o_2.f(formatDate, "Utils.convertLocalDateTo….validFrom.toLocalDate())");
                    TextFieldComposeKt.TextFieldCompose(validFromLabel, formatDate, false, null, null, null, null, ValidFromInputHandler.INSTANCE, true, composer, 113246208, 124);

                    String validToLabel = m1.e_2.b(Strings.valid_to, composer, 0);

                    ne.f_2 validToDate = currentTicket.validTo.M();
                    wc.o_2.f(validToDate, "ticket.validTo.toLocalDate()");
                    String formatDate2 = Utils.INSTANCE.convertLocalDateToString(validToDate);
                    wc.o_2.f(formatDate2, "Utils.convertLocalDateTo…et.validTo.toLocalDate())");
                    TextFieldComposeKt.TextFieldCompose(validToLabel, formatDate2, false, null, null, null, null, ValidToInputHandler.INSTANCE, true, composer, 113246208, 124);
                    TextFieldComposeKt.TextFieldCompose(m1.e_2.b(Strings.ticket_price, composer, 0), currentTicket.price, false, null, null, null, null, ValidityInputHandler.INSTANCE, true, composer, 113246208, 124);
                    s.p0_2.a(m0_2.r(modifier, d2.h_2.m(30)), composer, 6);
                    String transactionLabel = m1.e_2.b(Strings.transaction_detail, composer, 0);
                    // A new action is created on every pass through this branch and captures the
                    // same ticket the fields above show.
                    OpenTransactionAction openTransaction = new OpenTransactionAction(controller, currentTicket);
                    // shifted = changed >> 3 and resourceFlags = shifted & 14 move bits 4–6 of
                    // changed to bits 1–3; e.g. changed = 112 gives 14, changed = 16 gives 2.
                    // LoadingCompose receives the same bits in the other branch.
                    int shifted = parentChanged >> 3;
                    int resourceFlags = shifted & 14;
                    PrimaryButtonComposeKt.PrimaryButtonCompose(provider, transactionLabel, false, 0L, 0L, null, openTransaction, composer, resourceFlags, 60);

                    o0.h_2 buttonColumnModifier = s.b0_2.m(modifier, 0.0f, d2.h_2.m(15), 0.0f, 0.0f, 13, null);
                    composer.e(-483455358);

                    k0_2 buttonColumnPolicy = s.o_2.a(s.c_2.a.c(), alignment.g(), composer, 0);
                    composer.e(-1323940314);

                    d2.e_2 buttonDensity = composer.O(p0_2.e());
                    d2.r_2 buttonLayoutDirection = composer.O(p0_2.j());
                    c2_2 buttonViewConfiguration = composer.O(p0_2.n());
                    vc.a_2<j1.f_2> buttonNodeFactory = node.a();

                    vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> buttonSkippableUpdate = h1.y_2.a(buttonColumnModifier);
                    if (!(composer.u() instanceof c0.f_2))
                        c0.i_2.c();
                    composer.r();
                    if (composer.m())
                        composer.P(buttonNodeFactory);
                    else
                        composer.D();

                    composer.t();
                    c0.k_2 buttonUpdater = m2_2.a(composer);

                    m2_2.b(buttonUpdater, buttonColumnPolicy, node.d());
                    m2_2.b(buttonUpdater, buttonDensity, node.b());
                    m2_2.b(buttonUpdater, buttonLayoutDirection, node.c());
                    m2_2.b(buttonUpdater, buttonViewConfiguration, node.f());

                    composer.h();

                    buttonSkippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);
                    composer.e(2058660585);

                    composer.e(-1163856341);

                    // sendClick is the onSendTicketDocumentClick argument, a SendTicketAction when
                    // called from TicketDetailScreen. Flags are resourceFlags | (0x70000 &
                    // shifted), as & binds before |; e.g. changed = 3670016 (0x380000) gives
                    // shifted 0x70000, which is added.
                    SecondaryButtonComposeKt.SecondaryButtonCompose(provider, m1.e_2.b(Strings.send_ticket_document, composer, 0), 0L, 0L, false, sendClick, composer, resourceFlags | 0x70000 & shifted, 28);

                    // This branch makes nine e(...) calls and two r() calls, matched below by nine
                    // I() and two K() calls; the loading branch matches five and one the same way,
                    // so keep these counts equal when editing either branch.
                    composer.I();

                    composer.I();
                    composer.K();
                    composer.I();
                    composer.I();
                    composer.I();
                    composer.I();
                    composer.K();
                    composer.I();
                    composer.I();
                    composer.I();
                } else {
                    composer.e(51687396);


                    CardUiState loadingProvider = resourceProvider;
                    int loadingChanged = changed;
                    composer.e(733328855);

                    // Same node setup, with boxPolicy from s.i_2.h and a modifier built with the
                    // value 400; the box holds only LoadingCompose.
                    k0_2 boxPolicy = s.i_2.h(o0.b_2.a.j(), false, composer, 0);
                    composer.e(-1323940314);

                    d2.e_2 boxDensity = composer.O(p0_2.e());
                    d2.r_2 boxLayoutDirection = composer.O(p0_2.j());
                    c2_2 boxViewConfiguration = composer.O(p0_2.n());
                    j1.f_2.a_2 boxNode = j1.f_2.n;
                    vc.a_2<j1.f_2> boxNodeFactory = boxNode.a();

                    vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> boxSkippableUpdate = h1.y_2.a(m0_2.o(m0_2.n(o0.h_2.s_3, 0.0f, 1, null), d2.h_2.m(400)));
                    if (!(composer.u() instanceof c0.f_2))
                        c0.i_2.c();
                    composer.r();
                    if (composer.m())
                        composer.P(boxNodeFactory);
                    else
                        composer.D();

                    composer.t();
                    c0.k_2 boxUpdater = m2_2.a(composer);

                    m2_2.b(boxUpdater, boxPolicy, boxNode.d());
                    m2_2.b(boxUpdater, boxDensity, boxNode.b());
                    m2_2.b(boxUpdater, boxLayoutDirection, boxNode.c());
                    m2_2.b(boxUpdater, boxViewConfiguration, boxNode.f());

                    composer.h();

                    boxSkippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);

                    composer.e(2058660585);
                    composer.e(-2137368960);

                    // (loadingChanged >> 3) & 14 takes the same bits of changed as resourceFlags
                    // in the details branch; e.g. changed = 112 gives 14.
                    LoadingComposeKt.LoadingCompose(loadingProvider, false, composer, (loadingChanged >> 3) & 14, 2);

                    composer.I();

                    composer.I();
                    composer.K();
                    composer.I();
                    composer.I();
                    composer.I();
                }
                if (c0.m_2.O())
                    c0.m_2.Y();
            }

            @Override
            public Object m0(Object obj, Object obj2) {
                content((c0.k_2) obj, ((Number) obj2).intValue());
                return a0_2.a;
            }

            ContentLambda() {
                super(2);
            }
        }

        // Passes an empty string, sending, one WARNING AlertMessage from
        // Strings.ticket_detail_warning, and a new ContentLambda wrapped by j0.c_2.b under key
        // 1515609240, the key ContentLambda also gives c0.m_2.Z. Flags are 117440904 | (changed &
        // 112) | ((changed << 3) & 3670016); the last term moves bits 16–18 of changed to 19–21,
        // e.g. changed = 65536 gives 524288.
        MainLayoutComposeKt.MainLayoutCompose(navController, resourceProvider, "", false, null, null, sending, new AlertMessage[]{new AlertMessage(m1.e_2.b(Strings.ticket_detail_warning, composer, 0), AlertMessage.Type.WARNING, null, null, 8, null)}, j0.c_2.b(composer, 1515609240, true, new ContentLambda()), composer, 117440904 | (changed & 112) | ((changed << 3) & 3670016), 56);

        if (c0.m_2.O())
            c0.m_2.Y();

        o1_2 kotlinSyntheticCallSetter = composer.w();
        if (kotlinSyntheticCallSetter == null)
            return;

        final class ContentSetter extends wc.p_2 implements vc.p_2 {
            ContentSetter() {
                super(2);
            }

            public final void recompose(c0.k_2 composer, int flags) {
                // Calls TicketDetailContent again with all seven captured values and changed | 1,
                // in the same way ScreenSetter does for TicketDetailScreen.
                TicketDetailContent(navController, resourceProvider, loading, cardNo, ticket, sending, onSendTicketDocumentClick, composer, changed | 1);
            }

            @Override
            public Object m0(Object obj, Object obj2) {
                recompose((c0.k_2) obj, ((Number) obj2).intValue());
                return a0_2.a;
            }
        }

        kotlinSyntheticCallSetter.a(new ContentSetter());
    }
}
