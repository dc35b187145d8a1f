/*
 * Accessibility delegate that only forces the node to be focusable, leaving the class name,
 * clickability and actions the view reports.
 */
package app.ui;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class ClickableDelegate
extends AccessibilityDelegateCompat {
    ClickableDelegate() {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.setFocusable(true);
    }
}
