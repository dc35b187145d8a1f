package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;

/**
 * Small label row. It inflates row_small_label and keeps its TextView for LabelRowBase.
 */
public final class SmallLabelRow extends LabelRowBase implements ke.a_2, ke.b_2 {

    private final ke.c_2 injector = new ke.c_2();

    private boolean inflated = false;

    /**
     * Built with new, so onFinishInflate is called here to inflate the layout.
     */
    public static LabelRowBase create(Context context) {
        SmallLabelRow inst = new SmallLabelRow(context);
        inst.onFinishInflate();
        return inst;
    }

    public SmallLabelRow(Context context) {
        super(context);
        initDependencies();
    }

    private void initDependencies() {
        ke.c_2 ses = ke.c_2.c(injector);
        ke.c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        ke.c_2.c(ses);
    }

    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void k(ke.a_2 v) {
        // LabelRowBase.bind reads this field, so it must be set before the first bind.
        labelView = (TextView) v.g(R.id.row_small_label_text_view);
        notifyAttached();
    }

    @Override
    @oa.h_2
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate once, even if this runs more than once.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_small_label, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }
}
