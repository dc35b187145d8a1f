/*
 * A StopNameNormalizer whose factory fills the replacement table at construction. A
 * StopNameNormalizer created directly starts with an empty table, and its normalize only
 * lowercases.
 */
package app.presenters;

import android.content.Context;

public final class ContextualNormalizer extends StopNameNormalizer {
	private Context context;
	private Object owner;

	private ContextualNormalizer(Context context, Object contextListenerHolder) {
		this.context = context;
		this.owner = contextListenerHolder;
		init();
	}

	public static ContextualNormalizer create(Context context, Object contextListenerHolder) {
		return new ContextualNormalizer(context, contextListenerHolder);
	}

	private void init() {
		initReplacements();
	}
}
