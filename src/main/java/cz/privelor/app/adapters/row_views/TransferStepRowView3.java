/*
 * Renders one step of a route itinerary as an expandable card row. bind forwards the step to the
 * embedded TransferStepRowView and writes a description, a title and an optional agency name. It
 * then draws the side line solid for vehicles or dotted otherwise, with matching distance or
 * substep text. The item pairs the previous step (getFrom) with the current one (getTo). The
 * previous step is used only to describe a walk. Tapping the expand icon posts the current step to
 * the callback bus.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cz.privelor.app.R;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.TransferStep;
import app.events.TransferStepHolder;
import app.items.StepPairItem;
import app.items.TransferStepRow;
import app.ui.DensityUtils;

import java.util.Locale;

public class TransferStepRowView3 extends RowView<StepPairItem> {

    TransferStepRowView contentView;

    View lineView;

    TextView descriptionView;

    TextView titleView;

    TextView distanceView;

    ImageView expandIcon;

    ImageView accessibleIcon;

    TextView agencyNameView;

    public TransferStepRowView3(Context context) {
        super(context);
    }

    /**
     * Each of the four listed vehicle modes returns a fixed string. A WALK step with a previous
     * step is described by recursing on that previous step with prev null, so recursion goes at
     * most one level deep. Example: WALK after TRAM gives the tram string. WALK after WALK ends at
     * the previous walk's getFrom().getDescription(). Any unlisted mode value falls back to the
     * current step's from-description.
     */
    private String describeStep(TransferStep prev, TransferStep step){
        switch (step.getMode().getValue()) {

            case "BUS":
                return getResources().getString(R.string.transfer_step_desc_bus);

            case "TRAM":
                return getResources().getString(R.string.transfer_step_desc_tram);

            case "TROLL":
                return getResources().getString(R.string.transfer_step_desc_trolley);

            case "TRAIN":
                return getResources().getString(R.string.transfer_step_desc_rail);

            // When prev is null nothing returns here, so control leaves the switch and reaches the
            // fallback below.
            case "WALK":
                if (prev != null){
                    return describeStep(null, prev);
                }
        }

        return step.getFrom().getDescription();
    }

    @Override
    public void bind(StepPairItem item) {
        super.bind(item);
        final TransferStep step = item.getTo();
        TransferStep prev = item.getFrom();
        // The embedded row is always shown in its selected state.
        contentView.bind(new TransferStepRow(step).withSelected(true));

        descriptionView.setText(describeStep(prev, step));

        titleView.setText(step.getSummary().getTitle());
        // Only vehicle steps get the direction icon at the title's start. Passing null otherwise
        // clears an icon left on a recycled row.
        titleView.setCompoundDrawablesWithIntrinsicBounds(step.getMode().isVehicle() ? ResourcesCompat.getDrawable(getResources(), R.drawable.icons_direction, null) : null, null, null, null);
        if (step.getAgency() != null){
            // The agency name is drawn in the agency's own colour; without an agency the view is
            // removed from the layout.
            agencyNameView.setVisibility(View.VISIBLE);
            agencyNameView.setText(step.getAgency().getShortName());
            agencyNameView.setTextColor(step.getAgency().getColor());
        } else {
            agencyNameView.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams lp = lineView.getLayoutParams();
        if (!step.getMode().isVehicle()) {
            lineView.setBackgroundResource(R.drawable.walk_step_line);
            lp.width = DensityUtils.dpToPx(getContext(), 10);
            // mutate() keeps the tile, gravity and tint changes from reaching other users of the
            // same drawable resource.
            BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.icons_dotted_line).mutate();

            if (d != null) {
                d.setTileModeY(Shader.TileMode.REPEAT);
                d.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                // setTint needs API 21. On older devices the dotted line keeps the drawable's own
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    d.setTint(step.getMode().getColor(getContext()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lineView.setBackground(d);
                } else {
                    lineView.setBackgroundDrawable(d);
                }
            }

            // The distance is truncated to whole metres, and the duration is divided from seconds
            // into minutes with integer division. For example, 250.7 and 130 give " 250m / 2min".
            distanceView.setText(String.format(Locale.US, " %dm / %dmin", step.getSummary().getDistance().intValue(), step.getSummary().getDuration() / 60L));
            // The spoken version replaces m and min with plural resources picked by the same
            // numbers. For example, 1 metre selects the singular form.
            distanceView.setContentDescription(String.format(Locale.US, " %d %s / %d %s", step.getSummary().getDistance().intValue(), getResources().getQuantityString(R.plurals.accessibility_meters, step.getSummary().getDistance().intValue()), step.getSummary().getDuration() / 60L, getResources().getQuantityString(R.plurals.accessibility_minutes, (int) (step.getSummary().getDuration() / 60L))));
        }
        else {
            lp.width = DensityUtils.dpToPx(getContext(), 3);
            lineView.setBackgroundColor(step.getMode().getColor(getContext()));
            // Vehicle steps show the substep count plus one, along with the duration in minutes.
            distanceView.setText(getText2(R.string.frg_itineary_detail_step_info, step.getSubsteps().size() + 1, step.getSummary().getDuration() / 60L));
        }
        // These run after the summary title was set above, so WALK and BICYCLE_RENT steps show the
        // fixed labels instead.
        if (step.getMode().equals(TransferMode.WALK)) {
            titleView.setText(getResources().getString(R.string.transfer_step_sum_walk));

        } else if (step.getMode().equals(TransferMode.BICYCLE_RENT)) {
            titleView.setText(getResources().getString(R.string.transfer_step_sum_bike));

        }
        // The expand icon appears only when there are substeps to expand.
        expandIcon.setVisibility(step.getSubsteps().size() > 0 ? VISIBLE : GONE);
        // The accessibility icon appears only when the wheelchair value equals 1.
        accessibleIcon.setVisibility(step.getWheelchairAccessible() == 1 ? VISIBLE : GONE);
    }

    void onExpandClicked(){
        // Posts the current step, not the previous one, to the callback bus.
        callback.post(new TransferStepHolder(row.getTo()));
    }
}
