/*
 * A RecyclerView that leaves a touch zone at the top of its content for a parallax view drawn
 * behind it. The scroll callback added in init tracks totalScrolled and forwards it to every
 * registered ScrollListener. isParallaxTouch uses that offset to decide whether a touch falls
 * inside the zone. onInterceptTouchEvent and onTouchEvent then let such touches pass through and
 * report ACTION_DOWN to touchListener. The zone height comes from the XML attribute or
 * setParallaxViewHeight, and a negative value is measured from the bottom.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.items.LayoutItem;
import cz.privelor.app.R;
import app.ui.DensityUtils;

import java.util.HashSet;
import java.util.Set;

public class ParallaxRecyclerView extends RecyclerView {

    /**
     * In pixels. A value of zero or more is the zone's height from the top; a negative value means
     * the view's height minus its magnitude.
     */
    int parallaxViewHeight = 0;
    int totalScrolled = 0;
    OnTouchInParallaxListener touchListener;
    boolean parallaxEnabled = true;
    /**
     * Placeholder item whose weight onSizeChanged sets in dp when the height is negative; the
     * getter hands it to whoever builds the list.
     */
    LayoutItem parallaxEmptySpace = new LayoutItem(0);

    Set<ScrollListener> scrollListeners = new HashSet<>();


    /**
     * Becomes true on an ACTION_DOWN inside the zone and false on UP or CANCEL; while true, zone
     * touches are not intercepted.
     */
    boolean isTouchActive = false;

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    // damps the vertical fling velocity
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, (int) (velocityY * 0.6F));
    }

    private boolean isParallaxTouch(MotionEvent event) {
        if (!parallaxEnabled)
            return false;

        float y = event.getY();
        // Example: a measured height of 800 px with parallaxViewHeight -200 gives a 600 px zone.
        int parallaxViewHeightNorm = parallaxViewHeight >= 0 ? parallaxViewHeight : getMeasuredHeight() + parallaxViewHeight;
        // Adding the scroll offset makes the zone move up with the content. A touch at y=100 after
        // scrolling 550 px in a 600 px zone still counts, but one after scrolling 520 px more does
        // not.
        boolean yTest = y + totalScrolled <= parallaxViewHeightNorm;

        // This is cleared before the zone test, so a gesture that ends outside the zone still
        // releases the flag.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            isTouchActive = false;
        }

        if (yTest) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                isTouchActive = true;
            }
            return true;
        } else {
            return false;
        }
    }

    public void resetScroll() {
        super.scrollToPosition(0);
        totalScrolled = 0;
    }

    public LayoutItem getParallaxEmptySpace() {
        return parallaxEmptySpace;
    }

    public int getTotalScrolled() {
        return totalScrolled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (isParallaxTouch(e)) {
            // After a DOWN inside the zone, later events in the zone are not stolen from the
            // children. A zone touch without that DOWN is intercepted.
            if(isTouchActive){
                return false;
            }
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a negative (bottom-relative) height needs the spacer resized. Example: h=1000 px
        // with -300 gives a 700 px weight, converted to dp.
        if (h > 0) {
            Adapter adapter = getAdapter();

            if (parallaxViewHeight < 0) {
                float weightHeight = DensityUtils.pxToDp(getContext(), h + parallaxViewHeight);
                parallaxEmptySpace.setWeight(weightHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(isParallaxTouch(e)) {
            if(e.getAction() == MotionEvent.ACTION_DOWN){
                if(touchListener != null){
                    touchListener.onTouchInParallax();
                }
            }
            // Returning false leaves zone touches unconsumed, so they can reach whatever lies
            // behind the list.
            return false;
        }
        return super.onTouchEvent(e);
    }

    public void setOnTouchInParallaxListener(OnTouchInParallaxListener listener) {
        this.touchListener = listener;
    }

    /**
     * view touched listener, only touch actions occured in parallax view range
     */
    public interface OnTouchInParallaxListener {

        void onTouchInParallax();
    }

    public void setParallaxEnabled(boolean drawTapEnabled) {
        parallaxEnabled = drawTapEnabled;
    }

    /**
     * Converts from dp to px, so a later onSizeChanged or touch test uses the new height.
     */
    public void setParallaxViewHeight(float heightDp) {
        this.parallaxViewHeight = DensityUtils.dpToPx(getContext(), heightDp);
    }

    public void addScrollListener(ScrollListener listener){
        if(listener != null){
            scrollListeners.add(listener);
        }
    }

    void init(Context context, AttributeSet attrs) {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The running offset is clamped at 0, so overscroll or a negative dy cannot make
                // it negative.
                totalScrolled += dy;
                totalScrolled = totalScrolled < 0 ? 0 : totalScrolled;

                for(ScrollListener scrollListener : scrollListeners){
                    scrollListener.onScrolled(totalScrolled);
                }
            }
        });
        if (attrs != null) {
            // Reads the styleable's first attribute as a pixel size, defaulting to 0, which leaves
            // the zone empty until it is set.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ParallaxRecyclerView, 0, 0);
            try {
                this.parallaxViewHeight = typedArray.getDimensionPixelSize(0, 0);
            } finally {
                typedArray.recycle();
            }
        }
    }
}
