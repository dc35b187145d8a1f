/*
 * Binds ProgressDialogFragment to the frg_loading_dialog layout: once the view exists, the loading
 * indicator is looked up, taps on the dialog root are routed to onCancel, and the indicator is
 * shown. onCreate makes lifecycleHelper the current notifier while initialize registers this
 * fragment, so the notifyViewChanged call in onViewCreated reaches onViewChanged.
 * ProgressDialogFragment.showLoading creates its instances through this class's builder.
 */
package app.screens;

import org.androidannotations.api.builder.FragmentBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadingProgressDialogFragment extends ProgressDialogFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier ();

  public LoadingProgressDialogFragment () {
    new HashMap<>();
  }

  public static LoadingProgressDialogFragmentBuilder newBuilder() {
    return new LoadingProgressDialogFragmentBuilder();
  }

  private void initialize(Bundle savedInstanceState) {
    // Runs inside onCreate's notifier swap, so the registration lands on lifecycleHelper rather
    // than on the notifier that was current before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    // The value returned here is passed back to OnViewChangedNotifier.c after super.onCreate, restoring what was set
    // before.
    OnViewChangedNotifier prevHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(prevHelper);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflated only when the superclass supplies no view; attachToRoot is false because the
      // fragment manager attaches the view.
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_loading_dialog, container, false);
    }
    return rootView;
  }

  @Override()
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Cleared with the view so the indicator of a destroyed hierarchy is not kept alive.
    loadingIndicator = null;
  }

  @Override()
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override()
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView; callers then get null rather than an
    // exception.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override()
  @SuppressWarnings("unchecked")
  public void onViewChanged(HasViews finder) {
    // Bound first because showIndicator at the end dereferences it.
    loadingIndicator = (AVLoadingIndicatorView) finder.internalFindViewById(cz.privelor.app.R.id.frg_loading_dialog_indicator);
    View frg_loading_dialog_root = (View) finder.internalFindViewById(cz.privelor.app.R.id.frg_loading_dialog_root);
    if (frg_loading_dialog_root != null) {
      // Setting a click listener also makes the root clickable, so taps on the overlay are
      // consumed here instead of reaching views below; each tap calls onCancel.
      frg_loading_dialog_root.setOnClickListener(new View.OnClickListener() {
        @Override()
        public void onClick(View v) {
          onCancel();
        }
      });
    }
    // Requires loadingIndicator to be non-null, so the layout must contain the indicator id.
    showIndicator();
  }

  /**
   * Builder for {@code ProgressDialogFragment}.
   */
  public static class LoadingProgressDialogFragmentBuilder extends FragmentBuilder<LoadingProgressDialogFragmentBuilder, ProgressDialogFragment> {
    /**
     * construct fragment instance with provided arguments.
     */
    public ProgressDialogFragment build() {
      // Always yields this subclass, typed as ProgressDialogFragment; there are no setters, so
      // args is passed on as FragmentBuilder holds it.
      LoadingProgressDialogFragment fragment = new LoadingProgressDialogFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
