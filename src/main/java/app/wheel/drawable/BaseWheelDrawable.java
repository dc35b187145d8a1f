/*
 * Draws a WheelView background by filling a width by height rectangle with the configured
 * background color. White is used when the color is -1. Subclasses reuse the stored size and
 * config.
 */
package app.wheel.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.wx.wheelview.widget.WheelView;

public class BaseWheelDrawable extends Drawable {

    protected int width;
    protected int height;
    private Paint backgroundPaint;

    protected WheelView.WheelViewStyle config;

    public BaseWheelDrawable(int width, int height, WheelView.WheelViewStyle config) {
        this.width = width;
        this.height = height;
        this.config = config;

        initPaint();

    }

    private void initPaint() {
        backgroundPaint = new Paint();
        // A backgroundColor of -1 means no color was set, so white is used.
        backgroundPaint.setColor(config.backgroundColor == -1 ? Color.WHITE : config.backgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, backgroundPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN, so the drawable does not report its own opacity.
        return 0;
    }
}
