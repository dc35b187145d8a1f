/*
 * Binds the large-screen title layout into TitleButtonView. view_large_screen_title is inflated
 * once on finish-inflate, and onViewChanged assigns container, title and action button, then
 * applies attributes. updateButton is rerouted so the parent's version runs on the UI thread.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LargeScreenTitleView_ extends TitleButtonView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public LargeScreenTitleView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @Override
  void updateButton() {
    // Queues the parent's updateButton on the UI thread with no delay instead of calling it
    // directly, so it may be requested from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LargeScreenTitleView_.super.updateButton();
      }
    }, 0L);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    container = viewFinder.internalFindViewById(R.id.view_large_screen_title_root);
    titleView = (TextView) viewFinder.internalFindViewById(R.id.view_large_screen_title);
    actionButton = (Button) viewFinder.internalFindViewById(R.id.view_large_screen_title_action);
    // applyAttributes depends on the three fields set just above, so it must stay after them.
    applyAttributes();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.view_large_screen_title, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
