/*
 * Builds a labels card row in code. The constructor links the instance to view-change
 * notifications and to the listener registry. create() then inflates row_card_labels into it. The
 * change notification that follows fills CardLabelsRowView's container and label list and calls
 * notifyAttached. bind reads those fields, so the row needs create(); the constructor alone leaves
 * them null.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public final class CardLabelsRowLayout extends CardLabelsRowView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public CardLabelsRowLayout(Context context) {
        super(context);
        // The field initializers have already run at this point, so injector exists when
        // injectViews uses it.
        injectViews();
    }

    /**
     * Registration goes to whichever notifier is current, so this view's notifier is swapped in
     * first. The previous notifier is put back afterwards so other views' registrations are not
     * redirected.
     */
    private void injectViews() {
        //install this view's notifier, keeping the previous one
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);

        //register for the view change callback
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // callback is the shared registry that row views post their events to.
        callback = ListenerRegistry.getInstance(getContext());
        //restore the previous notifier
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the inflation run once. create() calls this method directly, and without
        // the flag a later call would inflate the layout again and add a second set of children.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_card_labels, this);
            // Synchronously calls onViewChanged on this view, which reads the fields from the
            // children that were just inflated.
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
      // Label ids that are not found are skipped. labelViews therefore holds zero to three views,
      // in the order label 1, 2, 3, and bind relies on that order for its index lookups.
      container = finder.internalFindViewById(R.id.row_card_labels_root);
      List<TextView> labelViews = new ArrayList<>();
      TextView injectee0 = (TextView) finder.internalFindViewById(R.id.row_card_labels_1);
      TextView injectee1 = (TextView) finder.internalFindViewById(R.id.row_card_labels_2);
      TextView injectee2 = (TextView) finder.internalFindViewById(R.id.row_card_labels_3);
      if(injectee0 != null) labelViews.add(injectee0);
      if(injectee1 != null) labelViews.add(injectee1);
      if(injectee2 != null) labelViews.add(injectee2);
      this.labelViews = labelViews;
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    /**
     * The view is built in code rather than from XML, so nothing else triggers onFinishInflate; it
     * is run here by hand.
     */
    public static CardLabelsRowView create(Context context) {
        final CardLabelsRowLayout view = new CardLabelsRowLayout(context);
        view.onFinishInflate();

        return view;
    }
}
