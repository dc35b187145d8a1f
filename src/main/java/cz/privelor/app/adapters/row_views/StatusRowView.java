/*
 * Shows a label with its count, or a fixed error message, depending on the item's count.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import cz.privelor.app.R;
import app.items.CountLabelItem;

public class StatusRowView extends RowView<CountLabelItem> {

    TextView messageText;
    TextView countText;



    public StatusRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(CountLabelItem item) {
        super.bind(item);
        // A count of -8000 shows the error message and clears the count. A zero count leaves
        // countText empty.
        if(item.getCount()!=-8000){
            messageText.setText(item.getLabel());
            // Any other nonzero count is printed as it is, negatives included; for example, a
            // count of 5 shows "5" and a count of -3 shows "-3".
            if(item.getCount() != 0){
                countText.setText(""+item.getCount());
            }else{
                countText.setText("");
            }
        }else{
            messageText.setText(R.string.frg_navigation_err_msg);
            countText.setText("");
        }
    }
}
