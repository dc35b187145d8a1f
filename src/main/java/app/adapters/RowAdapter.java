/*
 * Base RecyclerView adapter that shows a list of ListItem rows, each drawn by a RowView chosen
 * from the item's type number. getItemViewType passes that number to onCreateViewHolder, whose
 * switch builds the matching view, and onBindViewHolder hands the view the shared request
 * timestamp and then the item. Subclasses fill the package-visible rows list themselves and then
 * call a notify method, while setRows swaps in a whole list. addRowsTo reuses the same view
 * creation to render every row straight into an ordinary ViewGroup, outside any RecyclerView.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.adapters.row_views.BannerRowView_;
import cz.privelor.app.adapters.row_views.DividerRowView;
import cz.privelor.app.adapters.row_views.ErrorCardRowView_;
import cz.privelor.app.adapters.row_views.LoadingRowView_;
import cz.privelor.app.adapters.row_views.ResultSummaryRowView_;
import cz.privelor.app.adapters.row_views.RouteRowView_;
import cz.privelor.app.adapters.row_views.SimpleStepRowView_;
import cz.privelor.app.adapters.row_views.SpecialTicketRowView_;
import cz.privelor.app.adapters.row_views.RestrictionInfoRowView;
import cz.privelor.app.adapters.row_views.StopTimeExpItemRowView;
import cz.privelor.app.adapters.row_views.UserInfoRowView;
import cz.privelor.app.adapters.row_views.GalleryItemRowView;
import cz.privelor.app.adapters.row_views.ResultLabelsRowView;
import cz.privelor.app.adapters.row_views.StopTimeItemRowLayout;
import cz.privelor.app.adapters.row_views.HeaderRowLayout;
import cz.privelor.app.adapters.row_views.RouteCellRowView;
import cz.privelor.app.adapters.row_views.StopTimeItemRowView;
import cz.privelor.app.adapters.row_views.RowView;
import cz.privelor.app.adapters.row_views.InflatedSubstepRowView;
import cz.privelor.app.adapters.row_views.InflatedHomeSearchRowView;
import cz.privelor.app.adapters.row_views.SuggestStopRowView;
import cz.privelor.app.adapters.row_views.InfoRowView;
import cz.privelor.app.adapters.row_views.SimpleStepSumRowView;
import cz.privelor.app.adapters.row_views.TicketCardRowView;
import cz.privelor.app.adapters.row_views.LargeTitleRow;
import cz.privelor.app.adapters.row_views.SmallLabelRow;
import cz.privelor.app.adapters.row_views.TicketRow2;
import cz.privelor.app.adapters.row_views.LastStepRowLayout;
import cz.privelor.app.adapters.row_views.StaticMapRowLayout;
import cz.privelor.app.adapters.row_views.TicketCarouselRowLayout;
import cz.privelor.app.adapters.row_views.NavErrorRowLayout;
import cz.privelor.app.adapters.row_views.TransferStepRowLayout;
import cz.privelor.app.adapters.row_views.TransactionHeaderRowLayout;
import cz.privelor.app.adapters.row_views.CardLabelsRowLayout;
import cz.privelor.app.adapters.row_views.NavTimeRowLayout;
import cz.privelor.app.adapters.row_views.StepRowView;
import cz.privelor.app.adapters.row_views.TransactionRowView2;
import cz.privelor.app.adapters.row_views.ClockRowView;
import cz.privelor.app.adapters.row_views.OfflineInfoRowView;
import cz.privelor.app.adapters.row_views.StopRouteFilterRowView;
import cz.privelor.app.adapters.row_views.TripCardRowView;
import cz.privelor.app.adapters.row_views.PatternRowViewInflated;
import cz.privelor.app.adapters.row_views.StopHeaderRowViewInflated;
import cz.privelor.app.adapters.row_views.TripDetailOverviewRowViewInflated;
import cz.privelor.app.adapters.row_views.EmergencyNewsRowViewInflated;
import cz.privelor.app.adapters.row_views.PoiRowView;
import cz.privelor.app.adapters.row_views.InflatedStopRowView;
import cz.privelor.app.adapters.row_views.InflatedTripRowView;
import cz.privelor.app.adapters.row_views.InflatedFavoriteRowView;
import cz.privelor.app.adapters.row_views.HomeFilterRowView;
import cz.privelor.app.adapters.row_views.ArticleCarouselRowLayout;
import cz.privelor.app.adapters.row_views.ArticleItemRowView;
import cz.privelor.app.adapters.row_views.BuyedTicketCardLayout;
import cz.privelor.app.adapters.row_views.BuyedTicketCardRowView;
import cz.privelor.app.adapters.row_views.ArticleGalleryRowView;
import cz.privelor.app.adapters.row_views.CardContainerRowLayout;
import cz.privelor.app.adapters.row_views.AppInfoRowLayout;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItem;

public class RowAdapter extends RecyclerView.Adapter<RowViewHolder>
{
	/**
	 * Shared with subclasses, which change it in place; each change must be followed by a notify
	 * call or refresh so the RecyclerView matches it.
	 */
	List<ListItem> rows = new ArrayList<>();
	/**
	 * Passed to every row view on bind; it stays 0 until setRequestTimestamp, and a new value
	 * reaches visible rows only when they are bound again.
	 */
	long requestTimestamp = 0L;

	public void setRequestTimestamp(long ts)
	{
		requestTimestamp = ts;
	}

	public void setRows(List<ListItem> rows)
	{
		// Keeps the caller's list object itself, so later edits to that list by the caller change
		// this adapter's rows too.
		this.rows = rows;
		notifyDataSetChanged();
	}

	/**
	 * Rebinds every row after a subclass changed rows in place.
	 */
	public void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount()
	{
		return rows.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// The item's own type number selects the view in onCreateViewHolder; a number with no case
		// there falls to the default branch.
		return rows.get(position).getType();
	}

	public void addRowsTo(ViewGroup parent)
	{
		// Clearing first makes repeated calls replace the rendered rows instead of appending to
		// them.
		parent.removeAllViews();
		for(int i = 0; i < getItemCount(); i++)
		{
			// Creation goes through onCreateViewHolder, so the type mapping and isFullWidth apply,
			// but binding below goes straight to the row view, bypassing onBindViewHolder and any
			// override of it.
			RowViewHolder holder = onCreateViewHolder(parent, getItemViewType(i));
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each row takes its natural width and
			// height.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
			parent.addView(holder.rowView, params);
			holder.rowView.bind(rows.get(i));
		}
	}

	@Override
	public void onBindViewHolder(RowViewHolder holder, int position)
	{
		// The timestamp is set before bind so it is already in place while the row view binds the
		// item.
		holder.rowView.setRequestTimestamp(requestTimestamp);
		holder.rowView.bind(rows.get(position));
	}

	@Override
	public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RowView rowView;
		Context ctx = parent.getContext();
		// Each case makes a fresh view through that class's static create; the numbers must stay
		// in step with what ListItem subclasses return from getType, and 18 has no case.
		switch(viewType)
		{
			case 1: rowView = InflatedStopRowView.create(ctx); break;
			case 2: rowView = HeaderRowLayout.create(ctx); break;
			case 3: rowView = InflatedTripRowView.create(ctx); break;
			case 4: rowView = ResultLabelsRowView.create(ctx); break;
			case 5: rowView = ResultSummaryRowView_.create(ctx); break;
			case 6: rowView = SimpleStepRowView_.create(ctx); break;
			case 7: rowView = DividerRowView.create(ctx); break;
			case 8: rowView = StepRowView.create(ctx); break;
			case 9: rowView = TransferStepRowLayout.create(ctx); break;
			case 10: rowView = InflatedSubstepRowView.create(ctx); break;
			case 11: rowView = LastStepRowLayout.create(ctx); break;
			case 12: rowView = SuggestStopRowView.create(ctx); break;
			case 13: rowView = PoiRowView.create(ctx); break;
			case 14: rowView = InflatedFavoriteRowView.create(ctx); break;
			case 15: rowView = NavTimeRowLayout.create(ctx); break;
			case 16: rowView = NavErrorRowLayout.create(ctx); break;
			case 17: rowView = HomeFilterRowView.create(ctx); break;
			case 19: rowView = TripCardRowView.create(ctx); break;
			case 20: rowView = InflatedHomeSearchRowView.create(ctx); break;
			case 21: rowView = RouteCellRowView.create(ctx); break;
			case 22: rowView = TripDetailOverviewRowViewInflated.create(ctx); break;
			case 23: rowView = ArticleCarouselRowLayout.create(ctx); break;
			case 24: rowView = ArticleItemRowView.create(ctx); break;
			case 25: rowView = CardContainerRowLayout.create(ctx); break;
			case 26: rowView = CardLabelsRowLayout.create(ctx); break;
			case 27: rowView = StopTimeItemRowView.create(ctx); break;
			case 28: rowView = StopTimeItemRowLayout.create(ctx); break;
			case 29: rowView = StopHeaderRowViewInflated.create(ctx); break;
			case 30: rowView = InfoRowView.create(ctx); break;
			case 31: rowView = StopRouteFilterRowView.create(ctx); break;
			case 32: rowView = RouteRowView_.create(ctx); break;
			case 33: rowView = PatternRowViewInflated.create(ctx); break;
			case 34: rowView = UserInfoRowView.create(ctx); break;
			case 35: rowView = OfflineInfoRowView.create(ctx); break;
			case 36: rowView = AppInfoRowLayout.create(ctx); break;
			case 37: rowView = StaticMapRowLayout.create(ctx); break;
			case 38: rowView = LargeTitleRow.create(ctx); break;
			case 39: rowView = TicketCarouselRowLayout.create(ctx); break;
			case 40: rowView = TicketRow2.create(ctx); break;
			case 41: rowView = BannerRowView_.create(ctx); break;
			case 42: rowView = RestrictionInfoRowView.create(ctx); break;
			case 43: rowView = ArticleGalleryRowView.create(ctx); break;
			case 44: rowView = GalleryItemRowView.create(ctx); break;
			case 45: rowView = SmallLabelRow.create(ctx); break;
			case 46: rowView = SimpleStepSumRowView.create(ctx); break;
			case 47: rowView = StopTimeExpItemRowView.create(ctx); break;
			case 48: rowView = ErrorCardRowView_.create(ctx); break;
			case 49: rowView = TicketCardRowView.create(ctx); break;
			case 50: rowView = BuyedTicketCardLayout.create(ctx); break;
			case 51: rowView = BuyedTicketCardRowView.create(ctx); break;
			case 52: rowView = TransactionRowView2.create(ctx); break;
			case 53: rowView = TransactionHeaderRowLayout.create(ctx); break;
			case 54: rowView = ClockRowView.create(ctx); break;
			case 55: rowView = LoadingRowView_.create(ctx); break;
			case 56: rowView = SpecialTicketRowView_.create(ctx); break;
			case 57: rowView = EmergencyNewsRowViewInflated.create(ctx); break;
			default: rowView = null;
		}

		// Applied once at creation; FullWidthRowAdapter takes the other route and sets its params
		// in onBindViewHolder on every bind.
		if(isFullWidth())
			rowView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new RowViewHolder(rowView);
	}

	/**
	 * Subclass hook; returning false here skips the full-width params in onCreateViewHolder.
	 */
	boolean isFullWidth()
	{
		return false;
	}
}
