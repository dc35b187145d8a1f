// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), which Maven Central does not serve.
// A FrameLayout around one content view: pulling the content down past the header's height, or
// autoRefresh(), shows the header and calls the refresh listener; refreshComplete() hides it again.
// Scrolling content (a list) scrolls first: what the finger moves down once it cannot scroll further
// up counts as the pull.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefreshBegin(boolean automatic);

        void onRefreshComplete(boolean isSuccessful);
    }

    private View headerView;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean disableRefresh;
    private boolean pinContent;
    private float downY;
    private float lastY;
    private float pulled;

    public SmoothRefreshLayout(Context context) {
        super(context);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The flag is stored but nothing reads it, and the content never moves in this stub, whereas
     * the library's pin option keeps the content still while the header slides in.
     */
    public void setEnablePinContentView(boolean pin) {
        pinContent = pin;
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        listener = refreshListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean autoRefresh() {
        return startRefresh(true);
    }

    public void refreshComplete(boolean isSuccessful) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onRefreshComplete(isSuccessful);
        }
    }

    private boolean startRefresh(boolean automatic) {
        if (refreshing || disableRefresh) {
            return false;
        }
        refreshing = true;
        if (headerView != null) {
            // The header only switches to visible here, with no slide-in offset or animation,
            // unlike the library, which scrolls the header into view.
            headerView.setVisibility(View.VISIBLE);
            headerView.bringToFront();
        }
        if (listener != null) {
            listener.onRefreshBegin(automatic);
        }
        return true;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (content != null && !content.canScrollVertically(-1) && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled > pullDistance()) {
                    startRefresh(false);
                }
                break;
        }
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        View content = content();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !disableRefresh
                && ev.getY() - downY > pullDistance()
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance()) {
            startRefresh(false);
        }
        return true;
    }

    private float pullDistance() {
        int header = headerView != null ? headerView.getHeight() : 0;
        return Math.max(header, 64 * getResources().getDisplayMetrics().density);
    }
}
