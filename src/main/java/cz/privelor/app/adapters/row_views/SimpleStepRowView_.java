package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

/**
 * Transfer step row inflated from row_simple_step that fills icon and label. Build it in code
 * through create(), since the constructors never inflate.
 */
public final class SimpleStepRowView_ extends TransferStepRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public SimpleStepRowView_(Context context) {
        super(context);
        init_();
    }

    public SimpleStepRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TransferStepRowView create(Context context) {
        SimpleStepRowView_ instance = new SimpleStepRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The first ke.c_2.c call's result is passed back to ke.c_2.c last, bracketing ke.c_2.b and
     * the callback lookup.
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
        // Only the first call inflates; repeats go straight to the superclass.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_simple_step, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // icon and label are both set before notifyAttached runs.
        icon = ((ImageView) hasViews.g(R.id.row_simple_step_icon));
        label = ((TextView) hasViews.g(R.id.row_simple_step_label));
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
