/*
 * Receives the total vertical scroll offset, in pixels, never below zero.
 */
package cz.privelor.app.views;

public interface ScrollListener {

    void onScrolled(int scrolledPx);
}
