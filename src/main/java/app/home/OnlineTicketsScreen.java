/*
 * Subclass that supplies the fragment's dependencies and views in a fixed order. onCreate swaps in
 * its own notifier, builds services, adapters and stores and reads the arguments before the base
 * onCreate runs; onCreateView inflates the layout; onViewCreated triggers onViewChanged, which
 * binds every view, attaches click listeners and finally calls setUpViews. The Builder writes the
 * start index, the navbar flag and the special ticket under the same keys readArguments later
 * reads. Several UI methods are re-run through UiThreadExecutor with fixed delays, and
 * onDestroyView drops every view reference so late callbacks find null.
 */
package app.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.models.persistent.Ticket;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.events.LocationHolder;
import app.events.LogoutEvent;
import app.events.AutoUpdateEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.events.TicketSlot;
import app.events.TicketsChangedEvent;
import app.events.TitleValue;

import org.androidannotations.api.builder.FragmentBuilder;

import app.client.ListenerRegistry;
import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;

import app.session.SharedFileStorage;
import app.session.AppPreferences;

import app.presenters.AppRequestExecutor;

import app.adapters.TicketListFactory;
import app.adapters.TicketCarouselFactory;

import org.androidannotations.api.UiThreadExecutor;

import com.squareup.otto.Subscribe;

/**
 * Concrete screen. It wires dependencies, views and click handlers for OnlineTicketsFragment and
 * defers some calls through UiThreadExecutor.
 */
