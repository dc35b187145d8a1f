/*
 * Shared stateless callback for the ticket name field in TicketDetailContent: invoke casts its
 * argument to String, throws on null through the parameter check, does nothing else, and returns
 * Unit.
 */
package app.ticket.ui;

import kotlin.Unit;

final class CardNoInputHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CardNoInputHandler INSTANCE = new CardNoInputHandler();

    @Override
    public Object invoke(Object obj) {
        acceptCardNoInput((String) obj);
        return Unit.INSTANCE;
    }

    CardNoInputHandler() {
        super(1);
    }

    public final void acceptCardNoInput(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
