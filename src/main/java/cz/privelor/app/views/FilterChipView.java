/*
 * A vertical chip with an icon, a label and an indicator bar that switches between an active and
 * an inactive color. The constructor reads defaults and XML attributes, and initView applies them
 * to the child views. setContent replaces the icon, the label and both colors from resources.
 * setActive and setIndicatorVisible change only appearance and accessibility state, and both
 * return the chip for chaining.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import app.ui.DeviceUtils;
import app.ui.ViewAccessibility;
import androidx.core.content.res.ResourcesCompat;
import cz.privelor.app.R;

public class FilterChipView extends LinearLayout {
    TextView labelView;
    ImageView iconView;

    View indicatorView;

    int activeColor;
    int inactiveColor;

    String label;
    int iconRes;

    public FilterChipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public FilterChipView setContent(int icon, int label, int backgroundRes) {
        iconView.setImageResource(icon);
        labelView.setText(label);
        // The active color comes from the given resource and the inactive one from
        // filter_inactive, replacing any values read from attributes.
        activeColor = ResourcesCompat.getColor(getResources(), backgroundRes, null);
        inactiveColor = ResourcesCompat.getColor(getResources(), R.color.filter_inactive, null);

        labelView.setTextColor(activeColor);
        // The content description is the same label string in lower case.
        setContentDescription(getResources().getString(label).toLowerCase());
        indicatorView.setBackgroundColor(activeColor);

        return this;
    }

    /**
     * Starts from a built-in active color, then takes the label, icon and active color from the
     * styled attributes when any are given. The inactive color is set afterwards either way. The
     * array is recycled in finally, so it is released even if a read throws.
     */
    void readAttributes(Context context, AttributeSet attrs) {

        // Set defaults:
        activeColor = -16731172;

        if (null != attrs) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FilterChipView, 0, 0);
            try {
                label = ta.getString(2);
                iconRes = ta.getResourceId(1, 0);
                activeColor = ta.getColor(0, -16731172);
            } finally {
                ta.recycle();
            }
        }

        inactiveColor = -8224126;

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    void initView() {
        setOrientation(VERTICAL);
        iconView.setImageResource(iconRes);
        labelView.setText(label);

        // The chip becomes focusable in touch mode only while touch exploration is on.
        if (DeviceUtils.isTouchExplorationActive(getContext())) {
            setFocusableInTouchMode(true);
        }

        setContentDescription(labelView.getText().toString().toLowerCase());
    }

    public FilterChipView setActive(boolean active) {
        labelView.setTextColor(active ? activeColor : inactiveColor);
        indicatorView.setBackgroundColor(active ? activeColor : inactiveColor);
        // Besides switching colors, the inactive state dims the icon to 0.3 alpha and the
        // indicator to 0.2.
        iconView.setAlpha(active ? 1f : 0.3f);
        indicatorView.setAlpha(active ? 1f : 0.2f);

        ViewAccessibility.instance.applyButtonState(this, active);

        return this;
    }

    public FilterChipView setIndicatorVisible(boolean visible) {
        // INVISIBLE keeps the indicator's space, so hiding it does not shift the layout.
        indicatorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
