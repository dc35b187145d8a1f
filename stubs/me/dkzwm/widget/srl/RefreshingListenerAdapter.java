// Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter (me.dkzwm.widget.srl), not served
// by Maven Central: a listener whose callbacks do nothing until overridden.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshBegin(boolean automatic) {
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }
}
