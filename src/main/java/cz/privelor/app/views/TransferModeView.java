/*
 * Shows a transport-mode icon beside a stop name on a rounded, colored label. bind must run before
 * setActive, because setActive reads the mode that bind stores.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.presenters.ViewStyler;
import app.ui.DensityUtils;
import cz.privelor.app.models.TransferMode;

public class TransferModeView extends RelativeLayout {
    ImageView iconView;
    TextView labelView;

    /**
     * Label background that setActive(false) uses in place of the mode color.
     */
    int inactiveColor = 0xFF333333;
    TransferMode mode;

    public TransferModeView(Context context) {
        super(context);
    }

    //region Binding
    public void bind(String stopName, TransferMode mode) {
        this.mode = mode;

        iconView.setImageResource(mode.getIcon());
        labelView.setText(stopName);

        int color = mode.getColor(getContext());
        ViewStyler.setCornerBackground(labelView, color, 30);
        // RAIL labels use 12 dip text; every other mode uses 16 dip.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mode.equals(TransferMode.RAIL) ? 12 : 16);
    }
    //endregion

    //region Layout
    void applyPadding() {
        // Only the right side gets padding, set to the value dpToPx returns for 5.
        setPadding(0, 0, DensityUtils.dpToPx(getContext(), 5.0f), 0);
    }
    //endregion

    //region Styling
    public TransferModeView setActive(boolean active) {
        int color = mode.getColor(getContext());
        ViewStyler.setCornerBackground(labelView, active ? color : inactiveColor, 30);
        // Inactive rows fade both icon and label to 0.3 alpha; active rows restore them to 1.0.
        iconView.setAlpha(active ? 1.0f : 0.3f);
        labelView.setAlpha(active ? 1.0f : 0.3f);

        return this;
    }
    //endregion
}
