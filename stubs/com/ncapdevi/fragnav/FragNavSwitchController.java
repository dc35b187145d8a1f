package com.ncapdevi.fragnav;

// Stands in for FragNav's FragNavSwitchController (com.ncapdevi:frag-nav, not served by the
// registry): what a tab history strategy calls to go back to a tab.

public interface FragNavSwitchController {
    void switchTab(int index, FragNavTransactionOptions transactionOptions);
}
