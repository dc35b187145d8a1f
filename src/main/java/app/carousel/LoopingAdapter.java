/*
 * Backs a wheel-style picker that either repeats its items endlessly or shows them once, with
 * blank rows at both ends so that the first and last items can reach the middle of a window of
 * visibleCount rows. The setters change the mode or the data and then refresh through the
 * superclass. getCount, getView and isEnabled each map a list row back to an item index, using the
 * current mode to decide how. Subclasses only bind views for real item indexes.
 */
package app.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import ui.ViewUtils;

public abstract class LoopingAdapter<T> extends BaseAdapter {

    /**
     * The list is kept by reference, not copied.
     */
    protected List<T> items = null;
    protected boolean infinite = false;
    protected int visibleCount = 3;
    protected boolean selectable = false;
    private int selectedPosition = -1;

    @Override
    public boolean areAllItemsEnabled() {
        return !selectable;
    }

    public final LoopingAdapter setSelectable(boolean selectable) {
        if(selectable != this.selectable) {
            this.selectable = selectable;
            super.notifyDataSetChanged();
        }

        return this;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final LoopingAdapter setItems(List<T> items) {
        this.items = items;
        super.notifyDataSetChanged();
        return this;
    }

    public final LoopingAdapter setInfinite(boolean infinite) {
        if(infinite != this.infinite) {
            this.infinite = infinite;
            super.notifyDataSetChanged();
        }

        return this;
    }

    public final LoopingAdapter setVisibleCount(int count) {
        this.visibleCount = count;
        super.notifyDataSetChanged();

        return this;
    }

    @Override
    public final int getCount() {
        if(infinite && !ViewUtils.isEmpty(items)) {
            return Integer.MAX_VALUE;
        }

        return !ViewUtils.isEmpty(items) ? items.size() + visibleCount - 1 : 0;
    }

    @Override
    public final Object getItem(int position) {
        if(!ViewUtils.isEmpty(items)) {
            // The row is reduced modulo the list size, without the padding offset that getView
            // applies.
            return items.get(position % items.size());
        }

        return null;
    }

    @Override
    public final long getItemId(int position) {
        if(!ViewUtils.isEmpty(items)) {
            return position % items.size();
        }

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int index;

        // Infinite rows wrap with modulo. Finite rows subtract visibleCount / 2 and mark padding
        // rows as -1: with 5 items and visibleCount 3, rows 0 and 6 become -1 and rows 1 to 5 map
        // to items 0 to 4.
        if(infinite) {
            index = position % items.size();
        } else {
            // normální dopočítání indexu včetně rezerv pro posuvník
            index = (position < visibleCount / 2 || position >= visibleCount / 2 + items.size()) ? -1
                : position - visibleCount / 2;
        }

        View view = null;

        // A padding row still binds item 0 so that a real view exists, then is made INVISIBLE so
        // it keeps its height but shows nothing.
        if(index == -1) {
            view = bindView(0, convertView, parent);
        } else {
            view = bindView(index, convertView, parent);
        }

        if(!infinite) {
            if(index == -1) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the row showing selectedPosition is enabled; in finite mode that row sits
        // visibleCount / 2 padding rows further down.
        if(selectable) {
            if(infinite) {
                return position % items.size() == selectedPosition;
            } else {
                return position == selectedPosition + visibleCount / 2;
            }
        }

        return false;
    }

    /**
     * Implementujte tuto metodu jako obvykle, pozice nebude nikdy přesahovat count
     *
     * @param position Index do items adaptéru
     * @param convertView ConvertView
     * @param parent Parent
     * @return Nový nebo upravený View
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    /**
     * Being final, this cannot be changed by subclasses; the setters call the superclass refresh
     * directly.
     */
    @Deprecated
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Deprecated
    @Override
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

}
