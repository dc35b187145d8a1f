package app.ticket.ui;

import jc.a0_2;

final class CardNoChangeHandler extends wc.p_2 implements vc.l_2 {
    public static final CardNoChangeHandler INSTANCE = new CardNoChangeHandler();

    @Override
    public Object L(Object obj) {
        acceptCardNo((String) obj);
        return a0_2.a;
    }

    CardNoChangeHandler() {
        super(1);
    }

    /**
     * Backs the card number field; the text is neither stored nor forwarded anywhere.
     */
    public final void acceptCardNo(String it) {
        wc.o_2.g(it, "it");
    }
}
