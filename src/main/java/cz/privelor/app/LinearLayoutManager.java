package cz.privelor.app;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that, once extra space is enabled, lays out rows one list height beyond
 * each end, so rows just off screen are built before they scroll in.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    boolean extraSpaceEnabled = false;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setExtraSpaceEnabled(boolean extraSpaceEnabled) {
        this.extraSpaceEnabled = extraSpaceEnabled;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        if (!extraSpaceEnabled) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }
        int space = getOrientation() == VERTICAL ? getHeight() : getWidth();
        extraLayoutSpace[0] = space;
        extraLayoutSpace[1] = space;
    }
}
