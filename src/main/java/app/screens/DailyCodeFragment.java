/*
 * Fetches the daily code on every resume and keeps its letter and two numbers in preferences,
 * notifying dailyAdapter only when they change. setUpViews attaches the adapter to a vertical list
 * with pull-to-refresh off and asks it to refresh its tickets. Each AutoUpdateEvent from the bus
 * repeats that refresh, while the fetch itself runs only from onResume.
 */
package app.screens;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.privelor.app.api.responses.GetDailyCodeResponse;
import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.XRecyclerView;

import com.squareup.otto.Subscribe;

import app.adapters.TicketCarouselUpdater;
import app.client.AppConfig;
import app.events.AutoUpdateEvent;
import app.presenters.Optionals;
import app.presenters.RequestExecutor;
import app.session.AppPreferences;

public class DailyCodeFragment extends BaseFragment {
    XRecyclerView recyclerView;

    AppConfig repository;

    TicketCarouselUpdater dailyAdapter;

    AppPreferences prefs;

    int scrollPosition = 0;

    /**
     * Skipped entirely while repository or its settings are null. The error, exception and final
     * callbacks are empty, so a failed request leaves the stored code as it was and shows nothing.
     */
    private void loadDailyCode() {
        if (repository != null && repository.getSettings() != null) {
            apiExecutor.enqueue(apiService.getDailyCode(), new RequestExecutor.ResponseCallback<GetDailyCodeResponse>() {

                @Override
                public void onOk(GetDailyCodeResponse response) {
                    // The stored code is replaced when either number differs from the saved one.
                    if (response.getNumber1() != prefs.getDailyCodeNum1().getOr(-1)
                            || response.getNumber2() != prefs.getDailyCodeNum2().getOr(-1)) {

                        // The letter is saved with the numbers but takes no part in the change
                        // test: with 3 and 7 stored, a response with a new letter and 3 and 7
                        // writes nothing.
                        prefs.getDailyCodeLetter().put(response.getLetter());
                        prefs.getDailyCodeNum1().put(response.getNumber1());
                        prefs.getDailyCodeNum2().put(response.getNumber2());

                        dailyAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onApiError(int statusCode, int errorCode, String errorMessage) {

                }

                @Override
                public void onException(Throwable t) {

                }

                @Override
                public void onFinnaly() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadDailyCode();
    }

    @Override
    public View getAccessibilityView() {
        return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addScrollListener(navbar);
        recyclerView.setAdapter(dailyAdapter);
        // scrollPosition starts at 0, so the list opens at the top unless the field is set before
        // setUpViews runs.
        recyclerView.scrollToPosition(scrollPosition);
        recyclerView.addScrollListener(navbar);

        dailyAdapter.refreshTickets();
    }

    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        dailyAdapter.refreshTickets();
    }
}
