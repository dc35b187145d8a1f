/*
 * Accessibility delegate that gives the node a custom spoken role description and makes its
 * focusability follow the enabled flag.
 */
package app.ui;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class RoleDescriptionDelegate
extends AccessibilityDelegateCompat {
    final boolean enabled;
    final String roleDescription;

    RoleDescriptionDelegate(String roleDescription, boolean enabled) {
        this.roleDescription = roleDescription;
        this.enabled = enabled;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.setRoleDescription(this.roleDescription);
        // With enabled false the node is marked not focusable, overriding what the view reported.
        nodeInfo.setFocusable(this.enabled);
    }
}
