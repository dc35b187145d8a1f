package com.ncapdevi.fragnav.tabhistory;

// Stands in for FragNav's UniqueTabHistoryStrategy (com.ncapdevi:frag-nav, not served by the
// registry): keeps each tab once in the order last shown; a pop at a tab's root goes back to the
// tab shown before it through the switch controller.

import com.ncapdevi.fragnav.FragNavSwitchController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import java.util.ArrayList;
import java.util.List;

public class UniqueTabHistoryStrategy extends NavigationStrategy {
    private final FragNavSwitchController fragNavSwitchController;
    private final List<Integer> history = new ArrayList<>();

    public UniqueTabHistoryStrategy(FragNavSwitchController fragNavSwitchController) {
        this.fragNavSwitchController = fragNavSwitchController;
    }

    @Override
    public void onSwitchTab(int index) {
        history.remove(Integer.valueOf(index));
        history.add(index);
    }

    @Override
    public void onPopAtRoot(int index, FragNavTransactionOptions transactionOptions) {
        history.remove(Integer.valueOf(index));
        if (!history.isEmpty()) {
            int previous = history.remove(history.size() - 1);
            fragNavSwitchController.switchTab(previous, transactionOptions);
        }
    }
}
