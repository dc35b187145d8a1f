package cz.privelor.app.adapters.row_views;

import android.content.Context;

import app.items.FooterItem;

public class TransactionHeaderRowView extends RowView<FooterItem> {


    public TransactionHeaderRowView(Context context) {
        super(context);
    }

    /**
     * 4 is View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS. It is applied after the base
     * setup has run.
     */
    @Override
    void notifyAttached() {
        super.notifyAttached();
        // hide the header and its children from accessibility services
        setImportantForAccessibility(4);
    }
}
