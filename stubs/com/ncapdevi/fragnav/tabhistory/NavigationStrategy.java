package com.ncapdevi.fragnav.tabhistory;

// Stands in for FragNav's NavigationStrategy (com.ncapdevi:frag-nav, not served by the registry):
// told of each tab switch, asked what a pop at a tab's root does.

import com.ncapdevi.fragnav.FragNavTransactionOptions;

public abstract class NavigationStrategy {
    public abstract void onSwitchTab(int index);

    public abstract void onPopAtRoot(int index, FragNavTransactionOptions transactionOptions);
}
