package app.ticket.ui;

import jc.a0_2;

final class ValidityInputHandler extends wc.p_2 implements vc.l_2 {
    public static final ValidityInputHandler INSTANCE = new ValidityInputHandler();

    @Override
    public Object L(Object obj) {
        acceptValidity((String) obj);
        return a0_2.a;
    }

    ValidityInputHandler() {
        super(1);
    }

    /**
     * Attached to the ticket price field; edits are dropped without being stored.
     */
    public final void acceptValidity(String it) {
        wc.o_2.g(it, "it");
    }
}
