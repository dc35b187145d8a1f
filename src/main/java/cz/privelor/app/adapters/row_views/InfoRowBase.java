/*
 * Holds the behaviour behind the info row's buttons. Three handlers just post events to the
 * callback bus: an offline-data-cleared event, or a ToggleValue of false or true. deleteUser calls
 * the API through the request executor and, on success, drops the stored tokens and posts blank
 * screen arguments. apiService is created in notifyAttached from serviceLocator, so a subclass
 * must assign serviceLocator before attach, and deleteUser needs attach to have run.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.VoidResponse;
import app.client.RetrofitProvider;
import app.client.SnackbarHelper;
import app.events.OfflineDataClearedEvent;
import app.events.ScreenArgs;
import app.events.ToggleValue;
import app.presenters.RequestExecutor;
import app.session.AppPreferences;

public class InfoRowBase extends RowView<app.items.ListItem> {
    ApiService apiService;

    RetrofitProvider serviceLocator;

    RequestExecutor dataStore;

    AppPreferences userSession;

    public InfoRowBase(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        // Builds the API interface from the main Retrofit instance each time the row attaches.
        this.apiService = serviceLocator.getMainApi().create(ApiService.class);
    }

    void onClearDataClick() {
        callback.post(new OfflineDataClearedEvent());
    }

    void deleteUser() {
        retrofit2.Call req = apiService.deleteUser();

        // Errors only show a snackbar; the stored tokens stay in place, so the user remains signed
        // in.
        dataStore.enqueue(req, new RequestExecutor.ResponseCallback<VoidResponse>() {
            @Override
            public void onOk(VoidResponse body) {
                // Both tokens are removed before the blank screen event is posted, so the next
                // screen starts without credentials.
                userSession.getToken().remove();
                userSession.getRefreshToken().remove();
                callback.post(ScreenArgs.createBlank());
            }

            @Override
            public void onApiError(int apiCode, int statusCode, String statusMessage) {
                // Shows the HTTP status and message, for example "500 Internal Server Error".
                SnackbarHelper.showMessage(getContext(), "" + statusCode + " " + statusMessage, 1);
            }

            @Override
            public void onException(Throwable ex) {
                // Uses toString when the exception has no localized message, so the snackbar is
                // never given a null text.
                SnackbarHelper.showMessage(getContext(), ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString(), 1);
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    void onLogoutClick() {
        // false here and true in onClearUserClick tell subscribers which of the two actions was
        // chosen.
        callback.post(new ToggleValue(false));
    }

    void onClearUserClick() {
        callback.post(new ToggleValue(true));
    }
}
