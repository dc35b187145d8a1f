package app.ticket.ui;

import jc.a0_2;

final class ValidToInputHandler extends wc.p_2 implements vc.l_2 {
    public static final ValidToInputHandler INSTANCE = new ValidToInputHandler();

    @Override
    public Object L(Object obj) {
        acceptValidTo((String) obj);
        return a0_2.a;
    }

    ValidToInputHandler() {
        super(1);
    }

    /**
     * Attached to the valid-to date field; edits are dropped without being stored.
     */
    public final void acceptValidTo(String it) {
        wc.o_2.g(it, "it");
    }
}
