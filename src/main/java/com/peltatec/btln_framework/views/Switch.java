package com.peltatec.btln_framework.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ui.DeviceUtils;
import app.ui.Logger;
import app.ui.ViewAccessibility;

import cz.privelor.app.R;

import textstyle.TextStyle;
import textstyle.TextStyleInfo;
import textstyle.TextStyles;
import textstyle.ThemeColors;

public class Switch extends SwitchCompat {
    /**
     * These are read once, in applyAttributes. They must be set before a Switch is built, and
     * later changes do not reach existing switches.
     */
    public static String switchTextOn = null;
    public static String switchTextOff = null;

    String label;
    String styleName;
    String colorName;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();
        int textStyle = 0;
        int textColor = 0;
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.BtlnText, defStyleAttr, 0);
        try {
            textStyle = a.getResourceId(R.styleable.BtlnText_btlnTextStyle, 0);
            textColor = a.getResourceId(R.styleable.BtlnText_btlnTextColor, 0);
        } finally {
            a.recycle();
        }
        if (textStyle != 0)
            setTextStyle(textStyle);
        if (textColor != 0) {
        // Apply the color resource directly
            super.setTextColor(ResourcesCompat.getColor(getResources(), textColor, null));
            // Then apply it by name so the themed color is used
            try {
                colorName = getResources().getResourceEntryName(textColor);
                if (colorName != null) {
                    colorName = colorName.replaceFirst("btln_", "");
                    setTextColor(colorName);
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
        // Runs after styling so the accessibility state and content description match the final
        // text.
        ViewAccessibility.instance.applyButtonState(this,isChecked());
        setContentDescription(getText());
        setTextOn(switchTextOn);
        setTextOff(switchTextOff);
    }

    public static void setSwitchColor(SwitchCompat compoundView) {

        // The track color is red at alpha 77 of 255, about 30%. "#4D000000" uses the same alpha,
        // 0x4D = 77, on black.
        int color = Color.argb(77, Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED));

        // A state list uses the first entry that matches. The empty set matches every state, so
        // the checked entry must stay first. Each row pairs by index with the color array: checked
        // gives a red thumb, anything else a white one.
        int thumbCol[][] = {{android.R.attr.state_checked}, // check state
                { }
        };

        int thumbColors[] = { Color.RED, Color.WHITE
        };

        int trackCol[][] = {{android.R.attr.state_checked}, // check state
                { }
        };

        int trackColors[] = {color, Color.parseColor("#4D000000")
        };
        ColorStateList thumbStates = new ColorStateList(thumbCol, thumbColors);
        Drawable thumbDrawable= compoundView.getThumbDrawable();
        DrawableCompat.setTintList(thumbDrawable, thumbStates);

        ColorStateList trackStates = new ColorStateList(trackCol, trackColors);
        Drawable trackDrawable = compoundView.getTrackDrawable();
        DrawableCompat.setTintList(trackDrawable, trackStates);
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return checkedChangeListener;
    }

    void applyStyle() {
            // Does nothing when no style is registered under styleName or the style has no
            // defaults. The size is set in dp and the weight is rounded to an int.
            TextStyle textStyle = TextStyles.get(styleName);
            if (textStyle != null && textStyle.getDefaults() != null) {
                TextStyleInfo textStyleInfo = textStyle.resolve(getContext(), DeviceUtils.getNightMode(getContext()));
                this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyleInfo.getSize());
                this.setTypeface(TextStyles.getTypeface(textStyleInfo.getFontFamily(), Math.round(textStyleInfo.getWeight())));
                if (colorName == null) {
                    this.setTextColor(textStyleInfo.getColor());
                }
            }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        Log.i("Switch",label+" setChecked:"+checked);
        // Runs on every change of the checked state, including from setCheckedWithoutCheckedEvent,
        // so accessibility stays in step.
        ViewAccessibility.instance.applyButtonState(this,isChecked());
        setContentDescription(getText());
    }

    public void setCheckedWithoutCheckedEvent(boolean checked){
        // The super calls bypass the override below, so the stored listener survives the silent
        // change and is put back afterwards.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(this.checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // CompoundButton has no public getter for its listener. This copy lets
        // getOnCheckedChangeListener and setCheckedWithoutCheckedEvent reach it.
        this.checkedChangeListener = listener;
    }

    /**
     * To change the text color applied to this Switch.
     * The text color is looked up by the given colorName, which is a name and not a resource,
     * and its dark variant is used when night mode is on.
     */
    public void setTextColor(String colorName){
        if (TextStyles.getThemeColors(colorName) != null) {
            ThemeColors themeColors = TextStyles.getThemeColors(colorName);
            if(DeviceUtils.getNightMode(getContext()) == DeviceUtils.NightMode.ON){
                super.setTextColor(themeColors.getDarkColor());
            } else {
                super.setTextColor(themeColors.getLightColor());
            }
        }
    }
    /**
     * To change the text color applied to this Switch.
     * The resource name is trimmed of the prefix "btln_" before the colorName is looked up.
     * If the resource has no entry name, the color resource is applied directly.
     * @param colorRes btln color resource
     */
    public void setTextColorRes(int colorRes) {
        try {
            // The stored colorName keeps the prefix removed, for example "btln_accent" becomes
            // "accent". An unknown id throws and is only logged.
            colorName = getResources().getResourceEntryName(colorRes);
            if (colorName != null) {
                colorName = colorName.replaceFirst("btln_", "");
                setTextColor(colorName);
            } else {
                super.setTextColor(ResourcesCompat.getColor(getResources(), colorRes, null));
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * To change the text style of this Switch.
     * The style name is extracted from the resource name, trimmed of the prefix "btln_ts_".
     * @param styleRes btln text style resource
     */
    public void setTextStyle(int styleRes) {
        // Apply the style resource directly
        setTextAppearance(getContext(), styleRes);
        // Then apply the named text style
        try {
            // The stored name drops "btln_ts_", for example "btln_ts_body" becomes "body", which
            // is the key applyStyle looks up.
            styleName = getResources().getResourceEntryName(styleRes);
            if (styleName != null) {
                styleName = styleName.replaceFirst("btln_ts_", "");
            }
            applyStyle();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
