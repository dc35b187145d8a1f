package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wang.avi.AVLoadingIndicatorView;

public class ProgressDialogFragment extends Fragment {
  AVLoadingIndicatorView loadingIndicator;
  void onCancel() {}

  /**
   * Removes the fragment tagged "LoadingProgressDialogFragment" if one is present. With none,
   * nothing happens.
   */
  public static void dismissLoading(Fragment parentFragment) {
    FragmentManager parentFragmentManager = findFragmentManager (parentFragment);
    if (parentFragmentManager != null) {
      if (parentFragmentManager.i0("LoadingProgressDialogFragment") != null) {
        final ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) parentFragmentManager.i0(
                "LoadingProgressDialogFragment");
        FragmentTransaction transaction = parentFragmentManager.o();
        transaction.q(progressDialogFragment);
        transaction.j();
      }
    }
  }

  /**
   * Recurses on getParentFragment() until it returns null, then uses that outermost fragment's getParentFragmentManager(), so show and
   * dismiss reach the same manager from any nested fragment.
   */
  private static FragmentManager findFragmentManager (Fragment f) {
    if (f.P()==null) return f.K();
    return findFragmentManager(f.P());
  }

  public static void showLoading (Fragment parentFragment) {
    FragmentManager parentFragmentManager = findFragmentManager(parentFragment);
    // The tag check keeps repeated calls from adding a second indicator. The tag must match the
    // one dismissLoading looks up.
    if (parentFragmentManager.i0("LoadingProgressDialogFragment") == null) {
      ProgressDialogFragment progressDialogFragment = LoadingProgressDialogFragment.newBuilder().a();
      FragmentTransaction transaction = parentFragmentManager.o();
      transaction.b(android.R.id.content, progressDialogFragment, "LoadingProgressDialogFragment");
      transaction.i();
    }
  }

  /**
   * loadingIndicator must already be assigned, otherwise this throws NullPointerException.
   */
  void showIndicator() {
    loadingIndicator.smoothToShow();
  }
}
