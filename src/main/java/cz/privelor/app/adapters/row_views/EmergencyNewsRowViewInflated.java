/*
 * Builds a ready-to-use emergency news row. create constructs the view, whose constructor wires
 * its view-change notifier and event callback, and then calls onFinishInflate. That call inflates
 * the layout once and fires onViewChanged, which fills the child-view fields and calls
 * notifyAttached. bind should only be called after create returns.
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

public final class EmergencyNewsRowViewInflated extends EmergencyNewsRowView implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public EmergencyNewsRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  public static EmergencyNewsRowView create(Context context) {
    EmergencyNewsRowViewInflated view = new EmergencyNewsRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  private void initInjector() {
    // The global notifier is swapped in only for the registration and the previous one is then
    // restored, so this view's listener lands on its own injector.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    callback = ListenerRegistry.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: an id bound to a view of the wrong type fails with ClassCastException where
    // the result is assigned.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    titleView = finder.internalFindViewById(R.id.row_emergency_news_title);
    descriptionView = finder.internalFindViewById(R.id.row_emergency_news_msg);
    separatorView = finder.internalFindViewById(R.id.row_emergency_news_separator);
    cardView = finder.internalFindViewById(R.id.row_emergency_news_card);
    notifyAttached();
  }

  @Override
  @Subscribe
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a second call from inflating the layout again and duplicating its children.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.row_emergency_news, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
