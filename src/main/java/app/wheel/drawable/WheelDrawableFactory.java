/*
 * Picks the wheel background drawable for a skin: Common and Holo get their own drawables, and any
 * other skin gets the plain BaseWheelDrawable.
 */
package app.wheel.drawable;

import android.graphics.drawable.Drawable;

import com.wx.wheelview.widget.WheelView;

public class WheelDrawableFactory {

    public static Drawable createDrawable(WheelView.Skin style, int width, int height, WheelView.WheelViewStyle config, int itemHeight, int shadowSize) {

        // style is dereferenced here, so it must not be null.
        if (style.equals(WheelView.Skin.Common)) {
            return new CommonWheelDrawable(width, height, config, itemHeight, shadowSize);
        } else if (style.equals(WheelView.Skin.Holo)) {
            return new HoloWheelDrawable(width, height, config, itemHeight, shadowSize);
        }

        return new BaseWheelDrawable(width, height, config);
    }
}
