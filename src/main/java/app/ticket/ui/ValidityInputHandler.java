/*
 * Shared stateless callback for the ticket price field in TicketDetailContent: invoke casts its
 * argument to String, throws on null through the parameter check, does nothing else, and returns
 * Unit.
 */
package app.ticket.ui;

import kotlin.Unit;

final class ValidityInputHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ValidityInputHandler INSTANCE = new ValidityInputHandler();

    @Override
    public Object invoke(Object obj) {
        acceptValidity((String) obj);
        return Unit.INSTANCE;
    }

    ValidityInputHandler() {
        super(1);
    }

    public final void acceptValidity(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
