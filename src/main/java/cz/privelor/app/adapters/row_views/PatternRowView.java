/*
 * Shows one route pattern as a row of its from, via and to stops, hiding any that are missing, and
 * opens the pattern's detail screen on click. bind also builds a spoken description that reads all
 * three stops in order, using an empty name for a missing stop.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.privelor.app.R;
import app.events.ScreenArgs;
import app.items.PatternItem;
import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Stop;
import app.presenters.Optionals;
import app.ui.ViewAccessibility;

public class PatternRowView extends RowView<PatternItem> {
    TextView toStopView;

    TextView fromStopView;

    TextView viaStopView;

    View firstLineView;

    public PatternRowView(Context context) {
        super(context);
    }

    private boolean hasFromOrViaStop(Pattern pattern) {
        return pattern.getFromStop() != null || pattern.getViaStop() != null;
    }

    /**
     * A null stop removes the view with GONE rather than leaving blank space. Visibility is set on
     * every call, so a reused row never keeps an earlier hidden state.
     */
    private void setStopText(TextView textView, Stop stop) {
        if (stop != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(stop.getName());
        } else {
            textView.setVisibility(GONE);
        }
    }

    private void openPatternDetail(Pattern pattern, View v) {
        callback.post(ScreenArgs.createPattern(pattern));
    }

    @Override
    public void bind(PatternItem row) {
        super.bind(row);
        Pattern pattern = row.getPattern();
        setStopText(fromStopView, pattern.getFromStop());
        setStopText(toStopView, pattern.getToStop());
        setStopText(viaStopView, pattern.getViaStop());
        // The first line stays shown if at least one of the from and via stops exists. It is
        // removed only when both are null.
        firstLineView.setVisibility(hasFromOrViaStop(pattern) ? VISIBLE : GONE);
        this.setOnClickListener(v -> openPatternDetail(pattern, v));

        ViewAccessibility.instance.applyButtonDelegate(this);
        // Missing stops map to an empty name. For example, with no via stop the result reads
        // "<from> A, <through> , <to> B", where the labels come from resources.
        this.setContentDescription(String.format("%s %s, %s %s, %s %s",
                getText2(R.string.accessibility_from),
                Optionals.mapOrDefault(pattern.getFromStop(), Stop::getName, ""),
                getText2(R.string.accessibility_through),
                Optionals.mapOrDefault(pattern.getViaStop(), Stop::getName, ""),
                getText2(R.string.accessibility_to),
                Optionals.mapOrDefault(pattern.getToStop(), Stop::getName, "")));
    }
}
