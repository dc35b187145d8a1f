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
 * Supplies RouteRowView's modeIcon and number from row_route. Use create() in code, because the
 * constructors do not inflate the layout.
 */
public final class RouteRowView_ extends RouteRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public RouteRowView_(Context context) {
        super(context);
        init_();
    }

    public RouteRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RouteRowView create(Context context) {
        RouteRowView_ instance = new RouteRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The first call's result goes back to ke.c_2.c as the last step, bracketing the two calls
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
        // Guards against inflating row_route twice when onFinishInflate is called again.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_route, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // Both fields are assigned before notifyAttached runs.
        modeIcon = ((ImageView) hasViews.g(R.id.row_route_mode_icon));
        number = ((TextView) hasViews.g(R.id.row_route_number));
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
