package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import bus.Subscribe;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;
import app.client.ListenerRegistry;

/**
 * Builds the emergency news card layout in code.
 */
public final class EmergencyNewsRowViewInflated extends EmergencyNewsRowView implements ViewFinder, Injectable {
  private boolean inflated = false;

  private final ViewInjector injector = new ViewInjector();

  public EmergencyNewsRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  /**
   * Not inflated from XML, so onFinishInflate is called here by hand to build the children.
   */
  public static EmergencyNewsRowView create(Context context) {
    EmergencyNewsRowViewInflated view = new EmergencyNewsRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  /**
   * Swaps in this view's injector only during injection and restores the previous one afterwards.
   */
  private void initInjector() {
    ViewInjector previous = ViewInjector.setCurrent(injector);
    ViewInjector.inject(this);
    callback = ListenerRegistry.getInstance(getContext());
    ViewInjector.setCurrent(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T findView(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void inject(ViewFinder finder) {
    titleView = finder.findView(R.id.row_emergency_news_title);
    descriptionView = finder.findView(R.id.row_emergency_news_msg);
    separatorView = finder.findView(R.id.row_emergency_news_separator);
    cardView = finder.findView(R.id.row_emergency_news_card);
    // Runs only after all four child views are found.
    notifyAttached();
  }

  @Override
  @Subscribe
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @Override
  public void onFinishInflate() {
    // Guards against inflating twice when both create() and the framework call this.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.row_emergency_news, this);
      injector.injectViews(this);
    }
    super.onFinishInflate();
  }
}
