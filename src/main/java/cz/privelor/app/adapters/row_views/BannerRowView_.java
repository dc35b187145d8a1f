/*
 * Builds an ArticleRow from the row_banner layout. init_ makes injector_ the current notifier just
 * long enough to register the row as its listener and to set callback from ListenerRegistry. The
 * first onFinishInflate inflates the layout and fires injector_, so onViewChanged binds imageView
 * and calls notifyAttached. loadImage hands the parent's load to a main-thread task.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class BannerRowView_ extends ArticleRow
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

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
        // An inflater never calls onFinishInflate for a row built in code, so it is called here to
        // inflate and bind before the row is returned.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is put back at the end, so only this row's registration lands on
        // injector_ and any outer notifier is left as it was.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    void loadImage(final String url) {
        // The parent's loadImage runs inside a task posted to the main thread with no delay, not
        // directly on the calling thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BannerRowView_ .super.loadImage(url);
            }
        }, 0L);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_banner, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.row_banner_image_view));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
