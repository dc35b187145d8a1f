package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import ke.a_2;
import ke.b_2;
import ke.c_2;
import oa.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Card labels row built in code. Obtain it through create.
 */
public final class CardLabelsRowLayout extends CardLabelsRowView implements a_2, b_2 {

    private boolean inflated = false;
    private final c_2 injector = new c_2();

    public CardLabelsRowLayout(Context context) {
        super(context);
        injectViews();
    }

    private void injectViews() {
        //install this view's notifier, keeping the previous one
        c_2 old = c_2.c(injector);

        //register for the view change callback
        c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        //restore the previous notifier
        c_2.c(old);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the labels from being inflated twice.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_card_labels, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void k(a_2 finder) {
      // The container stays null if the layout lacks the root id.
      container = finder.g(R.id.row_card_labels_root);
      // List order is label 1, 2, 3, which matches the indexes bind uses. Labels not found are
      // skipped, which shortens the list and lowers how many labels bind can show.
      List<TextView> labelViews = new ArrayList<>();
      TextView injectee0 = (TextView) finder.g(R.id.row_card_labels_1);
      TextView injectee1 = (TextView) finder.g(R.id.row_card_labels_2);
      TextView injectee2 = (TextView) finder.g(R.id.row_card_labels_3);
      if(injectee0 != null) labelViews.add(injectee0);
      if(injectee1 != null) labelViews.add(injectee1);
      if(injectee2 != null) labelViews.add(injectee2);
      this.labelViews = labelViews;
        // This runs after labelViews is set, so attach hooks see the final list.
        notifyAttached();
    }

    @Override
    @h_2
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    public static CardLabelsRowView create(Context context) {
        final CardLabelsRowLayout view = new CardLabelsRowLayout(context);
        // It is called by hand because a view constructed in code is never inflated by the
        // framework.
        view.onFinishInflate();

        return view;
    }
}
