/*
 * Produces a ready pattern row. The constructor registers this view with its own change notifier
 * and fetches the event callback. create then triggers a one-time layout inflation, and the
 * notifier's onViewChanged call fills the four child-view fields before notifyAttached. Building
 * through create is what ensures the fields are set before bind.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import com.squareup.otto.Subscribe;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.client.ListenerRegistry;

public final class PatternRowViewInflated extends PatternRowView implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public PatternRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  public static PatternRowView create(Context context) {
    PatternRowViewInflated view = new PatternRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  private void initInjector() {
    // The global notifier is swapped in around the registration to tie this view's listener to its
    // private injector, and the previous notifier is restored afterwards.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    callback = ListenerRegistry.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The to-stop field is bound to the signhead id, so the pattern's destination appears in that
    // slot.
    toStopView = finder.internalFindViewById(R.id.row_pattern_signhead);
    fromStopView = finder.internalFindViewById(R.id.row_pattern_start_stop);
    viaStopView = finder.internalFindViewById(R.id.row_pattern_via);
    firstLineView = finder.internalFindViewById(R.id.row_pattern_first_line);
    notifyAttached();
  }

  /**
   * Re-declared so that Otto, which reads only methods declared on the registered class, sees the
   * subscription.
   */
  @Override
  @Subscribe
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.row_pattern, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
