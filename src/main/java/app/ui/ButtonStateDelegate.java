/*
 * Accessibility delegate that presents a view as a focusable Button whose selected state comes
 * from a flag fixed at construction.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class ButtonStateDelegate
extends AccessibilityDelegateCompat {
    /**
     * Final, so changing the reported state means installing a new delegate, as applyButtonState
     * in ViewAccessibility does.
     */
    final boolean checked;

    ButtonStateDelegate(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.setClassName(Button.class.getName());
        nodeInfo.setFocusable(true);
        nodeInfo.setSelected(this.checked);
    }
}
