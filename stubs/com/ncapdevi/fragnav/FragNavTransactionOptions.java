package com.ncapdevi.fragnav;

// Stands in for FragNav's FragNavTransactionOptions (com.ncapdevi:frag-nav, not served by the
// registry): the app builds the default options only, which carry no animation or shared element.

public class FragNavTransactionOptions {
    private FragNavTransactionOptions() {
    }

    public static class Builder {
        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions();
        }
    }
}
