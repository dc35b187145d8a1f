/*
 * Runs Retrofit calls whose body is a BaseResponse envelope and reports each outcome through onOk,
 * onApiError or onException, then onFinnaly. enqueueWithDelay records the call under a tag.
 * Retrofit's callback then posts delivery to the main handler once whatever remains of the minimum
 * delay has passed. deliverSuccess and deliverFailure call handleResponse and handleFailure, and a
 * subclass such as AppRequestExecutor can override all four. An auth error triggers a throttled
 * local logout instead of onApiError.
 */
package app.presenters;

import com.fasterxml.jackson.databind.ObjectMapper;

import cz.privelor.app.api.ResponseAdapter;
import cz.privelor.app.api.responses.BaseResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.events.ScreenArgs;

import app.client.DatabaseHelper;
import app.client.ObserverRegistry;
import app.client.RetrofitProvider;
import app.client.VirtualCardService;

import app.session.AppPreferences;

public class RequestExecutor {
	/**
	 * handleAuthError dereferences all five of these fields, so a subclass must set them before
	 * any response arrives.
	 */
	AppPreferences session;
	RetrofitProvider userStore;
	ObserverRegistry navigator;
	DatabaseHelper cache;
	VirtualCardService dispatcher;

	/**
	 * Maps each tag to its calls in flight; enqueue and enqueueDelayed use the callback itself as
	 * the tag. Calls are removed after delivery, but emptied sets stay in the map.
	 */
	HashMap<Object, Set<retrofit2.Call>> pendingCalls = new HashMap<>();

	private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

	/**
	 * For example, minMs 500 with 200 ms elapsed gives 300 ms; once the minimum has passed, the
	 * result is 0.
	 */
	private static long remainingDelay(long start, long minMs) {
		return Math.max(0L, minMs - (System.currentTimeMillis() - start));
	}

	private Set<retrofit2.Call> getPendingSet(Object tag) {
		Set<retrofit2.Call> pendingSet = pendingCalls.get(tag);
		if (pendingSet == null) {
			pendingSet = new HashSet<>();
			pendingCalls.put(tag, pendingSet);
		}

		return pendingSet;
	}

	/**
	 * An auth error within 1000 ms of this time skips the logout steps but still returns false.
	 */
	long lastRefresh = 0L;
	/**
	 * Returns false for auth errors (API error -2007 or HTTP 401) so callers skip onApiError; any other status
	 * returns true.
	 */
	private synchronized boolean handleAuthError(int apiStatus, int httpStatus) {
		if (apiStatus == -2007 || httpStatus == 401) {
			if (System.currentTimeMillis() - lastRefresh > 1000) {
				lastRefresh = System.currentTimeMillis();
				cancelAll(null);

				session.getToken().remove();
				session.getRefreshToken().remove();
				session.isPushTokenOnApi().put(false);
				userStore.refreshToken();
				dispatcher.logout(new VirtualCardService.VirtualCardCallbacks());
				cache.clearUsers();

				navigator.post(ScreenArgs.createBlank());
			}
			return false;
		}
		return true;
	}

	private void notifyApiError(ResponseCallback callback, int httpStatus, int apiStatus, String apiMsg) {
		if (handleAuthError(apiStatus, httpStatus))
			callback.onApiError(httpStatus, apiStatus, apiMsg);
	}

