/*
 * Builds a route-step card row in code. The constructor links the instance to view-change
 * notifications and to the listener registry. create() inflates row_step_content, and the change
 * notification binds eight views into TransferStepRowView3's fields. These include the embedded
 * TransferStepRowView, the side line, the texts and the two icons. It also wires the expand icon
 * to onExpandClicked and then calls notifyAttached. Without create(), bind would find those fields
 * null.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;

public final class TransferStepRowLayout extends TransferStepRowView3 implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public TransferStepRowLayout(Context context) {
        super(context);
        injectViews();
    }

    /**
     * Registration targets the current notifier, so this view's own notifier is installed just for
     * the registration. The previous notifier is then put back.
     */
    private void injectViews() {
        //install this view's notifier, keeping the previous one
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);

        //register for the view change callback
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onExpandClicked posts its event through this registry.
        callback = ListenerRegistry.getInstance(getContext());
        //restore the previous notifier
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once, even though create() and the framework may both call this method.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_step_content, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The embedded content row comes from the inflated layout and is bound separately in
        // TransferStepRowView3.bind.
        contentView = (TransferStepRowView) finder.internalFindViewById(R.id.row_step_content_simple);
        // lineView is kept as a plain View because bind only changes its width and background.
        lineView = finder.internalFindViewById(R.id.row_step_content_line);
        descriptionView = (TextView) finder.internalFindViewById(R.id.row_step_content_description);
        titleView = (TextView) finder.internalFindViewById(R.id.row_step_content_sum_name);
        distanceView = (TextView) finder.internalFindViewById(R.id.row_step_content_sum_dest);
        expandIcon = (ImageView) finder.internalFindViewById(R.id.row_step_content_sum_expand_icon);
        accessibleIcon = (ImageView) finder.internalFindViewById(R.id.row_step_content_accesible_icon);
        agencyNameView = (TextView) finder.internalFindViewById(R.id.row_step_content_agency_name);
        // The listener is attached only if the icon was found. bind later shows the icon only for
        // steps with substeps.
        if(expandIcon != null) expandIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onExpandClicked();
            }});
        // Runs after every field and the listener are set.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    /**
     * Forces inflation and field binding for a view built outside XML.
     */
    public static TransferStepRowView3 create(Context context) {
        final TransferStepRowLayout view = new TransferStepRowLayout(context);
        view.onFinishInflate();

        return view;
    }
}
