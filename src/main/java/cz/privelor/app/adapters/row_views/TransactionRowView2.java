/*
 * Inflates the transaction row layout, binds its timestamp, description and price text views to
 * TransactionRowView's fields, and wires the download button to sendInvoiceEmail. Construction
 * injects preferences, the event callback, a Retrofit provider, a request executor and a database
 * manager while this row's own notifier is current, then restores the previous notifier. create
 * calls onFinishInflate, which inflates the layout once, has the notifier call onViewChanged, and
 * then runs the parent's onFinishInflate.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.presenters.AppRequestExecutor;
import app.session.AppPreferences;

/**
 * Create via {@link #create(android.content.Context)}, which also inflates the row layout.
 */
public final class TransactionRowView2 extends TransactionRowView implements HasViews, OnViewChangedListener {
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public TransactionRowView2(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static TransactionRowView create(Context context) {
		TransactionRowView2 view = new TransactionRowView2(context);
		view.onFinishInflate();
		return view;
	}

	/**
	 * registerOnViewChangedListener attaches this row to whichever notifier is current, so it has
	 * to stay between the two replaceNotifier calls.
	 */
	private void initBinder() {
		OnViewChangedNotifier lastBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		this.preferences = new AppPreferences(getContext());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.callback = ListenerRegistry.getInstance(getContext());
		this.serviceFactory = AppRetrofitProvider.getInstance(getContext());
		this.apiCaller = AppRequestExecutor.create(getContext(), null);
		this.userRepository = DatabaseManager.getInstance(getContext());
		OnViewChangedNotifier.replaceNotifier(lastBinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	/**
	 * Subscribes to auto-update events.
	 *
	 * @param event shared event object
	 */
	@Override
	@Subscribe
	public void onAutoUpdate(AutoUpdateEvent event) {
		super.onAutoUpdate(event);
	}

	@Override
	public void onViewChanged(HasViews root) {
		dateView = (TextView) root.internalFindViewById(R.id.row_transaction_timestamp);
		descView = (TextView) root.internalFindViewById(R.id.row_transaction_desc);
		priceView = (TextView) root.internalFindViewById(R.id.row_transaction_price);
		View btn = root.internalFindViewById(R.id.row_transaction_download_btn);
		// The button may be absent from the layout, in which case no click handler is set.
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendInvoiceEmail();
				}
			});
		}
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		// The flag makes a repeated call skip inflation, so the layout is never added twice, while
		// the parent's onFinishInflate below still runs every time.
		if (!inflated) {
			inflated = true;
			RelativeLayout.inflate(getContext(), R.layout.row_transaction, this);
			viewBinder.notifyViewChanged(this);
		}

		super.onFinishInflate();
	}

}
