/*
 * Holds the RowView that a RecyclerView row displays, keeping a typed reference beside the
 * itemView stored by the base class.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.adapters.row_views.RowView;

class RowViewHolder extends RecyclerView.ViewHolder {

    RowView rowView;

    public RowViewHolder(RowView rowView) {
        super(rowView);
        this.rowView = rowView;
    }

}
