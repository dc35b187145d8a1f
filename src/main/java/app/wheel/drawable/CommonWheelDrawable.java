/*
 * Draws the "Common" wheel skin: a filled background, then a highlighted band between two divider
 * lines, top and bottom gradient shadows, and thick side edges. The band and shadow positions come
 * from itemHeight and shadowSize. When shadowSize is 0, only the background is drawn.
 */
package app.wheel.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.wx.wheelview.widget.WheelView;

import app.wheel.theme.Colors;

public class CommonWheelDrawable extends BaseWheelDrawable {

    private Paint backgroundPaint2;
    private Paint selectionPaint;
    private Paint dividerPaint;
    private Paint edgePaint;

    /**
     * Each gradient runs from opaque near-black to fully transparent grey.
     */
    private static final int[] GRADIENT_COLORS = { 0xff111111, 0x00aaaaaa, 0x00aaaaaa };
    private GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            GRADIENT_COLORS);
    private GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);

    private int itemHeight;
    private int shadowSize;

    public CommonWheelDrawable(int width, int height, WheelView.WheelViewStyle config, int itemHeight, int shadowSize) {
        super(width, height, config);

        this.itemHeight = itemHeight;
        this.shadowSize = shadowSize;

        // This calls this class's own private initPaint. The base class has already run its own
        // initPaint, so both sets of paints exist.
        initPaint();
    }

    private void initPaint() {
        backgroundPaint2 = new Paint();
        // A color of -1 falls back to the light grey theme color instead of white.
        backgroundPaint2.setColor(config.backgroundColor == -1 ? Colors.COLOR_GREY_LIGHT : config.backgroundColor);
        selectionPaint = new Paint();
        selectionPaint.setColor(Colors.COLOR_GREY_PALE);
        dividerPaint = new Paint();
        dividerPaint.setColor(Colors.COLOR_GREY);
        dividerPaint.setStrokeWidth(2);
        edgePaint = new Paint();
        edgePaint.setStrokeWidth(6);
        edgePaint.setColor(Colors.COLOR_DARK_GREY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, backgroundPaint2);

        if (shadowSize != 0) {
            // The band spans y from shadowSize times (itemHeight/2) to shadowSize times
            // (itemHeight/2 + 1), using integer division. For example, itemHeight 5 and shadowSize
            // 40 give 2, so the band runs from 80 to 120.
            canvas.drawRect(0, shadowSize * (itemHeight / 2), width, shadowSize * (itemHeight / 2 + 1), selectionPaint);
            canvas.drawLine(0, shadowSize * (itemHeight / 2), width, shadowSize * (itemHeight / 2), dividerPaint);
            canvas.drawLine(0, shadowSize * (itemHeight / 2 + 1), width, shadowSize * (itemHeight / 2 + 1), dividerPaint);
            // Each shadow covers shadowSize pixels at the top or bottom edge.
            topShadow.setBounds(0, 0, width, shadowSize);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, height - shadowSize, width, height);
            bottomShadow.draw(canvas);
            // The 6-pixel strokes are centred on x=0 and x=width, so half of each stroke falls
            // outside the bounds.
            canvas.drawLine(0, 0, 0, height, edgePaint);
            canvas.drawLine(width, 0, width, height, edgePaint);
        }
    }
}
