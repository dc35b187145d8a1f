/*
 * Shows each string of the looping adapter as the text of a WheelItem, reusing the recycled view
 * when one is given.
 */
package app.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItem;

public class TextLoopAdapter extends LoopingAdapter<String> {

    private Context ctx;

    public TextLoopAdapter(Context context) {
        this.ctx = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        WheelItem view;

        // A non-null convertView is cast to WheelItem, so every recycled view passed in must be
        // one this adapter created.
        if(convertView == null) {
            view = new WheelItem(ctx);
        } else {
            view = (WheelItem) convertView;
        }

        view.setText(items.get(position));

        return view;
    }

}
