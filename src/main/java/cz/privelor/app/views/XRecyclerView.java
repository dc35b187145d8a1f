/*
 * Extends the library XRecyclerView to keep a running vertical scroll offset, pass it to
 * registered ScrollListeners and damp vertical flings. Each scroll event adds its dy to
 * totalScrolled and notifies every listener. setTotalScrolled overwrites the offset and notifies
 * them too.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class XRecyclerView extends com.jcodecraeer.xrecyclerview.XRecyclerView {

  /**
   * Sum of every vertical dy since construction or the last setTotalScrolled; it is
   * package-visible so a subclass can save and restore it.
   */
  int totalScrolled = 0;

  /**
   * A HashSet, so adding the same listener twice keeps one entry, and the order of notification is
   * unspecified.
   */
  Set<ScrollListener> scrollListeners = new HashSet<>();

  public XRecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setupScrollListener(context, attrs);
  }

  public void addScrollListener(final ScrollListener listener) {
    // A null listener is ignored rather than stored.
    if (listener != null) {
      scrollListeners.add(listener);
    }
  }

  void setupScrollListener(final Context context, final AttributeSet attrs) {
    addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is signed: scrolling down 30 px and then up 10 px leaves totalScrolled at 20.
        totalScrolled += dy;
        for (final ScrollListener listener : scrollListeners) {
          listener.onScrolled(totalScrolled);
        }
      }
    });
  }

  /**
   * Sets the offset and notifies listeners at once, returning this so calls can be chained.
   */
  public XRecyclerView setTotalScrolled(final int totalScrolled) {
    this.totalScrolled = totalScrolled;
    for (final ScrollListener listener : scrollListeners) {
      listener.onScrolled(totalScrolled);
    }
    return this;
  }

  // Damps the vertical fling velocity to 60%.
  @Override
  public boolean fling(final int velocityX, final int velocityY) {
    // The cast truncates toward zero, so 2000 becomes 1200 and -1001 becomes -600; horizontal
    // velocity passes through unchanged.
    return super.fling(velocityX, (int) (velocityY * 0.6f));
  }

  public int getTotalScrolled() {
    return totalScrolled;
  }

}
