/*
 * Shared stateless callback for the valid-from date field in TicketDetailContent: invoke casts its
 * argument to String, throws on null through the parameter check, does nothing else, and returns
 * Unit.
 */
package app.ticket.ui;

import kotlin.Unit;

final class ValidFromInputHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ValidFromInputHandler INSTANCE = new ValidFromInputHandler();

    @Override
    public Object invoke(Object obj) {
        acceptValidFrom((String) obj);
        return Unit.INSTANCE;
    }

    ValidFromInputHandler() {
        super(1);
    }

    public final void acceptValidFrom(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
