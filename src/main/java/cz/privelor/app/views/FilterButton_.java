/*
 * Connects FilterChipView to its view_filter_btn layout, which onFinishInflate inflates into this
 * view once. The notifier then calls onViewChanged, which binds the icon, label and indicator and
 * hands over to initView. No dependencies are injected; the constructor only registers this view
 * as the listener.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterButton_ extends FilterChipView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public FilterButton_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    // Swaps in this view's notifier, registers, and restores the previous one, so onViewChanged is
    // tied to this instance alone.
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    iconView = (ImageView) viewFinder.internalFindViewById(R.id.view_filter_btn_icon);
    labelView = (TextView) viewFinder.internalFindViewById(R.id.view_filter_btn_label);
    indicatorView = viewFinder.internalFindViewById(R.id.view_filter_btn_indicator);
    // initView runs only after the three child fields are set.
    initView();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Inflation comes before the notification because the lookups need the children to exist.
      LinearLayout.inflate(getContext(), R.layout.view_filter_btn, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
