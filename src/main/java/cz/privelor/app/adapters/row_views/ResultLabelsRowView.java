package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.events.AutoUpdateEvent;

/**
 * rows.LabelsRowView subclass that inflates row_result_labels and binds no view fields. It has
 * only a Context constructor, so it is built through create().
 */
public final class ResultLabelsRowView extends rows.LabelsRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public ResultLabelsRowView(Context context) {
        super(context);
        init_();
    }

    public static rows.LabelsRowView create(Context context) {
        ResultLabelsRowView instance = new ResultLabelsRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Here callback is assigned before ke.c_2.b(this). The first call's result is handed back to
     * ke.c_2.c last.
     */
    private void init_() {
        ke.c_2 previousInjector = ke.c_2.c(injector_);
        callback = app.client.ListenerRegistry.getInstance(getContext());
        ke.c_2.b(this);
        ke.c_2.c(previousInjector);
    }

    @Override
    public <T extends View> T g(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates; repeats go straight to the superclass.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), cz.privelor.app.R.layout.row_result_labels, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