	private static void ensureMinDuration(long start, long minMs) {
		long dt = System.currentTimeMillis() - start;
		if (dt < minMs) {
			try {
				// Usually no wait is needed, because delivery was already posted after
				// remainingDelay. An interrupt only ends the wait early.
				Thread.sleep(minMs -dt);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The returned adapter is both callback and cancellation tag, so cancelAll(adapter) cancels
	 * this call.
	 */
	public <RESPONSE_CLS> ResponseAdapter<RESPONSE_CLS> execute(retrofit2.Call<BaseResponse<RESPONSE_CLS>> call) {
		ResponseAdapter<RESPONSE_CLS> v = new ResponseAdapter<>();
		enqueue(call, v);
		return v;
	}

	/**
	 * Zrusi vsechny spustene requesty s tagem. Pokud je null, zrusi uplne vsechno
	 */
	public void cancelAll(Object tag) {
		if (tag == null) {
			// The null key is skipped, so calls enqueued with enqueueTagged(null, …) are not
			// cancelled by cancelAll(null).
			for (Object key: pendingCalls.keySet()) {
				if (key != null)
					for (retrofit2.Call pending: getPendingSet(key)) {
						pending.cancel();
					}
			}
		} else {
			for (retrofit2.Call pending : getPendingSet(tag)) {
				pending.cancel();
			}
		}
	}

	<RESPONSE_CLS> void deliverSuccess(okhttp3.Request req, retrofit2.Response<BaseResponse<RESPONSE_CLS>> response, ResponseCallback<RESPONSE_CLS> callback, long start, long minDelayMS) {
		ensureMinDuration(start, minDelayMS);
		handleResponse(req, response, callback);
	}

	<RESPONSE_CLS> void deliverFailure(ResponseCallback<RESPONSE_CLS> callback, Throwable throwable, long start, long minDelayMS) {
		ensureMinDuration(start, minDelayMS);
		handleFailure(callback, throwable);
	}

	/**
	 * Respektuj ruseni pomoci daneho tagu. null = shared
	 */
	public <RESPONSE_CLS> void enqueueTagged(Object tag, retrofit2.Call<BaseResponse<RESPONSE_CLS>> api, ResponseCallback<RESPONSE_CLS> callback) {
		enqueueWithDelay(tag, api, callback, 0);
	}

	public <RESPONSE_CLS> void enqueueWithDelay(Object tag, retrofit2.Call<BaseResponse<RESPONSE_CLS>> api, ResponseCallback<RESPONSE_CLS> callback, long minDelayMS) {
		// The start time is taken before the call is enqueued, so network time counts toward
		// minDelayMS.
		long start = System.currentTimeMillis();

		getPendingSet(tag).add(api);

		api.enqueue(new retrofit2.Callback<BaseResponse<RESPONSE_CLS>>() {
			@Override
			public void onResponse(retrofit2.Call<BaseResponse<RESPONSE_CLS>> call, retrofit2.Response<BaseResponse<RESPONSE_CLS>> response) {
				mainHandler.postDelayed(() -> {
					deliverSuccess(call.request(), response, callback, start, minDelayMS);
					// Removal runs after deliverSuccess returns; if a subclass makes delivery
					// asynchronous, the call leaves the set before its callback runs.
					getPendingSet(tag).remove(call);
				}, remainingDelay(start, minDelayMS));
			}

			@Override
			public void onFailure(retrofit2.Call<BaseResponse<RESPONSE_CLS>> call, Throwable throwable) {
				android.util.Log.e("RequestExecutor", "onFailure " + call.request().url(), throwable);
				mainHandler.postDelayed(() -> {
					deliverFailure(callback, throwable, start, minDelayMS);
					getPendingSet(tag).remove(call);
				}, remainingDelay(start, minDelayMS));
			}
		});
	}

	public <RESPONSE_CLS> void enqueue(retrofit2.Call<BaseResponse<RESPONSE_CLS>> api, ResponseCallback<RESPONSE_CLS> callback) {
		enqueueWithDelay(callback, api, callback, 0);
	}

	public <RESPONSE_CLS> void enqueueDelayed(retrofit2.Call<BaseResponse<RESPONSE_CLS>> api, ResponseCallback<RESPONSE_CLS> callback, long minDelayMS) {
		enqueueWithDelay(callback, api, callback, minDelayMS);
	}

	<RESPONSE_CLS> void handleResponse(okhttp3.Request req, retrofit2.Response<BaseResponse<RESPONSE_CLS>> response, ResponseCallback<RESPONSE_CLS> callback) {
		// Error statuses leave body() null, so the envelope is parsed from the error body with
		// Jackson. If that fails too, onApiError gets apiStatus -1 and a null message.
		BaseResponse resp = response.body();
		ObjectMapper om = new ObjectMapper();
		if (resp == null) {
			try {
				resp = om.readValue(response.errorBody().byteStream(), BaseResponse.class);
			} catch (Exception e) {
				android.util.Log.e("RequestExecutor", "", e);
			}

			if (resp != null) {
				notifyApiError(callback, response.code(), resp.getErrCode(), resp.getErrMsg());
				android.util.Log.e("RequestExecutor", "onAPIError " + req + " " + resp.getErrCode() + ":" + resp.getErrMsg());
			} else {
				notifyApiError(callback, response.code(), -1, null);
				android.util.Log.e("RequestExecutor","onAPIError unknown " + req);
			}
		} else if (resp.getStatus().equals("error")) {
			notifyApiError(callback, 200, resp.getErrCode(), resp.getErrMsg());
			android.util.Log.e("RequestExecutor","onAPIError " + resp.getErrCode() + ":" + resp.getErrMsg());
		} else
			callback.onOk((RESPONSE_CLS) resp.getData());

		// Runs after onOk or onApiError, including when an auth error suppressed onApiError.
		callback.onFinnaly();
	}

	<RESPONSE_CLS> void handleFailure(ResponseCallback<RESPONSE_CLS> callback, Throwable throwable) {
		callback.onException(throwable);
		callback.onFinnaly();
	}

	public interface ResponseCallback<RESPONSE_CLS> {
		/*
		stav dat a odpoved z internetu se pouzije.
		 */
		void onOk(RESPONSE_CLS response);

		/*
		internet z nejakeho duvodu neda data, bud chyba nebo stav == "error". HTTP je 200 nebo chyba
		 */
		void onApiError(int httpStatus, int apiStatus, String apiMessage);

		/*
		chyba internetu.
		 */
		void onException(Throwable e);

		/*
		vzdy se zavola pote, co se zpracuje vysledek.
		 */
		void onFinnaly();
	}
}
