package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

/**
 * Only a Context constructor exists, so this row is never built from XML attributes. create() is
 * the way in, and it inflates row_restriction_info.
 */
public final class RestrictionInfoRowView extends ItemRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public RestrictionInfoRowView(Context context) {
        super(context);
        init_();
    }

    public static ItemRowView create(Context context) {
        RestrictionInfoRowView instance = new RestrictionInfoRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The first ke.c_2.c call's result is passed back to ke.c_2.c last, bracketing the calls
     * between.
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
        // Only the first call inflates; later calls reach the superclass directly.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_restriction_info, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // infoMsg is assigned before notifyAttached.
        infoMsg = ((TextView) hasViews.g(R.id.row_restriction_info_msg));
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
