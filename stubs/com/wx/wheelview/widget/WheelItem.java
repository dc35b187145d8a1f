// Stand-in for WheelView (com.wx.wheelview:wheelview), which Maven Central does not serve.
// One text row of a wheel.
package com.wx.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

public class WheelItem extends TextView {

    /** Row height in dp; WheelView uses the same value to centre and snap rows. */
    public static final int HEIGHT_DP = 45;

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int height = (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }

    public void setText(String text) {
        super.setText(text);
    }
}
