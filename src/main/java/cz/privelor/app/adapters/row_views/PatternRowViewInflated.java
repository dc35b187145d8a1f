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
 * Builds its own layout, so it can be created in code without XML inflation.
 */
public final class PatternRowViewInflated extends PatternRowView implements ViewFinder, Injectable {
  private boolean inflated = false;

  private final ViewInjector injector = new ViewInjector();

  public PatternRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  /**
   * Not inflated from XML, so onFinishInflate is called here by hand to build the children.
   */
  public static PatternRowView create(Context context) {
    PatternRowViewInflated view = new PatternRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  /**
   * Swaps in this view's injector only during injection and restores the previous one, so
   * surrounding injection is unaffected.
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
    toStopView = finder.findView(R.id.row_pattern_signhead);
    fromStopView = finder.findView(R.id.row_pattern_start_stop);
    viaStopView = finder.findView(R.id.row_pattern_via);
    firstLineView = finder.findView(R.id.row_pattern_first_line);
    // Runs after the child views are found, so subclass setup sees them set.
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
      inflate(getContext(), R.layout.row_pattern, this);
      injector.injectViews(this);
    }
    super.onFinishInflate();
  }
}
