/*
 * A red floating report button that posts a ReportEvent to eventBus when clicked. It can also take
 * a coordinator behavior that hides it while content scrolls down.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltatec.btln_framework.views.QuickReturnFooterBehavior;

import app.client.ObserverRegistry;
import cz.privelor.app.R;
import app.events.ReportEvent;

public class ReportButton extends FloatingActionButton {

    ObserverRegistry eventBus;

    public ReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * eventBus must be assigned before a click arrives, since the listener calls it without a null
     * check.
     */
    void initReportButton() {
        // Opaque red background tint.
        setBackgroundTintList(ColorStateList.valueOf(0xffdb0000));
        setImageResource(R.drawable.icons_report);

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eventBus.post(new ReportEvent());
            }
        });
    }

    /**
     * Gives the button the quick-return behaviour: it hides while the content scrolls down and
     * comes back on an upward scroll.
     */
    public void setCoordinatorLayout(CoordinatorLayout.LayoutParams params) {
        // The params are changed in place and then reapplied, so the view must be a child of a
        // CoordinatorLayout for the behavior to act.
        params.setBehavior(new QuickReturnFooterBehavior(getContext(), null));
        setLayoutParams(params);
    }
}
