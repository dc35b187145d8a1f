package com.peltatec.btln_framework.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import app.ui.DeviceUtils;
import app.ui.Logger;

import cz.privelor.app.R;

import textstyle.TextStyle;
import textstyle.TextStyleInfo;
import textstyle.TextStyles;
import textstyle.ThemeColors;

/**
 * A text field that takes a named text style and a themed text color from custom attributes.
 * styleName and colorName hold resource entry names with their prefix removed.
 */
public class EditText extends AppCompatEditText {
    String styleName;
    String colorName;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();
        int textStyle = 0;
        int textColor = 0;
        // defStyleAttr is always 0 from the constructor, so only the XML attributes and the theme
        // supply values. The finally block recycles the array even when a lookup throws.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.BtlnText, defStyleAttr, 0);
        try {
            textStyle = a.getResourceId(R.styleable.BtlnText_btlnTextStyle, 0);
            textColor = a.getResourceId(R.styleable.BtlnText_btlnTextColor, 0);
        } finally {
            a.recycle();
        }
        // A resource id of 0 means the attribute was not set. The style is applied before the
        // color while colorName is still null, so the style's own color shows first and an
        // explicit color then replaces it.
        if (textStyle != 0)
            setTextStyle(textStyle);
        if (textColor != 0) {
            // Apply the color resource directly
            super.setTextColor(ResourcesCompat.getColor(getResources(), textColor, null));
            // Then apply it by name so the themed color is used
            try {
                // getResourceEntryName throws for an unknown id. The catch logs it and keeps the
                // color that was already applied directly.
                colorName = getResources().getResourceEntryName(textColor);
                if (colorName != null) {
                    // replaceFirst removes the first "btln_" anywhere in the name, not only at the
                    // start; for example "btln_primary" becomes "primary".
                    colorName = colorName.replaceFirst("btln_", "");
                    setTextColor(colorName);
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    void applyStyle() {
        // Does nothing when no style is registered under styleName or the style has no defaults.
        // The size is set in dp and the weight is rounded to an int, so 399.6 becomes 400.
        TextStyle textStyle = TextStyles.get(styleName);
        if (textStyle != null && textStyle.getDefaults() != null) {
            TextStyleInfo textStyleInfo = textStyle.resolve(getContext(), DeviceUtils.getNightMode(getContext()));
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyleInfo.getSize());
            this.setTypeface(TextStyles.getTypeface(textStyleInfo.getFontFamily(), Math.round(textStyleInfo.getWeight())));
            // A color set by name takes precedence over the style's color.
            if (colorName == null) {
                this.setTextColor(textStyleInfo.getColor());
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return null;
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // A null error clears the popup and also removes every compound drawable. An empty message
        // shows only the icon, as the right drawable, with no popup. setCompoundDrawables draws
        // the icon only if its bounds are already set.
        if (error == null) {
            // clear error
            super.setError(null, icon);
            this.setCompoundDrawables(null, null, null, null);
        } else if (error.toString().equals("")) {
            this.setCompoundDrawables(null, null, icon, null);
        } else {
            super.setError(error, icon);
        }
    }

    /**
     * To change the text color applied to this TextView.
     * The text color is looked up by the given colorName, which is a name and not a resource,
     * and its dark variant is used when night mode is on.
     */
    public void setTextColor(String colorName){
        // An unknown name leaves the current color unchanged. Night mode is read once per call, so
        // a later mode change is not followed until this is called again.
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
     * To change the text color applied to this TextView.
     * The resource name is trimmed of the prefix "btln_" before the colorName is looked up.
     * If the resource has no entry name, the color resource is applied directly.
     * @param colorRes btln color resource
     */
    public void setTextColorRes(int colorRes) {
        try {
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
     * To change the text style of this TextView.
     * The style name is extracted from the resource name, trimmed of the prefix "btln_ts_".
     * @param styleRes btln text style resource
     */
    public void setTextStyle(int styleRes) {
        // Apply the style resource directly
        setTextAppearance(getContext(), styleRes);
        // Then apply the named text style
        try {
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
