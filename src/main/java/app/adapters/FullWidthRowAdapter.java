/*
 * Binds rows like its parent, then forces every row view to fill the list in both width and
 * height.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FullWidthRowAdapter extends RowAdapter
{
	public FullWidthRowAdapter()
	{
		super();
	}

	@Override
	public void onBindViewHolder(RowViewHolder holder, int position)
	{
		super.onBindViewHolder(holder, position);
		// Set on every bind, replacing any params the view had from creation.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		holder.rowView.setLayoutParams(params);
	}
}
