package app.ticket.ui;

import jc.a0_2;

final class CardNoInputHandler extends wc.p_2 implements vc.l_2 {
    public static final CardNoInputHandler INSTANCE = new CardNoInputHandler();

    @Override
    public Object L(Object obj) {
        acceptCardNoInput((String) obj);
        return a0_2.a;
    }

    CardNoInputHandler() {
        super(1);
    }

    /**
     * Attached to the ticket name field; edits are dropped without being stored.
     */
    public final void acceptCardNoInput(String it) {
        wc.o_2.g(it, "it");
    }
}
