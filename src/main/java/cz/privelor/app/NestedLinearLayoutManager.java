package cz.privelor.app;

import android.content.Context;

/**
 * LinearLayoutManager for a list inside another scrolling view: the list itself never scrolls in
 * its orientation, so the outer view scrolls it as a whole.
 */
public class NestedLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public NestedLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public NestedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return getOrientation() != VERTICAL && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return getOrientation() != HORIZONTAL && super.canScrollHorizontally();
    }
}
