/*
 * Supplies ReportButton with the shared listener registry and calls initReportButton during
 * construction. There is no layout to inflate and no listener, so onFinishInflate only fires an
 * empty notification once before the parent's callback.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.client.ListenerRegistry;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportBtn_ extends ReportButton implements HasViews {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public ReportBtn_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    eventBus = ListenerRegistry.getInstance(getContext());
    // Runs inside the constructor right after eventBus is set, so initialization can rely on the
    // registry but not on anything done at finish-inflate.
    initReportButton();
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
