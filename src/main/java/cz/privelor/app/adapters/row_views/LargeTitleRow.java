package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import cz.privelor.app.views.TitleButtonView;
import app.events.AutoUpdateEvent;

/**
 * Large title row. It inflates row_large_title and keeps its TitleButtonView for TitleRowBase.
 */
public final class LargeTitleRow extends TitleRowBase implements ke.a_2, ke.b_2 {

    private final ke.c_2 injector = new ke.c_2();

    private boolean inflated = false;

    /**
     * Built with new, so onFinishInflate is called here to inflate the layout.
     */
    public static TitleRowBase create(Context context) {
        LargeTitleRow inst = new LargeTitleRow(context);
        inst.onFinishInflate();
        return inst;
    }

    public LargeTitleRow(Context context) {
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
        // TitleRowBase.bind reads this field, so it must be set before the first bind.
        titleView = (TitleButtonView) v.g(R.id.row_large_title_view);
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
            RelativeLayout.inflate(getContext(), R.layout.row_large_title, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }
}
