/*
 * Lays out transfer steps as step rows joined by next-icon rows, collapsing long routes. Step rows
 * get item ids derived from their step id.
 */
package app.adapters;

import cz.privelor.app.R;
import cz.privelor.app.models.TransferStep;

import java.util.List;

import app.items.IntItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.TransferStepRow;

public class TransferStepsModel extends RowAdapter {

    public void showSteps(List<TransferStep> steps) {
        rows.clear();

        // With more than three steps, only the first and last are shown, with a count between
        // them. For example, five steps give first, icon, 3, icon, last. steps must not be null.
        if (steps.size() > 3) {
            rows.add(new TransferStepRow(steps.get(0)));
            rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, R.drawable.icons_next));
            rows.add(new IntItem(steps.size() - 2));
            rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, R.drawable.icons_next));
            rows.add(new TransferStepRow(steps.get(steps.size() - 1)));
        }
        else {
            // i tracks the position so that no icon follows the last step: three steps give step,
            // icon, step, icon, step.
            int i = 0;

            for (TransferStep step : steps) {
                rows.add(new TransferStepRow(step));
                if (i < steps.size() - 1) {
                    rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, R.drawable.icons_next));
                }
                i += 1;
            }
        }
        refresh();
    }

    @Override
    public long getItemId(int position) {
        ListItem item = rows.get(position);
        if (item instanceof TransferStepRow) {
            TransferStep step = ((TransferStepRow) item).getStep();
            // The id is the hash of the step id, so equal step ids or hash collisions give equal
            // item ids. Rows other than step rows use the base id.
            return step.getStepID().hashCode();
        }
        return super.getItemId(position);
    }
}
