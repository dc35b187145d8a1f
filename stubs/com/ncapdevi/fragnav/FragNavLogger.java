package com.ncapdevi.fragnav;

// Stands in for FragNav's FragNavLogger (com.ncapdevi:frag-nav, not served by the registry).

public interface FragNavLogger {
    void error(String message, Throwable throwable);
}
