/*
 * Shared stateless callback for the card number field in TicketDetailContent: invoke casts its
 * argument to String, throws on null through the parameter check, does nothing else, and returns
 * Unit.
 */
package app.ticket.ui;

import kotlin.Unit;

final class CardNoChangeHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CardNoChangeHandler INSTANCE = new CardNoChangeHandler();

    @Override
    public Object invoke(Object obj) {
        acceptCardNo((String) obj);
        return Unit.INSTANCE;
    }

    CardNoChangeHandler() {
        super(1);
    }

    public final void acceptCardNo(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
