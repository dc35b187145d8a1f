// Stand-in for WheelView (com.wx.wheelview:wheelview), which Maven Central does not serve; the repo
// holds the library's adapter (app.carousel.LoopingAdapter) and skins (app.wheel.drawable).
// A ListView showing wheelSize rows; the centre row is the selection. Scrolling snaps to a row,
// colours the centre row, and reports it to the item-selected listener; a tap on the centre row
// goes to the item-click listener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.carousel.LoopingAdapter;
import app.wheel.drawable.WheelDrawableFactory;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    /**
     * Only the four colours; the library's WheelViewStyle also carries text sizes such as
     * selectedTextSize, which this stub has no field for.
     */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    /**
     * Always three rows here; the library's WheelView lets setWheelSize choose another odd row
     * count, but this stub has no such setter, so measuring, skins and the centre-row index all
     * assume three.
     */
    private static final int WHEEL_SIZE = 3;

    private LoopingAdapter<T> adapter;
    private List<T> data;
    private boolean loop = false;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private int currentPosition = -1;
    private OnWheelItemSelectedListener<T> selectedListener;
    private OnWheelItemClickListener<T> clickListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                refreshColors();
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            int index = toIndex(position);
            if (index >= 0 && index == currentPosition && clickListener != null) {
                clickListener.onItemClick(index, data.get(index));
            }
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (adapter != null) {
            adapter.setInfinite(loop);
        }
    }

    /**
     * Takes the repo's LoopingAdapter, which also sets looping and the visible row count, rather
     * than the library's BaseWheelAdapter.
     */
    public void setWheelAdapter(LoopingAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setInfinite(loop).setVisibleCount(WHEEL_SIZE);
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        adapter.setItems(data);
        setSelection(0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Puts item {@code index} in the centre row. */
    @Override
    public void setSelection(int index) {
        if (data == null || data.isEmpty()) {
            return;
        }
        currentPosition = index;
        // the first visible row sits one half-wheel above the centre row
        int top = loop ? data.size() * 1000 + index - WHEEL_SIZE / 2 : index;
        super.setSelection(top);
        if (selectedListener != null) {
            selectedListener.onItemSelected(index, data.get(index));
        }
        post(this::refreshColors);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        selectedListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<T> listener) {
        clickListener = listener;
    }

    private int itemHeight() {
        return (int) (WheelItem.HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight() * WHEEL_SIZE, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (skin != Skin.None) {
            setBackground(WheelDrawableFactory.createDrawable(skin, w, h, style, WHEEL_SIZE, itemHeight()));
        }
    }

    /** Adapter position to item index; -1 for the padding rows of a finite wheel. */
    private int toIndex(int position) {
        if (data == null || data.isEmpty()) {
            return -1;
        }
        if (loop) {
            return position % data.size();
        }
        int index = position - WHEEL_SIZE / 2;
        return index >= 0 && index < data.size() ? index : -1;
    }

    private void snap() {
        View first = getChildAt(0);
        if (first == null || data == null || data.isEmpty()) {
            return;
        }
        int top = getFirstVisiblePosition();
        if (-first.getTop() > first.getHeight() / 2) {
            top++;
        }
        int index = loop ? top % data.size() : Math.min(top, data.size() - 1);
        setSelection(index);
    }

    private void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean centre = toIndex(getFirstVisiblePosition() + i) == currentPosition
                        && i == WHEEL_SIZE / 2;
                int color = centre ? style.selectedTextColor : style.textColor;
                if (color != -1) {
                    ((TextView) child).setTextColor(color);
                }
            }
        }
    }
}
