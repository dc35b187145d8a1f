package app.ticket.ui;

import jc.a0_2;

final class ValidFromInputHandler extends wc.p_2 implements vc.l_2 {
    public static final ValidFromInputHandler INSTANCE = new ValidFromInputHandler();

    @Override
    public Object L(Object obj) {
        acceptValidFrom((String) obj);
        return a0_2.a;
    }

    ValidFromInputHandler() {
        super(1);
    }

    /**
     * Attached to the valid-from date field; edits are dropped without being stored.
     */
    public final void acceptValidFrom(String it) {
        wc.o_2.g(it, "it");
    }
}
