// Stand-in for SmoothRefreshLayout's ClassicHeader (me.dkzwm.widget.srl.extra.header), not served by
// Maven Central: the header shown while refreshing, a spinner.
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ClassicHeader<T> extends LinearLayout {

    public ClassicHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner);
    }
}
