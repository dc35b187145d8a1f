/*
 * Shows and removes a single loading overlay fragment over the activity's content view, found by
 * the tag "LoadingProgressDialogFragment" in the fragment manager of the outermost fragment above
 * the caller. showLoading adds a LoadingProgressDialogFragment only when no fragment has that tag,
 * and dismissLoading removes the one it finds under the same tag.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wang.avi.AVLoadingIndicatorView;

public class ProgressDialogFragment extends Fragment {
  /**
   * Assigned by the subclass when its view is bound; showIndicator needs it non-null.
   */
  AVLoadingIndicatorView loadingIndicator;
  /**
   * Does nothing here; LoadingProgressDialogFragment calls it when its root is tapped.
   */
  void onCancel() {}

  public static void dismissLoading(Fragment parentFragment) {
    FragmentManager parentFragmentManager = findFragmentManager (parentFragment);
    if (parentFragmentManager != null) {
      // No fragment with the tag means nothing to remove, so a repeated dismiss has no effect.
      if (parentFragmentManager.findFragmentByTag("LoadingProgressDialogFragment") != null) {
        final ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) parentFragmentManager.findFragmentByTag(
                "LoadingProgressDialogFragment");
        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
        transaction.remove(progressDialogFragment);
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        transaction.commitAllowingStateLoss();
      }
    }
  }

  /**
   * Recurses on getParentFragment() until it returns null, then uses that outermost fragment's getParentFragmentManager(), so show and
   * dismiss reach the same manager from any nested fragment.
   */
  private static FragmentManager findFragmentManager (Fragment f) {
    if (f.getParentFragment()==null) return f.getParentFragmentManager();
    return findFragmentManager(f.getParentFragment());
  }

  public static void showLoading (Fragment parentFragment) {
    FragmentManager parentFragmentManager = findFragmentManager(parentFragment);
    // The tag lookup keeps a second overlay from being added while one is already registered.
    if (parentFragmentManager.findFragmentByTag("LoadingProgressDialogFragment") == null) {
      ProgressDialogFragment progressDialogFragment = LoadingProgressDialogFragment.newBuilder().build();
      FragmentTransaction transaction = parentFragmentManager.beginTransaction();
      transaction.add(android.R.id.content, progressDialogFragment, "LoadingProgressDialogFragment");
      transaction.commit();
    }
  }

  void showIndicator() {
    loadingIndicator.smoothToShow();
  }
}
