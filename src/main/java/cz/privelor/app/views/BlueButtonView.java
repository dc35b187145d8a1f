/*
 * Treats a single label as a button: setButton sets its text and click listener and marks it as a
 * button for accessibility.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ViewAccessibility;

public class BlueButtonView extends RelativeLayout {
    TextView labelView;

    public BlueButtonView(Context context) {
        super(context);
    }

    //region Data
    public void setButton(int titleResId, OnClickListener listener) {
        // labelView must already be assigned, as BlueButton40View.create does before returning.
        labelView.setText(titleResId);
        labelView.setOnClickListener(listener);
        ViewAccessibility.instance.applyButtonDelegate(labelView);
    }
    //endregion
}
