/*
 * Slides a footer view off the bottom when a vertical nested scroll moves far enough one way, and
 * slides it back when the scroll reverses. onNestedPreScroll adds each dy to scrollOffset and
 * picks a direction. The canAnimate checks combine the child's visibility with visibilityState,
 * which only the animation listeners write.
 */
package com.peltatec.btln_framework.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {
    private int scrollOffset;

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * 0 when idle, 1 while the slide-out runs, 2 while the slide-in runs.
     */
    private int visibilityState = 0;

    public QuickReturnFooterBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Horizontal-only scrolls return false, so this behavior gets no pre-scroll callbacks for
        // them.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // A change of direction drops the distance built up the other way. For example, an offset
        // of -30 with dy 10 becomes 0 and then 10.
        if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0)) {
            scrollOffset = 0;
        }
        scrollOffset += dy;
        // With a 56-pixel footer, hiding starts once positive dy values add up past 56. Showing
        // starts as soon as the offset goes below zero.
        if (scrollOffset > child.getHeight()) {
            // animateOut runs when the child is visible and not already sliding out, or when it is
            // hidden but sliding in.
            if (!canAnimateOut(child)) {
                animateOut(child);
            }
        } else if (scrollOffset < 0) {
            // animateIn runs when the child is hidden and not already sliding in, or when it is
            // visible but sliding out.
            if (!canAnimateIn(child)) {
                animateIn(child);
            }
        }
    }

    private boolean canAnimateOut(View child) {
        int visibility = child.getVisibility();
        if (visibility == View.VISIBLE) {
            return visibilityState == 1;
        } else {
            return visibilityState != 2;
        }
    }

    private boolean canAnimateIn(View child) {
        int visibility = child.getVisibility();
        if (visibility != View.VISIBLE) {
            return visibilityState == 2;
        } else {
            return visibilityState != 1;
        }
    }

    private void animateIn(View child) {
        child.animate().cancel();
        child.animate()
                 .translationY(0)
                 .setInterpolator(interpolator)
                 .setDuration(200)
                 .setListener(new AnimatorListenerAdapter() {
                     @Override
                     public void onAnimationStart(Animator animation) {
                         visibilityState = 2;
                         child.setVisibility(View.VISIBLE);
                     }

                     @Override
                     public void onAnimationEnd(Animator animation) {
                         visibilityState = 0;
                     }
                 });
    }

    private void animateOut(final View child) {
        child.animate().cancel();
        child.animate()
             .translationY(child.getHeight())
             .setInterpolator(interpolator)
             .setDuration(200)
             .setListener(new AnimatorListenerAdapter() {
                 // Set on cancel so that the end callback leaves the child visible when a new
                 // animation has cut this one short.
                 private boolean isCanceled = false;

                 @Override
                 public void onAnimationStart(Animator animation) {
                     visibilityState = 1;
                     isCanceled = false;
                     child.setVisibility(View.VISIBLE);
                 }

                 @Override
                 public void onAnimationCancel(Animator animation) {
                     isCanceled = true;
                 }

                 @Override
                 public void onAnimationEnd(Animator animation) {
                     visibilityState = 0;
                     if (!isCanceled) {
                         // INVISIBLE keeps the footer's layout space. The translation stays at its
                         // height until animateIn resets it to zero.
                         child.setVisibility(View.INVISIBLE);
                     }
                 }
             });
    }
}
