/*
 * Row for a stop that holds a horizontal list of its trips. notifyAttached sets up the list and
 * builds the ApiService, so it must run before bind. bind first shows the trips already in the
 * item. When the item lacks trips, it requests stop detail and swaps the progress indicator for
 * the fetched trips or the empty view.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RouteRefreshModel;
import app.client.RetrofitProvider;
import cz.privelor.app.NestedLinearLayoutManager;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.BaseResponse;
import cz.privelor.app.api.responses.StopDetailResponse;
import app.events.AutoUpdateEvent;
import app.items.StopTransfersItem;
import retrofit2.Call;
import app.presenters.RequestExecutor;

public class StopRowView3 extends RowView<StopTransfersItem> {

    RecyclerView recyclerView;
    EmptyRowView emptyView;
    View progressView;
    /**
     * One adapter per row, kept across binds; bind and the stop-detail callback replace its
     * content.
     */
    RouteRefreshModel adapter = new RouteRefreshModel();
    ApiService apiService;
    Call<BaseResponse<StopDetailResponse>> stopDetailCall;
    RequestExecutor requestHelper;
    RetrofitProvider serviceFactory;

    public StopRowView3(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        recyclerView.setLayoutManager(new NestedLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        this.apiService = this.serviceFactory.getMainApi().create(ApiService.class);
    }

    @Override
    public void bind(final StopTransfersItem row) {
        super.bind(row);
        adapter.showTripsForStop(row.getStop(), row.getModes());
        emptyView.setVisibility(row.hasStopTrips() ? View.GONE : View.VISIBLE);
        progressView.setVisibility(row.lacksTrips() ? View.VISIBLE : View.GONE);
        // Any earlier request is cancelled on every bind, so a reused row does not apply a
        // previous stop's reply.
        if (stopDetailCall != null) {
            stopDetailCall.cancel();
        }
        if (row.lacksTrips()) {
            // The local copy lets each callback check its own call even after the field points to
            // a newer one. The time is sent in seconds; for example, 5,500 ms becomes 5 by integer
            // division.
            final Call<BaseResponse<StopDetailResponse>> call = stopDetailCall = apiService.getStopDetail(row.getStop().getId(), System.currentTimeMillis() / 1000, 3600);
            requestHelper.enqueue(stopDetailCall, new RequestExecutor.ResponseCallback<StopDetailResponse>() {
                @Override
                public void onFinnaly() {
                }

                @Override
                public void onOk(StopDetailResponse response) {
                    if (call.isCanceled()) {
                        return;
                    }
                    // Reads the row field at reply time for the modes; because every rebind
                    // cancels the old call, the check above limits this to the row the request was
                    // made for.
                    adapter.showTripsForStop(response.getStop(), StopRowView3.this.row.getModes());
                    emptyView.setVisibility(response.getStop().hasTrips() ? View.GONE : View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                }

                @Override
                public void onApiError(int httpCode, int apiErrorCode, String msg) {
                    // On failure the row shows the empty view in place of the progress indicator,
                    // unless the call was cancelled.
                    if (emptyView != null && !call.isCanceled()) {
                        emptyView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onException(Throwable e) {
                    if (emptyView != null && !call.isCanceled()) {
                        emptyView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
        // Auto-updates also refresh the nested trips' realtime data.
        adapter.refreshRealtime(getContext());
    }

    @Override
    public void setRequestTimestamp(long requestTimestamp) {
        super.setRequestTimestamp(requestTimestamp);

        // Passed on to the adapter so the nested list uses the same request time as this row.
        adapter.setRequestTimestamp(requestTimestamp);
    }


}
