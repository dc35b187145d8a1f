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
        // super runs first, so the settings below are applied on top of the view's defaults.
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.c0(null);
        nodeInfo.W(true);
        nodeInfo.d0(false);
        nodeInfo.U(AccessibilityNodeInfoCompat.AccessibilityActionCompat.e);
    }
}
