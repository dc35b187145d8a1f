/*
 * Accessibility delegate that makes any view announce itself as a focusable Button that offers no
 * long-click.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class ButtonDelegate
extends AccessibilityDelegateCompat {
    ButtonDelegate() {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        // The base call fills the node from the view first, so the settings below override the
        // view's own values.
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.setClassName(Button.class.getName());
        nodeInfo.setFocusable(true);
        nodeInfo.setLongClickable(false);
    }
}
