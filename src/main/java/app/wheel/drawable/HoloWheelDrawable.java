/*
 * Draws the "Holo" wheel skin: a background in the configured color, or white when it is -1, plus
 * two divider lines around the selected row. The lines use the configured border color, or the
 * theme blue when that is -1. When shadowSize is 0, only the background is drawn.
 */
package app.wheel.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.wx.wheelview.widget.WheelView;

import app.wheel.theme.Colors;

public class HoloWheelDrawable extends BaseWheelDrawable {

    private Paint backgroundPaint3;

    private Paint dividerPaint;

    private int itemHeight;
    private int shadowSize;

    public HoloWheelDrawable(int width, int height, WheelView.WheelViewStyle config, int itemHeight, int shadowSize) {
        super(width, height, config);

        this.itemHeight = itemHeight;
        this.shadowSize = shadowSize;

        initPaint();
    }

    private void initPaint() {
        backgroundPaint3 = new Paint();
        backgroundPaint3.setColor(config.backgroundColor == -1 ? Color.WHITE : config.backgroundColor);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(3);
        dividerPaint.setColor(config.holoBorderColor == -1 ? Colors.COLOR_BLUE : config.holoBorderColor);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawRect(0, 0, width, height, backgroundPaint3);

        if (shadowSize != 0) {
            // The lines sit at the same y positions as CommonWheelDrawable's band edges. For
            // example, itemHeight 5 and shadowSize 40 give y=80 and y=120.
            canvas.drawLine(0, shadowSize * (itemHeight / 2), width, shadowSize * (itemHeight / 2), dividerPaint);
            canvas.drawLine(0, shadowSize * (itemHeight / 2 + 1), width, shadowSize * (itemHeight / 2 + 1),
                    dividerPaint);
        }

    }
}
