package com.peltatec.btln_framework.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.ui.DeviceUtils;
import app.ui.Logger;
import app.ui.ViewAccessibility;

import cz.privelor.app.R;

import textstyle.TextStyle;
import textstyle.TextStyleInfo;
import textstyle.TextStyles;
import textstyle.ThemeColors;

public class TextView extends AppCompatTextView {
    String styleName;
    String colorName;
    /**
     * DEFAULT follows the device night mode, while LIGHT and DARK always use that variant.
     */
    ColorMode colorMode = ColorMode.DEFAULT;

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();
        int textStyle = 0;
        int textColor = 0;
        int accessibilityRole;
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.BtlnText, defStyleAttr, 0);
        try {
            textStyle = a.getResourceId(R.styleable.BtlnText_btlnTextStyle, 0);
            textColor = a.getResourceId(R.styleable.BtlnText_btlnTextColor, 0);
            // The attribute's int is used as an index into ColorMode, so the enum order is the
            // value mapping: 0 DEFAULT, 1 DARK, 2 LIGHT. Reordering the enum changes what XML
            // values mean. The mode is read before the color below is applied, so
            // setTextColor(String) already sees it.
            colorMode = ColorMode.values()[a.getInt(R.styleable.BtlnText_btlnColorMode, ColorMode.DEFAULT.ordinal())];
            // A role is applied only when the attribute is present in XML.
            if(a.hasValue(R.styleable.BtlnText_btlnAccessibilityRole)){
                accessibilityRole = a.getInt(R.styleable.BtlnText_btlnAccessibilityRole, 1);
                ViewAccessibility.Role role =ViewAccessibility.Role.fromValue(accessibilityRole);
                ViewAccessibility.instance.applyRole(this,role);

            }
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
    }

    enum ColorMode {
        DEFAULT, DARK, LIGHT
    }

    void applyStyle() {
        // Does nothing when no style is registered under styleName or the style has no defaults.
        // The size is set in dp and the weight is rounded to an int.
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

    /**
     * Returns the name of the text style applied to this TextView
     */
    public String getStyleName() {
        // Returns the name without "btln_ts_", or null if no style was set.
        return styleName;
    }

    /**
     * To change the text color applied to this TextView.
     * The text color is looked up by the given colorName, which is a name and not a resource;
     * the variant used depends on the color mode. If no such color is found, the color
     * resource named "btln_" + colorName is used, if it exists.
     */
    public void setTextColor(String colorName){
        // A theme color wins over a color resource of the same name.
        if (TextStyles.getThemeColors(colorName) != null) {
            ThemeColors themeColors = TextStyles.getThemeColors(colorName);
            switch (colorMode) {
                case DEFAULT:
                    if(DeviceUtils.getNightMode(getContext()) == DeviceUtils.NightMode.ON){
                        super.setTextColor(themeColors.getDarkColor());
                    } else {
                        super.setTextColor(themeColors.getLightColor());
                    }
                    break;
                case LIGHT:
                    super.setTextColor(themeColors.getLightColor());
                    break;
                case DARK:
                    super.setTextColor(themeColors.getDarkColor());
                    break;
            }
        }
        else{
            // The fallback turns "primary" into "btln_primary". getIdentifier returns 0 when no
            // such color exists, and the current color is then kept.
            int resource = getResources().getIdentifier("btln_"+colorName,"color", getContext().getPackageName());
            if(resource != 0)
                super.setTextColor(ResourcesCompat.getColor(getResources(), resource, null));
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

    /** To change the text style of this TextView.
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
    /**
     * Programmatic way of applying text style.
     * The style resource is looked up by the given style name prefixed with "btln_ts_".
     * @param styleName text style name
     */
    public void setTextStyle(String styleName) {
        // For example "title" becomes "btln_ts_title".
        String resName = "btln_ts_"+styleName;
        int styleRes = getContext().getResources().getIdentifier(resName, "style", getContext().getPackageName());
        // Apply the style resource directly
        setTextAppearance(getContext(), styleRes);
        // Then apply the named text style
        try {
            // The name is stored without the prefix, matching what setTextStyle(int) stores, so
            // applyStyle looks it up the same way.
            this.styleName = styleName;
            applyStyle();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
