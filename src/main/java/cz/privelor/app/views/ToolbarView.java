/*
 * A toolbar whose title, back button and action controls react to scrolling. As a ScrollListener
 * it receives scroll offsets, fading the title and actions out while fading the back button in.
 * The title comes either from an XML attribute, applied through applyTitle, or from setTitle,
 * which also marks a non-empty title as an accessibility heading. Each action control appears only
 * when a click listener is supplied. requestBack posts a BackNavbarEvent on the event bus.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import app.client.ObserverRegistry;
import app.events.BackNavbarEvent;
import app.ui.DensityUtils;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;

/**
 * Toolbar with a title, an icon, a back button and action buttons.
 *
 */
public class ToolbarView extends RelativeLayout implements ScrollListener {

    ObserverRegistry eventBus;

    String title;

    TextView titleView;
    ImageView iconView;
    View backButton;
    TextView actionButton;
    ImageView actionIcon;

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    void applyTitle() {
        setTitle(title);
    }

    void requestBack() {
        // Navigation is left to whichever listener handles the posted event.
        eventBus.post(new BackNavbarEvent());
    }

    @Override
    public void onScrolled(int pixels) {
        setContentScroll(pixels);
    }

    void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToolbarView, 0, 0);
            try {
                title = ta.getString(3);
                ta.getColor(0, 0);
            } finally {
                ta.recycle();
            }
        }
    }

    public void setActionButton(int drawable, int description, View.OnClickListener clickListener) {
        // The drawable is placed on the text button with no text. The description goes to
        // actionButton.
        setActionButtonText(drawable, null, clickListener);
        // The description is set after the shared setup, which gives the text-less button a spoken
        // name.
        actionButton.setContentDescription(getResources().getString(description));
    }

    public void setActionButtonText(int drawable, String text, View.OnClickListener clickListener) {
        // The drawable goes on the end side of the text. A null listener hides the button and
        // removes its handler.
        actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        actionButton.setText(text);
        actionButton.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        actionButton.setOnClickListener(clickListener);
    }

    public TextView getActionBtn() {
        return actionButton;
    }

    public ImageView getActionBtn2() {
        return actionIcon;
    }

    public View getBackBtnView() {
        return backButton;
    }

    public void setActionIcon(int lineJourneyImage, int description, View.OnClickListener clickListener) {
        actionIcon.setImageResource(lineJourneyImage);
        actionIcon.setContentDescription(getResources().getString(description));

        // As with the text button, a null listener hides the icon.
        actionIcon.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        actionIcon.setOnClickListener(clickListener);
    }

    public void setBackBtnBckAlpha(float alpha) {
        backButton.setAlpha(alpha);
    }

    public void setContentScroll(int pixels) {
        // The fade spans the first 80 dp of scroll. For example, 40 dp of scroll gives a ratio of
        // 0.5, so the title, the actions and the back button all sit at half opacity. From 80 dp
        // on, the ratio stays at 1, leaving the title and actions fully transparent and the back
        // button opaque.
        float ratio = (float) pixels / DensityUtils.dpToPx(getContext(), 80);
        if (ratio > 1f) {
            ratio = 1f;
        }
        titleView.setAlpha(1 - ratio);
        backButton.setAlpha(ratio);
        actionButton.setAlpha(1 - ratio);
        actionIcon.setAlpha(1 - ratio);
    }

    public void setIcon(int resource) {
        iconView.setImageResource(resource);
    }

    public void setTitle(String title) {
        titleView.setText(title);

        // A non-empty title is announced as a heading. Otherwise the title view is excluded from
        // accessibility.
        if (TextUtils2.isNotEmpty(title)) {
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            ViewAccessibility.instance.setHeading(titleView, getResources().getString(R.string.accessibility_gen_heading));
        } else {
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
