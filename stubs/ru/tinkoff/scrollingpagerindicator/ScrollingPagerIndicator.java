// Stand-in for ScrollingPagerIndicator (ru.tinkoff.scrollingpagerindicator), which the registry does
// not serve: a row of dots, one per item of the attached RecyclerView, the current item's dot drawn
// in the selected colour. Only what the app calls (attachToRecyclerView) is here.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float spacing;
    private final int dotColor = Color.LTGRAY;
    private final int selectedDotColor = Color.DKGRAY;
    private RecyclerView recyclerView;
    private int itemCount;
    private int current;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only passed on to View. Dot size, spacing and colours stay fixed here,
     * whereas the library reads them from its XML attributes.
     */
    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        spacing = 8 * density;
    }

    /** Shows one dot per item of the list and follows its scrolling. */
    public void attachToRecyclerView(RecyclerView list) {
        recyclerView = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update();
            }
        });
        if (list.getAdapter() != null) {
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    update();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int count) {
                    update();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int count) {
                    update();
                }
            });
        }
        update();
    }

    private void update() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = manager.findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = manager.findFirstVisibleItemPosition();
            }
            current = Math.max(0, position);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (itemCount * dotSize + Math.max(0, itemCount - 1) * spacing);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dotSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = itemCount * dotSize + Math.max(0, itemCount - 1) * spacing;
        float x = (getWidth() - total) / 2 + dotSize / 2;
        float y = getHeight() / 2f;
        // This stub draws a dot for every item, while the library shows a limited window of
        // visible dots that scrolls with the current item.
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == current ? selectedDotColor : dotColor);
            canvas.drawCircle(x, y, dotSize / 2, paint);
            x += dotSize + spacing;
        }
    }
}
