/*
 * Row with no content of its own, used for divider items; the AttributeSet constructor lets it be
 * inflated from a layout, as the stop row's empty view is.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;

import app.items.DividerItem;

public class EmptyRowView extends RowView<DividerItem> {

    public EmptyRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
    }

    public EmptyRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
