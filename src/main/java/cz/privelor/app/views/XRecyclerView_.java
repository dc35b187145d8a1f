/*
 * Makes the scroll offset kept by XRecyclerView survive saving and restoring instance state.
 * onSaveInstanceState nests the parent's state in a Bundle beside totalScrolled.
 * onRestoreInstanceState reads both back and hands the nested state to the parent. Restoring sets
 * the field directly, so ScrollListeners are not told the restored value.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XRecyclerView_ extends XRecyclerView implements HasViews {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public XRecyclerView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  private void saveScrollState(final Bundle state_data) {
    // This key must match the one read in onRestoreInstanceState.
    state_data.putInt("totalScrolled", totalScrolled);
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

  @Override
  public void onRestoreInstanceState(final android.os.Parcelable state) {
    // Expects the Bundle built by onSaveInstanceState; any other Parcelable type throws
    // ClassCastException here.
    final Bundle state_data = (Bundle) state;
    final android.os.Parcelable instanceState = state_data.getParcelable("instanceState");
    // A missing key yields 0, which resets the offset.
    totalScrolled = state_data.getInt("totalScrolled");
    super.onRestoreInstanceState(instanceState);
  }

  @Override
  public android.os.Parcelable onSaveInstanceState() {
    // The parent's own state is nested under "instanceState" so the parent later gets back exactly
    // what it saved.
    final android.os.Parcelable instanceState = super.onSaveInstanceState();
    final Bundle state_data = new Bundle();
    state_data.putParcelable("instanceState", instanceState);
    saveScrollState(state_data);
    return state_data;
  }
}
