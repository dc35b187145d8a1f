/*
 * Factory-built presenter that fills AgreementsPresenter's inherited fields from app-wide
 * singletons for the given context. It also creates a fresh AppRequestExecutor that receives the
 * same owner object.
 */
package app.presenters;

import android.content.Context;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;

public final class AgreementsPresenterImpl extends AgreementsPresenter {
	private Context hostContext;
	private Object owner;

	private AgreementsPresenterImpl(Context context, Object contextListenerHolder) {
		this.hostContext = context;
		this.owner = contextListenerHolder;
		// init runs inside the constructor, so a create() result can be used at once.
		init();
	}

	public static AgreementsPresenterImpl create(Context context, Object contextListenerHolder) {
		return new AgreementsPresenterImpl(context, contextListenerHolder);
	}

	private void init() {
		apiClient = AppRetrofitProvider.getInstance(hostContext);
		requestExecutor = AppRequestExecutor.create(hostContext, owner);
		router = ListenerRegistry.getInstance(hostContext);
		context = hostContext;
	}
}
