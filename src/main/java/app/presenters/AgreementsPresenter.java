/*
 * Fetches the agreements response and, if both the GDPR and agreement URLs are non-empty, posts a
 * notice screen for the requested one through the router. Otherwise it shows a generic error
 * snackbar. The four package-visible collaborator fields must be set before either public method
 * runs, and AgreementsPresenterImpl sets them at construction.
 */
package app.presenters;

import android.content.Context;

import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.AgreementsResponse;

import app.events.ScreenArgs;

import app.client.ObserverRegistry;
import app.client.RetrofitProvider;
import app.client.SnackbarHelper;

public class AgreementsPresenter {
	ObserverRegistry router;
	RequestExecutor requestExecutor;
	RetrofitProvider apiClient;
	Context context;
	/**
	 * Static, so the first instance that calls api() builds the service and every later instance
	 * reuses it.
	 */
	static ApiService apiService;

	private ApiService api() {
		if (apiService == null)
			apiService = apiClient.getMainApi().create(ApiService.class);
		return apiService;
	}

	private void openGdpr(AgreementsResponse response) {
		router.post(ScreenArgs.createNotice(response.getGdprUrl()));
	}

	private void openAgreement(AgreementsResponse response) {
		router.post(ScreenArgs.createNotice(response.getAgreementUrl()));
	}

	private void loadAgreements(AgreementCallback callback) {
		// enqueue tags each call with its callback, so this anonymous callback is also the
		// cancellation tag.
		requestExecutor.enqueue(api().getAgreements(), new RequestExecutor.ResponseCallback<AgreementsResponse>() {
			@Override
			public void onOk(AgreementsResponse response) {
				// An empty string in either URL counts as failure, even when only the other URL is
				// needed.
				if (!response.getAgreementUrl().equals("") && !response.getGdprUrl().equals("")) {
					callback.accept(response);
				} else {
					SnackbarHelper.showResourceMessage(context, R.string.gen_error, 0);
				}
			}

			@Override
			public void onApiError(int httpStatus, int apiStatus, String apiMessage) {
				SnackbarHelper.showResourceMessage(context, R.string.gen_error, 0);
			}

			@Override
			public void onException(Throwable e) {
				SnackbarHelper.showResourceMessage(context, R.string.gen_error, 0);
			}

			@Override
			public void onFinnaly() {

			}
		});
	}

	public void showGdpr() {
		loadAgreements(response -> AgreementsPresenter.this.openGdpr(response));
	}

	public void showAgreement() {
		loadAgreements(response -> AgreementsPresenter.this.openAgreement(response));
	}

	private interface AgreementCallback { void accept(AgreementsResponse response); }

}
