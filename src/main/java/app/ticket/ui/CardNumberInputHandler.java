/*
 * Shared stateless callback for the ticket zones field in TicketDetailContent: invoke casts its
 * argument to String, throws on null through the parameter check, does nothing else, and returns
 * Unit.
 */
package app.ticket.ui;

import kotlin.Unit;

final class CardNumberInputHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CardNumberInputHandler INSTANCE = new CardNumberInputHandler();

    @Override
    public Object invoke(Object obj) {
        acceptCardNumber((String) obj);
        return Unit.INSTANCE;
    }

    CardNumberInputHandler() {
        super(1);
    }

    public final void acceptCardNumber(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
