/*
 * Wires the default toolbar layout into ToolbarView. The constructor resolves the shared listener
 * registry into eventBus, and onFinishInflate inflates view_default_navbar once and notifies.
 * onViewChanged then binds the title, icon and action views, routes clicks on iconView to
 * requestBack and finally calls applyTitle.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefaultNavbarView_ extends ToolbarView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public DefaultNavbarView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned while this view's notifier is current, before any layout exists, so it is ready
    // before applyTitle runs.
    eventBus = ListenerRegistry.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    titleView = (TextView) viewFinder.internalFindViewById(R.id.view_default_navbar_title);
    iconView = (ImageView) viewFinder.internalFindViewById(R.id.view_default_navbar_backBtn);
    backButton = viewFinder.internalFindViewById(R.id.view_default_navbar_icon_bck);
    actionButton = (TextView) viewFinder.internalFindViewById(R.id.view_default_navbar_action_icon);
    actionIcon = (ImageView) viewFinder.internalFindViewById(R.id.view_default_navbar_action_icon2);
    // Clicks on iconView, the view found by the backBtn id, trigger requestBack; no listener is
    // set when the layout lacks that id.
    if (iconView != null) {
      iconView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          DefaultNavbarView_.this.requestBack();
        }
      });
    }
    // Called only after all five fields are bound, so the title can be applied to titleView.
    applyTitle();
  }

  @Override
  public void onFinishInflate() {
    // inflated stops a second inflation of the navbar layout if onFinishInflate runs again.
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.view_default_navbar, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
