package app.ticket.ui;

import jc.a0_2;

final class CardNumberInputHandler extends wc.p_2 implements vc.l_2 {
    public static final CardNumberInputHandler INSTANCE = new CardNumberInputHandler();

    @Override
    public Object L(Object obj) {
        acceptCardNumber((String) obj);
        return a0_2.a;
    }

    CardNumberInputHandler() {
        super(1);
    }

    /**
     * Attached to the ticket zones field; any edit is dropped without being stored.
     */
    public final void acceptCardNumber(String it) {
        wc.o_2.g(it, "it");
    }
}
