package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

/**
 * Collapsed-stops row with only a Context constructor. It is built in code through create(), which
 * inflates row_stop_time_exp_item.
 */
public final class StopTimeExpItemRowView extends CollapsedStopsRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public StopTimeExpItemRowView(Context context) {
        super(context);
        init_();
    }

    public static CollapsedStopsRowView create(Context context) {
        StopTimeExpItemRowView instance = new StopTimeExpItemRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The result of the first ke.c_2.c call goes back to ke.c_2.c as the final step.
     */
    private void init_() {
        ke.c_2 previousInjector = ke.c_2.c(injector_);
        ke.c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        ke.c_2.c(previousInjector);
    }

    @Override
    public <T extends View> T g(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag prevents a second copy of the layout when onFinishInflate is called again.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_stop_time_exp_item, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // itemLabel is set before notifyAttached runs.
        itemLabel = ((TextView) hasViews.g(R.id.row_stop_time_exp_item_label));
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
