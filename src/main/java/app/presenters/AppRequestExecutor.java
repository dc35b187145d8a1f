/*
 * Moves the minimum-delay wait off the main thread and sends results back to the UI thread. The
 * base class's main-handler runnable calls deliverSuccess or deliverFailure, and the overrides
 * here hand that call to a BackgroundExecutor task. In that task the inherited version waits and
 * then calls handleResponse or handleFailure. Those dispatch to the overrides below, which post
 * the base logic to UiThreadExecutor. init fills the session, navigator, userStore, cache and
 * dispatcher fields that the base auth-error path dereferences.
 */
package app.presenters;

import android.content.Context;

import cz.privelor.app.api.responses.BaseResponse;

import app.client.AppRetrofitProvider;
import app.client.CachedVirtualCardService;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;

import app.session.AppPreferences;

public final class AppRequestExecutor extends RequestExecutor {
	private Context context;
	private Object owner;

	private AppRequestExecutor(Context context, Object contextListenerHolder) {
		this.context = context;
		this.owner = contextListenerHolder;
		init();
	}

	public static AppRequestExecutor create(Context context, Object contextListenerHolder) {
		return new AppRequestExecutor(context, contextListenerHolder);
	}

	private void init() {
		session = new AppPreferences(context);
		navigator = ListenerRegistry.getInstance(context);
		userStore = AppRetrofitProvider.getInstance(context);
		cache = DatabaseManager.getInstance(context);
		dispatcher = CachedVirtualCardService.getInstance(context);
	}

	// Delivery (including the minimum delay) runs in the background executor
	@Override
	<RESPONSE_CLS> void deliverSuccess(final okhttp3.Request req, final retrofit2.Response<BaseResponse<RESPONSE_CLS>> response, final ResponseCallback<RESPONSE_CLS> callback, final long start, final long minDelayMS) {
		// Returns at once, so the base class removes the call from its pending set before the
		// callback has run.
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AppRequestExecutor.super.deliverSuccess(req, response, callback, start, minDelayMS);
				} catch (Throwable e) {
					// Passes throwables from the background task to the default uncaught-exception
					// handler, so they are not swallowed inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	<RESPONSE_CLS> void deliverFailure(final ResponseCallback<RESPONSE_CLS> callback, final Throwable throwable, final long start, final long minDelayMS) {
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AppRequestExecutor.super.deliverFailure(callback, throwable, start, minDelayMS);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	// Callbacks are invoked on the UI thread
	@Override
	<RESPONSE_CLS> void handleResponse(final okhttp3.Request req, final retrofit2.Response<BaseResponse<RESPONSE_CLS>> response, final ResponseCallback<RESPONSE_CLS> callback) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AppRequestExecutor.super.handleResponse(req, response, callback);
			}
		}, 0L);
	}

	@Override
	<RESPONSE_CLS> void handleFailure(final ResponseCallback<RESPONSE_CLS> callback, final Throwable throwable) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AppRequestExecutor.super.handleFailure(callback, throwable);
			}
		}, 0L);
	}
}
