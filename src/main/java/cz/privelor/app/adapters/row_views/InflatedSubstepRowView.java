package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.Injectable;
import app.binding.ViewFinder;
import app.binding.ViewInjector;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

/**
 * Substep row inflated from row_substep and bound through its own ViewInjector.
 */
public final class InflatedSubstepRowView extends SubstepRowView implements ViewFinder, Injectable {
    
    private boolean inflated = false;
    private final ViewInjector binder = new ViewInjector();

    public InflatedSubstepRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // This row's binder is made active only for the injection; the previously active one is
        // restored afterwards.
        ViewInjector active = ViewInjector.setActive(binder);
        ViewInjector.inject(this);
        callback = ListenerRegistry.getInstance(getContext());
        ViewInjector.setActive(active);
    }

    public static SubstepRowView create(final Context context) {
        // A view built in code gets no onFinishInflate, so create calls it; the inflated flag
        // keeps it to one inflate.
        InflatedSubstepRowView rowView = new InflatedSubstepRowView(context);
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onInject(ViewFinder viewFinder) {
        this.iconView = (ImageView)viewFinder.findView(R.id.row_substep_icon);
        this.nameView = (TextView)viewFinder.findView(R.id.row_substep_name);
        this.bottomLine = viewFinder.findView(R.id.row_substep_bottom_line);
        this.topLine = viewFinder.findView(R.id.row_substep_top_line);
        // Registration happens only after all four views used by bind are assigned.
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Children go straight into this row before the binder looks them up.
            inflate(getContext(), R.layout.row_substep, this);
            binder.bindViews(this);
        }
        super.onFinishInflate();
    }
}
