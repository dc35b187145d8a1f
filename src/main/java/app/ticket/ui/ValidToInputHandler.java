/*
 * Shared stateless callback for the valid-to date field in TicketDetailContent: invoke casts its
 * argument to String, throws on null through the parameter check, does nothing else, and returns
 * Unit.
 */
package app.ticket.ui;

import kotlin.Unit;

final class ValidToInputHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ValidToInputHandler INSTANCE = new ValidToInputHandler();

    @Override
    public Object invoke(Object obj) {
        acceptValidTo((String) obj);
        return Unit.INSTANCE;
    }

    ValidToInputHandler() {
        super(1);
    }

    public final void acceptValidTo(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
