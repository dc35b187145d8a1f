/*
 * Shows a heading with an optional action button, configured from XML attributes or at runtime.
 * The constructor reads the title, button text, icon and text color into fields. applyAttributes
 * copies them into the child views once those are assigned, and updateButton hides the button when
 * no text was given. setButton and setButtonListener change the button later and return this for
 * chaining; both hide the button whenever the listener is null.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import cz.privelor.app.R;
import app.ui.DeviceUtils;
import app.ui.ViewAccessibility;

public class TitleButtonView extends RelativeLayout {
    TextView titleView;
    View container;
    Button actionButton;

    String title;
    String buttonText;
    int iconResId;
    int textColor;

    public TitleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    //region Construction
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleButtonView, 0, 0);
            // The TypedArray is recycled in finally, so it is released even if reading an
            // attribute fails.
            try {
                title = a.getString(3);
                buttonText = a.getString(2);
                iconResId = a.getResourceId(1, 0);
                textColor = a.getColor(0, Color.BLACK);
            } finally {
                a.recycle();
            }
        }

        // This runs with or without attributes, so accessibility services skip this container
        // itself and read its children instead.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
    //endregion

    //region Binding
    void applyAttributes() {
        titleView.setText(title);
        actionButton.setTextColor(textColor);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        updateButton();
        // The title is announced as a heading, using the localized heading label.
        ViewAccessibility.instance.setHeading(titleView, getContext().getString(R.string.accessibility_gen_heading));

        // Let the title take focus while touch exploration is on
        if (DeviceUtils.isTouchExplorationActive(getContext())) {
            titleView.setFocusableInTouchMode(true);
        }
    }

    void updateButton() {
        if (buttonText == null) {
            actionButton.setVisibility(GONE);
        }
        else {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(buttonText);
            // The description is the lower-cased button text; for example, "Show All" is read as
            // "show all".
            actionButton.setContentDescription(actionButton.getText().toString().toLowerCase());
        }
    }
    //endregion

    //region Styling
    public TitleButtonView setButton(int icon, String text, int textColor, OnClickListener listener) {
        // Apply changes
        actionButton.setTextColor(textColor);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        actionButton.setText(text);
        actionButton.setContentDescription(actionButton.getText().toString().toLowerCase());

        actionButton.setOnClickListener(listener);
        // The listener also decides visibility: null hides the button even though its text and
        // icon were just set.
        if (listener == null) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
        }

        // Relayout and redraw make the changed text and icon take effect.
        container.requestLayout();
        actionButton.invalidate();

        return this;
    }

    public TitleButtonView setButtonListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
        if (listener == null) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
        }

        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    //endregion
}
