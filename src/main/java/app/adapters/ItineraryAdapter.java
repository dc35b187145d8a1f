/*
 * Turns one itinerary into rows: a dotted top line, a pair row and a step row for each transfer
 * step, the substeps of steps marked expanded, and a closing row for the destination.
 * toggleExpanded flips a step's flag and rebuilds everything from the search params and itinerary
 * saved by the last setItinerary, so that call must come first.
 */
package app.adapters;

import cz.privelor.app.R;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.TransferStep;
import cz.privelor.app.models.TransferSubstep;

import java.util.HashMap;
import java.util.Map;

import app.items.LayoutItem;
import app.items.StepItem;
import app.items.StepPairItem;
import app.items.TransferStepsPair;
import app.items.TransferSubstepItem;

public class ItineraryAdapter extends RowAdapter
{
	private Itinerary itinerary;
	private SearchParams searchParams;
	/**
	 * Keys match by TransferStep equals and hashCode; a step with no entry counts as collapsed.
	 */
	private Map<TransferStep, Boolean> expandedSteps = new HashMap<>();

	private boolean isExpanded(TransferStep step)
	{
		Boolean flag = expandedSteps.get(step);

		return flag == null ? false : flag.booleanValue();
	}

	public void setItinerary(SearchParams params, Itinerary itinerary)
	{
		this.searchParams = params;
		this.itinerary = itinerary;

		rows.clear();
		rows.add(new LayoutItem(LayoutItem.LayoutType.REPEAT_HORIZONTAL, R.drawable.icons_dotted_line, 10.0F));

		int index = 0;
		TransferStep prevStep = null;
		// An empty step list leaves only the two layout rows, with no destination row.
		for(TransferStep curStep : itinerary.getTransferSteps())
		{
			TransferStepsPair pair = new TransferStepsPair(prevStep, curStep);
			if(index == 0)
			{
				pair.setHighlighted(true);
				// Writes the search origin into the first step object itself.
				curStep.setFrom(params.getFrom());
			}
			rows.add(pair);
			index++;

			rows.add(new StepPairItem(prevStep, curStep));

			if(isExpanded(curStep))
			{
				int substepIndex = 0;
				for(TransferSubstep substep : curStep.getSubsteps())
					rows.add(new TransferSubstepItem(curStep, substep, ++substepIndex == curStep.getSubsteps().size()));
			}

			// after the last step, append the destination as a final step
			if(index == itinerary.getTransferSteps().size())
			{
				TransferStep lastStep = new TransferStep();
				lastStep.setFrom(params.getTo());
				lastStep.setStartTime(curStep.getEndTime());

				TransferStepsPair endPair = new TransferStepsPair(curStep, lastStep);
				endPair.setReversed(true);
				rows.add(endPair);
				rows.add(new StepItem(lastStep));
			}

			prevStep = curStep;
		}

		rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 0, 30.0F));

		notifyDataSetChanged();
	}

	public void toggleExpanded(TransferStep step)
	{
		if(isExpanded(step))
			expandedSteps.put(step, Boolean.FALSE);
		else
			expandedSteps.put(step, Boolean.TRUE);

		setItinerary(searchParams, itinerary);
	}
}
