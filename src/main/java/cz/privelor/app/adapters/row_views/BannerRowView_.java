package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

/**
 * Row that inflates row_banner into itself and binds its image. The constructors never inflate, so
 * code should build it through create(), which calls onFinishInflate itself.
 */
public final class BannerRowView_ extends ArticleRow
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

    public BannerRowView_(Context context) {
        super(context);
        init_();
    }

    public BannerRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ArticleRow create(Context context) {
        BannerRowView_ instance = new BannerRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The result of the first ke.c_2.c call is handed back to ke.c_2.c as the last step,
     * bracketing the calls in between.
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
    void loadImage(final String url) {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                BannerRowView_ .super.loadImage(url);
            }
        }, 0L);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates. A repeat call, such as the one create() makes, would
        // otherwise append a second copy of the layout.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_banner, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // notifyAttached runs only after imageView is assigned.
        imageView = ((ImageView) hasViews.g(R.id.row_banner_image_view));
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
