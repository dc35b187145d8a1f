/*
 * Accessibility delegate that keeps a view focusable for accessibility but strips its class name,
 * clickable flag and click action, so it is read as plain content rather than as a control.
 */
package app.ui;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class FocusableDelegate
extends AccessibilityDelegateCompat {
    FocusableDelegate() {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.setClassName(null);
        nodeInfo.setFocusable(true);
        nodeInfo.setClickable(false);
        nodeInfo.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }
}
