/*
 * Tab stacks here are rebuilt rather than restored, and the transaction options never reach a
 * fragment transaction. Errors go to the logger rather than being thrown.
 */
package com.ncapdevi.fragnav;

// Stands in for FragNav's FragNavController (com.ncapdevi:frag-nav, not served by the registry):
// one stack of fragments per tab in one container, with the members TabsFragment calls. Roots
// come from the RootFragmentListener; the top of the shown tab is the only fragment attached
// (the REMOVE hide strategy: the fragment left behind is removed from the container). Each fragment
// is added under a tag of its own (class name and a count).

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ncapdevi.fragnav.tabhistory.NavigationStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragNavController {
    public static final int DETACH = 0;
    public static final int HIDE = 1;
    public static final int REMOVE = 2;
    public static final int DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 3;

    private static final String KEY_INDEX = "com.ncapdevi.fragnav.FragNavController:CURRENT_INDEX";

    public interface RootFragmentListener {
        int getNumberOfRootFragments();

        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public enum TransactionType {
        PUSH, POP, REPLACE
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private RootFragmentListener rootFragmentListener;
    private TransactionListener transactionListener;
    private FragNavLogger fragNavLogger;
    private FragNavTransactionOptions defaultTransactionOptions;
    private NavigationStrategy navigationStrategy;
    private boolean createEager;
    private int fragmentHideStrategy = DETACH;
    private int currentStackIndex = -1;
    private int tagCount;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        this.rootFragmentListener = rootFragmentListener;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    public void setFragNavLogger(FragNavLogger fragNavLogger) {
        this.fragNavLogger = fragNavLogger;
    }

    /**
     * The options are only passed on to onPopAtRoot; no transaction here applies their animations,
     * as FragNav does.
     */
    public void setDefaultTransactionOptions(FragNavTransactionOptions options) {
        this.defaultTransactionOptions = options;
    }

    public void setNavigationStrategy(NavigationStrategy navigationStrategy) {
        this.navigationStrategy = navigationStrategy;
    }

    public void setCreateEager(boolean createEager) {
        this.createEager = createEager;
    }

    public void setFragmentHideStrategy(int fragmentHideStrategy) {
        this.fragmentHideStrategy = fragmentHideStrategy;
    }

    public int getCurrentStackIndex() {
        return currentStackIndex;
    }

    public Stack<Fragment> getCurrentStack() {
        return currentStackIndex < 0 ? null : stacks.get(currentStackIndex);
    }

    /**
     * A saved index replaces the given one; the stacks start again from their roots.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_INDEX)) {
            index = savedInstanceState.getInt(KEY_INDEX);
        }
        for (Fragment f : allFragments()) {
            remove(f);
        }
        stacks.clear();
        int count = rootFragmentListener.getNumberOfRootFragments();
        for (int i = 0; i < count; i++) {
            Stack<Fragment> stack = new Stack<>();
            if (createEager) {
                stack.push(rootFragmentListener.getRootFragment(i));
            }
            stacks.add(stack);
        }
        currentStackIndex = -1;
        switchTab(index);
    }

    public void switchTab(int index) {
        if (index < 0 || index >= stacks.size()) {
            // An index outside the stacks is logged and ignored here, whereas FragNav throws an
            // IndexOutOfBoundsException.
            error("Can't switch to a tab that hasn't been initialized, index : " + index, null);
            return;
        }
        if (index == currentStackIndex) {
            return;
        }
        Fragment old = currentStackIndex < 0 ? null : top(currentStackIndex);
        currentStackIndex = index;
        Stack<Fragment> stack = stacks.get(index);
        if (stack.isEmpty()) {
            stack.push(rootFragmentListener.getRootFragment(index));
        }
        Fragment shown = stack.peek();
        replace(old, shown);
        if (navigationStrategy != null) {
            navigationStrategy.onSwitchTab(index);
        }
        if (transactionListener != null) {
            transactionListener.onTabTransaction(shown, index);
        }
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null || currentStackIndex < 0) {
            return;
        }
        Fragment old = top(currentStackIndex);
        stacks.get(currentStackIndex).push(fragment);
        replace(old, fragment);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /**
     * At a tab's root the navigation strategy may go back to the tab shown before.
     */
    public void popFragment() {
        Stack<Fragment> stack = getCurrentStack();
        if (stack == null) {
            return;
        }
        if (stack.size() <= 1) {
            if (navigationStrategy != null) {
                navigationStrategy.onPopAtRoot(currentStackIndex, defaultTransactionOptions);
            }
            return;
        }
        Fragment old = stack.pop();
        Fragment shown = stack.peek();
        replace(old, shown);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(shown, TransactionType.POP);
        }
    }

    public void clearStack() {
        Stack<Fragment> stack = getCurrentStack();
        if (stack == null || stack.size() <= 1) {
            return;
        }
        Fragment old = stack.peek();
        while (stack.size() > 1) {
            stack.pop();
        }
        Fragment shown = stack.peek();
        replace(old, shown);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(shown, TransactionType.POP);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the tab index is saved, not the stacks' fragment tags that FragNav stores, so each
        // stack comes back holding only its root.
        outState.putInt(KEY_INDEX, currentStackIndex);
    }

    private Fragment top(int index) {
        Stack<Fragment> stack = stacks.get(index);
        return stack.isEmpty() ? null : stack.peek();
    }

    private List<Fragment> allFragments() {
        List<Fragment> list = new ArrayList<>();
        for (Stack<Fragment> stack : stacks) {
            list.addAll(stack);
        }
        return list;
    }

    private void replace(Fragment old, Fragment shown) {
        if (fragmentManager.isStateSaved()) {
            error("Fragment transaction after onSaveInstanceState dropped", null);
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (old != null && old != shown && old.isAdded()) {
            if (fragmentHideStrategy == HIDE) {
                transaction.hide(old);
            } else if (fragmentHideStrategy == REMOVE) {
                transaction.remove(old);
            } else {
                transaction.detach(old);
            }
        }
        if (shown.isDetached()) {
            transaction.attach(shown);
        } else if (shown.isHidden()) {
            transaction.show(shown);
        } else if (!shown.isAdded()) {
            transaction.add(containerId, shown, shown.getClass().getName() + ++tagCount);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void remove(Fragment fragment) {
        if (fragment.isAdded() && !fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    private void error(String message, Throwable throwable) {
        if (fragNavLogger != null) {
            fragNavLogger.error(message, throwable);
        }
    }
}
