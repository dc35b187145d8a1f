/*
 * Builds the substep row. create constructs it and calls onFinishInflate, which inflates
 * row_substep once and fires this row's notifier. The notifier's onViewChanged fills the icon, the
 * name and both line views that SubstepRowView.bind paints. Because bind dereferences those
 * fields, it can only run on a row that create has returned.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class InflatedSubstepRowView extends SubstepRowView implements HasViews, OnViewChangedListener {
    
    private boolean inflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public InflatedSubstepRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // Swaps in this row's notifier so the registration below lands on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier active = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(active);
    }

    public static SubstepRowView create(final Context context) {
        InflatedSubstepRowView rowView = new InflatedSubstepRowView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a row built in
        // code calls it here to get its views.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.iconView = (ImageView)viewFinder.internalFindViewById(R.id.row_substep_icon);
        this.nameView = (TextView)viewFinder.internalFindViewById(R.id.row_substep_name);
        this.bottomLine = viewFinder.internalFindViewById(R.id.row_substep_bottom_line);
        this.topLine = viewFinder.internalFindViewById(R.id.row_substep_top_line);
        // Registers with callback only after all four views are set.
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_substep, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