public final class OnlineTicketsScreen extends OnlineTicketsFragment
implements HasViews, OnViewChangedListener {

	/**
	 * Collects the view-change listeners registered during onCreate and notifies them from
	 * onViewCreated.
	 */
	private final OnViewChangedNotifier lifecycleScope = new OnViewChangedNotifier();
	/**
	 * Source for internalFindViewById; null before onCreateView and after onDestroyView.
	 */
	private View rootView;

	public OnlineTicketsScreen() {
		new HashMap<>();
	}

	/** Builder for the {@link OnlineTicketsFragment}. */
	public static class Builder extends FragmentBuilder<Builder,OnlineTicketsFragment> {
		/** Create the {@link OnlineTicketsFragment} instance. */
		public OnlineTicketsFragment build() {
			// Creates the subclass so the wiring here runs, but returns it as the base type.
			OnlineTicketsScreen screen = new OnlineTicketsScreen();
			screen.setArguments(args);
			return screen;
		}

		/**
		 * The keys must match those in readArguments: "idx", "isNavbarVisible" and
		 * "specialTicket".
		 */
		public Builder setIdx(int idx) {
			args.putInt("idx", idx);
			return this;
		}

		public Builder setNavbarVisible(boolean navbarVisible) {
			args.putBoolean("isNavbarVisible", navbarVisible);
			return this;
		}

		public Builder setSpecialTicket(Ticket specialTicket) {
			args.putParcelable("specialTicket", specialTicket);
			return this;
		}
	}

	/** Creates a builder for the {@link OnlineTicketsFragment} class. */
	public static Builder newBuilder() {
		return new Builder();
	}

	/** Dependency injection initialization. */
	private void initDependencies(Bundle savedInstanceState) {
		Resources resources = this.getActivity().getResources();
		sessionPrefs = new AppPreferences(this.getActivity());
		// Registers with the notifier currently installed, which onCreate has swapped to
		// lifecycleScope.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.refreshTopMargin = resources.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);
		// Arguments are read before the adapters and stores are created.
		this.readArguments();
		this.eventBus = ListenerRegistry.getInstance(this.getActivity());
		this.apiFactory = AppRetrofitProvider.getInstance(this.getActivity());
		this.apiExecutor = AppRequestExecutor.create(this.getActivity(), this);
		this.ticketsAdapter = TicketListFactory.create(this.getActivity(), this);
		this.ticketStore = DatabaseManager.getInstance(this.getActivity());
		this.appConfig = SharedFileStorage.getInstance(this.getActivity());
		AppConfigInstance.getInstance(this.getActivity());
		this.buyedTicketsAdapter = TicketCarouselFactory.create(this.getActivity(), this);
		// A saved callId replaces the initial empty string; on a fresh start, with no state, it is
		// left as it is.
		this.restoreCallId(savedInstanceState);
	}

	/** Reads the arguments supplied to this screen. */
	private void readArguments() {
		// Missing keys leave the fields untouched: index 0 and a null special ticket unless set
		// earlier.
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			if (arguments.containsKey("isNavbarVisible")) {
				this.navbarVisible = arguments.getBoolean("isNavbarVisible");
			}
			if (arguments.containsKey("idx")) {
				this.selectedIndex = arguments.getInt("idx");
			}
			if (arguments.containsKey("specialTicket")) {
				this.specialTicket = arguments.getParcelable("specialTicket");
			}
		}
	}

	private void restoreCallId(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		String t = savedInstanceState.getString("callId");
		this.callId = t;
	}

	@Override
	public void onCreate(Bundle state) {
		// Swaps in this screen's notifier so registration inside initDependencies reaches
		// lifecycleScope, then restores the previous notifier.
		OnViewChangedNotifier parentScope = OnViewChangedNotifier.replaceNotifier(this.lifecycleScope);
		this.initDependencies(state);
		// Dependencies exist before the base onCreate runs.
		super.onCreate(state);
		OnViewChangedNotifier.replaceNotifier(parentScope);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps a view supplied by the base class; only a null result inflates frg_online_tickets.
		View result = super.onCreateView(inflater,container,savedInstanceState);
		if (result == null)
			result = inflater.inflate(R.layout.frg_online_tickets, container, false);
		rootView = result;
		return result;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every bound reference, including the base navbar, map screenshot and refresh
		// layout, which the null checks in the callbacks rely on.
		rootView = null;
		navbar = null;
		mapScreenshotView = null;
		refreshLayout = null;
		ticketList = null;
		pagerIndicator = null;
		saveCardCheckBox = null;
		useStoredCardCheckBox = null;
		scrollView = null;
		priceText = null;
		cardNumberText = null;
		cardLogoImage = null;
		specialPartnersImage = null;
		nextButton = null;
		emailEdit = null;
		titleView = null;
		specialDescText = null;
		buyedTicketsList = null;
		saveCardHelpView = null;
	}

	@Override
	void loadImage(String url) {
		// Runs the base image load through UiThreadExecutor with no delay.
		final String stamp = "";
		final Runnable task = new Runnable() {
			public void run() {
				OnlineTicketsScreen.super.loadImage(url);
			}
		};
		UiThreadExecutor.runTask(stamp, task, 0);
	}

	@Override
	void setNextButtonEnabled(boolean enabled) {
		final String stamp = "";
		final Runnable task = new Runnable() {
			public void run() {
				// The carousel selection update goes through the UI thread with no delay.
				OnlineTicketsScreen.super.setNextButtonEnabled(enabled);
			}
		};
		UiThreadExecutor.runTask(stamp, task, 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves callId so restoreCallId can bring it back after recreation.
		outState.putString("callId", callId);
	}

	@Override
	public void performAccessibilityClick() {
		final String stamp = "";
		final Runnable task = new Runnable() {
			public void run() {
				OnlineTicketsScreen.super.performAccessibilityClick();
			}
		};
		// The base accessibility click runs 200 ms later.
		UiThreadExecutor.runTask(stamp, task, 200);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view,state);
		// Notifies lifecycleScope, to which this screen registered itself, so onViewChanged binds
		// the views and runs setUpViews.
		lifecycleScope.notifyViewChanged(this);
	}

	@Override
	protected void updateInsets() {
		final String stamp = "";
		final Runnable task = new Runnable() {
			public void run() {
				OnlineTicketsScreen.super.updateInsets();
			}
		};
		// The base inset update runs 2000 ms later.
		UiThreadExecutor.runTask(stamp, task, 2000);
	}

	@Override @SuppressWarnings("TypeParameterUnusedInFormals")
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before the view exists or after it is released.
		if (rootView == null)
			return null;
		return rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews ui) {
		// Any id absent from the layout leaves its field null; listeners below are attached only
		// to views that were found.
		navbar =  ui.internalFindViewById(R.id.navbar);
		mapScreenshotView =  ui.internalFindViewById(R.id.map_screenshot_holder);
		refreshLayout =  ui.internalFindViewById(R.id.frg_base_refresh_layout);
		ticketList =  ui.internalFindViewById(R.id.frg_online_tickets_recycler_view);
		pagerIndicator =  ui.internalFindViewById(R.id.frg_online_tickets_indicator);
		saveCardCheckBox =  ui.internalFindViewById(R.id.frg_online_tickets_save_card);
		useStoredCardCheckBox =  ui.internalFindViewById(R.id.frg_online_tickets_use_last_card);
		scrollView =  ui.internalFindViewById(R.id.frg_online_tickets_scrollview);
		priceText =  ui.internalFindViewById(R.id.frg_online_tickets_price);
		cardNumberText =  ui.internalFindViewById(R.id.frg_online_tickets_panmas);
		cardLogoImage =  ui.internalFindViewById(R.id.frg_online_tickets_card_logo);
		specialPartnersImage =  ui.internalFindViewById(R.id.frg_online_tickets_special_partners);
		nextButton =  ui.internalFindViewById(R.id.frg_online_tickets_next);
		emailEdit =  ui.internalFindViewById(R.id.frg_online_tickets_email);
		titleView =  ui.internalFindViewById(R.id.frg_online_tickets_title_view);
		specialDescText =  ui.internalFindViewById(R.id.frg_online_tickets_special_description);
		buyedTicketsList =  ui.internalFindViewById(R.id.frg_online_tickets_buyed_container);
		saveCardHelpView =  ui.internalFindViewById(R.id.frg_online_tickets_save_card_help);
		View btn;
		btn = ui.internalFindViewById(R.id.frg_online_tickets_history_btn);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					OnlineTicketsScreen.this.openHistory();
				}
			});
		}
		btn = nextButton;
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// The next button starts the payment flow.
					OnlineTicketsScreen.this.startPayment();
				}
			});
		}
		btn = saveCardHelpView;
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					OnlineTicketsScreen.this.showRememberCardInfo();
				}
			});
		}
		this.mapFragment = (SupportMapFragment)this.getChildFragmentManager().findFragmentById(R.id.frg_map);
		// Runs last so every field above is set before setUpViews uses it.
		this.setUpViews();
	}

	@Override
	@Subscribe
	public void onAutoUpdate(AutoUpdateEvent event) {
		super.onAutoUpdate(event);
	}

	@Override
	@Subscribe
	public void onChangeTickets(TicketsChangedEvent event) {
		super.onChangeTickets(event);
	}

	@Override
	@Subscribe
	public void onNewDeviceLocation(LocationHolder event) {
		super.onNewDeviceLocation(event);
	}

	@Override
	@Subscribe
	public void onSelectTicket(TitleValue event) {
		super.onSelectTicket(event);
	}

	@Override
	@Subscribe
	public void onTicketBuy(TicketSlot event) {
		super.onTicketBuy(event);
	}

	@Override
	@Subscribe
	public void onUserLogout(LogoutEvent event) {
		super.onUserLogout(event);
	}

	@Override
	@Subscribe
	public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
		super.releaseScreenshotHolder(event);
	}

	@Override
	@Subscribe
	public void report(ReportEvent event) {
		super.report(event);
	}

	@Override
	void updateNextButton() {
		final String stamp = "";
		final Runnable task = new Runnable() {
			public void run() {
				OnlineTicketsScreen.super.updateNextButton();
			}
		};
		// Delayed 1000 ms, so after a payment the button is recomputed one second after the
		// progress dialog closes; the base method's null check covers a view released meanwhile.
		UiThreadExecutor.runTask(stamp, task, 1000);
	}
}
