package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import ke.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Concrete ProgressDialogFragment that inflates frg_loading_dialog. showLoading obtains it through
 * the builder below.
 */
public final class LoadingProgressDialogFragment extends ProgressDialogFragment implements a_2, b_2 {
  private View rootView;
  private final c_2 lifecycleHelper = new c_2 ();

  public LoadingProgressDialogFragment () {
    new HashMap<>();
  }

  public static LoadingProgressDialogFragmentBuilder newBuilder() {
    return new LoadingProgressDialogFragmentBuilder();
  }

  private void initialize(Bundle savedInstanceState) {
    c_2.b(this);
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    // The value returned here is passed back to c_2.c after super.onCreate, restoring what was set
    // before.
    c_2 prevHelper = c_2.c(lifecycleHelper);
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    c_2.c(prevHelper);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_loading_dialog, container, false);
    }
    return rootView;
  }

  @Override()
  public void onDestroyView() {
    // loadingIndicator is cleared along with the view, so showIndicator must not run again until k
    // reassigns it.
    super.onDestroyView();
    rootView = null;
    loadingIndicator = null;
  }

  @Override()
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleHelper.a(this);
  }

  @Override()
  @SuppressWarnings("unchecked")
  public <T extends View> T g(int id) {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override()
  @SuppressWarnings("unchecked")
  public void k(a_2 finder) {
    loadingIndicator = (AVLoadingIndicatorView) finder.g(cz.privelor.app.R.id.frg_loading_dialog_indicator);
    View frg_loading_dialog_root = (View) finder.g(cz.privelor.app.R.id.frg_loading_dialog_root);
    // Taps on the dialog root are routed to onCancel, and only when the layout contains that root
    // view.
    if (frg_loading_dialog_root != null) {
      frg_loading_dialog_root.setOnClickListener(new View.OnClickListener() {
        @Override()
        public void onClick(View v) {
          onCancel();
        }
      });
    }
    // Called after loadingIndicator is assigned. If the layout lacks the indicator id, the field
    // stays null and this call throws.
    showIndicator();
  }

  /**
   * Builder for {@code ProgressDialogFragment}.
   */
  public static class LoadingProgressDialogFragmentBuilder extends ie.c_2<LoadingProgressDialogFragmentBuilder, ProgressDialogFragment> {
    /**
     * construct fragment instance with provided arguments.
     */
    public ProgressDialogFragment a() {
      // Returned as ProgressDialogFragment so that showLoading can add it under its tag.
      LoadingProgressDialogFragment fragment = new LoadingProgressDialogFragment();
      fragment.J1(a);
      return fragment;
    }
  }
}
