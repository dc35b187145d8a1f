/*
 * Connects SearchParamsView to the view_search_view layout, which has a from row, a to row and a
 * middle button. The constructor resolves the event bus and an accessibilityHelper from
 * ContextualNormalizer, and onFinishInflate inflates the layout once. onViewChanged binds the name
 * and description texts for both ends and routes clicks: the from row to selectFrom, the to row to
 * selectTo and separatorView to submitSearch.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.presenters.ContextualNormalizer;
import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchParamsView_ extends SearchParamsView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public SearchParamsView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    eventBus = ListenerRegistry.getInstance(getContext());
    accessibilityHelper = ContextualNormalizer.create(getContext(), null);
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    // Each field stays null if its id is missing from the inflated layout.
    fromNameView = (TextView) viewFinder.internalFindViewById(R.id.view_search_params_from_name);
    fromDescriptionView =
        (TextView) viewFinder.internalFindViewById(R.id.view_search_params_from_desc);
    fromRow = viewFinder.internalFindViewById(R.id.view_search_params_from_btn);
    toRow = viewFinder.internalFindViewById(R.id.view_search_params_to_btn);
    toNameView = (TextView) viewFinder.internalFindViewById(R.id.view_search_params_to_name);
    toDescriptionView =
        (TextView) viewFinder.internalFindViewById(R.id.view_search_params_to_desc);
    // The view with the swap_btn id is kept as separatorView, and its click handler calls
    // submitSearch.
    separatorView = viewFinder.internalFindViewById(R.id.view_search_params_swap_btn);
    if (separatorView != null) {
      separatorView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          SearchParamsView_.this.submitSearch();
        }
      });
    }
    // Each row click opens the selector for its own end; wiring the to row before the from row has
    // no effect on behaviour.
    if (toRow != null) {
      toRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          SearchParamsView_.this.selectTo();
        }
      });
    }
    if (fromRow != null) {
      fromRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          SearchParamsView_.this.selectFrom();
        }
      });
    }
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Inflates view_search_view into this RelativeLayout-based view, once.
      RelativeLayout.inflate(getContext(), R.layout.view_search_view, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
