/*
 * Runs the bottom-tab shell. A FragNavController keeps one fragment stack per tab in
 * frg_tabs_container, with five roots built by getRootFragment. A BottomNavigationView's menu ids
 * map to indexes 0 to 4 through menuIdToTabIndex and tabIndexToMenuId. setUpViews must run before
 * the other methods, because it creates the controller, the virtual card launcher and the
 * listeners. Tab taps, bus events and back presses end in selectTab, pushFragment or popFragment,
 * and currentTab mirrors the selection. Tapping tab 3 starts the virtual card activity after an
 * access check and then reselects the previous tab. Tapping tab 2 refreshes the transaction list,
 * and the tickets badge counts unexpired stored tickets.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bravovex.kodis.virtualcardlib.VirtualCardLib;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.CheckEshopUserResponse;
import cz.privelor.app.api.responses.TransactionListResponse;
import cz.privelor.app.models.persistent.BuyedTicket;

import app.client.VirtualCardService;
import app.client.DatabaseManager;
import app.client.Navigator;
import app.client.SnackbarHelper;

import app.events.AutoUpdateEvent;
import app.events.CountValue;
import app.events.OptionalFlag;
import app.events.PlaceholderFour;
import app.events.ScreenArgs;

import app.home.HomeTabFragment;
import app.home.OnlineTicketsScreen;
import app.home.SearchTabFragment;
import app.home.UserProfileFragment;
import app.home.VirtualOdisLoadingFragment;

import app.presenters.AppRequestExecutor;

import app.session.AppPreferences;

import app.ui.DensityUtils;
import app.ui.DeviceUtils;
import app.ui.Logger;

import app.virtualcard.VirtualCardLibException;

import java.util.ArrayList;
import java.util.List;

import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.squareup.otto.Subscribe;

public class TabsFragment extends BaseFragment implements FragNavController.RootFragmentListener, FragNavController.TransactionListener {
    protected BottomNavigationView bottomNavigation;
    /**
     * Holds index 0 to 4 of the selected tab. selectTab, onTabChangeRequested and
     * onNavigationItemSelected keep it in step, and it is used to reinitialize the controller on
     * recreation.
     */
    public int currentTab = 0;
    /**
     * Created in setUpViews. Its contract ignores the input, so launching with null simply opens
     * the virtual card screen.
     */
    ActivityResultLauncher virtualCardLauncher;
    DatabaseManager ticketBoxProvider;
    Navigator tabMapper;
    FragNavController tabManager;
    AppPreferences tabLocalStorage;
    /**
     * The tab that setUpViews selects first; 0 maps to the home root.
     */
    int defaultTab = 0;

    /**
     * Reports the library's auto-payment flag. A library exception is logged, sent to Crashlytics
     * and counted as false, so callers take the not-logged-in path.
     */
    private boolean isVirtualCardLoggedIn() {
        VirtualCardLib virtualCardLib = VirtualCardLib.getInstance();
        boolean isLogged = false;
        try {
            isLogged = virtualCardLib.isAutoPaymentEnabled();
        } catch (VirtualCardLibException e) {
            Logger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(new VirtualCardService.CardServiceException(this.getClass().getName(), e));
        }
        Logger.logFormatted(Logger.Level.INFO, "TabsFragment", "isLogged:%b", isLogged);
        return isLogged;
    }

    /**
     * Ignores the value, which parseResult always makes null. Any return from the card screen
     * triggers a user sync.
     */
    private void onVirtualCardResult(Object result) {
        syncVirtualCardUser();
    }

    private static void logError(String message, Throwable ne) {
        Log.e("home2", message, ne);
    }

    /**
     * Called by the UniqueTabHistoryStrategy set in setUpViews when the controller changes tab
     * through its history, so the bar and currentTab follow it.
     */
    private void onTabChangeRequested(int selectedIndex, FragNavTransactionOptions tab) {
        Log.i("home2", "change tab:" + selectedIndex);
        bottomNavigation.setSelectedItemId(tabIndexToMenuId(selectedIndex));
        currentTab = selectedIndex;
    }

    /**
     * Tapping the current tab resets its stack to the root. Example for another tab: on tab 1,
     * tapping the virtual card item sets currentTab to 3, switches the controller to 3 and runs
     * the access check. switchTab(1) then switches back and sets currentTab to 1. Returning true
     * lets the bar show the tapped item as selected until the posted reselection runs.
     */
    private boolean onNavigationItemSelected(MenuItem menuItem) {
        this.currentTab = menuIdToTabIndex(menuItem.getItemId());
        if (this.tabManager.getCurrentStackIndex() == this.currentTab) {
            this.tabManager.clearStack();
        } else {
            final int lastSelectedTab = this.tabManager.getCurrentStackIndex();
            this.tabManager.switchTab(this.currentTab);
            if (this.currentTab == 3) {
                // The virtual card tab only opens the card screen, so the previous tab is selected again.
                this.checkVirtualCardAccess();
                this.switchTab(lastSelectedTab);
            } else if (this.currentTab == 2) {
                loadTransactions();
            }
        }

        // Posted for every tap, including reselection and the virtual card item.
        this.eventBus.post(new OptionalFlag().withEnabled(true));
        return true;
    }

    private void syncBottomNavSelection() {
        bottomNavigation.setSelectedItemId(tabIndexToMenuId(currentTab));
    }

    /**
     * tabMapper builds the fragment for the event, and it is pushed onto whichever tab stack is
     * current at that moment.
     */
    private void showScreenFromEvent(ScreenArgs event) {
        tabManager.pushFragment(this.tabMapper.createFragment(event));
    }

    /**
     * Hands the server list to syncTickets, then clears the pending-transaction key that the
     * payment screen sets when confirmation fails.
     */
    private void onTransactionsLoaded(TransactionListResponse response) {
        ticketBoxProvider.syncTickets(response.getTransactions());
        this.tabLocalStorage.getLoadTransactionAsapId().remove();
    }

    /**
     * The index order must match tabIndexToMenuId and getNumberOfRootFragments. Any other index
     * gets the home root.
     */
    @Override
    public Fragment getRootFragment(final int index) {
        Fragment result = null;

        switch (index) {
            case 0:
                result = HomeTabFragment.newBuilder().build();
                break;

            case 1:
                result = SearchTabFragment.newBuilder().build();
                break;
            case 2:
                result = OnlineTicketsScreen.newBuilder()
                        .setIdx(0)
                        .setNavbarVisible(false)
                        .build();
                break;
            case 3:
                result = VirtualOdisLoadingFragment.builder()
                        .build();
                break;
            case 4:
                result = UserProfileFragment.builder().setNavbarVisible(false).build();
                break;
            default:
                result = HomeTabFragment.newBuilder().build();
                break;
        }
        return result;
    }

    /**
     * Recomputes the tickets badge, since tickets may have expired or been added since the last
     * count.
     */
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        updateTicketBadge();

    }

    /**
     * Keeps tickets whose validTo is later than the current epoch milliseconds. A ticket whose
     * validTo equals the current time is already excluded, and an empty store yields an empty
     * list.
     */
    protected List<BuyedTicket> getValidTickets() {
        final List<BuyedTicket> tickets = this.ticketBoxProvider.getStore().boxFor(BuyedTicket.class).getAll();
        List<BuyedTicket> result = new ArrayList<>();
        for (final BuyedTicket bt : tickets) {
            if (bt.validTo() > System.currentTimeMillis()) {
                result.add(bt);
            }
        }

        return result;
    }

    /**
     * Ignores events without a tab. The tab strings must match exactly as written here. An
     * unmatched string skips selectTab but still pushes the screen onto the current tab. The push
     * is posted to the bar after any post made by selectTab, so it runs after the bar's selection
     * update.
     */
    @Subscribe
    public void onScreenOpen(final ScreenArgs event) {
        if (event.getTab() != null) {
            switch (event.getTab()) {
                case "TAGET_TAB_HOME":
                    this.selectTab(0);
                    break;

                case "TAGET_TAB_SEARCH":
                    this.selectTab(1);
                    break;

                case "TAGET_TAB_TICKETS":
                    this.selectTab(2);
                    break;

                case "TAGET_TAB_VIRTUAL_ODIS":
                    this.selectTab(3);
                    break;

                case "TARGET_TAB_PROFILE":
                    this.selectTab(4);
                    break;
            }

            // The cast needs the fragment to be attached to an Activity.
            DeviceUtils.hideKeyboard((Activity) this.getContext());
            bottomNavigation.post(() -> showScreenFromEvent(event));
        }
    }

    /**
     * The fast path needs both the stored activation flag and the library flag. Otherwise the
     * stored flag is reset to false and the server decides. A known user who is not logged into
     * the library, or whose type is email, gets ScreenArgs.createFlagged(false), as does an
     * unknown user. Only a known non-email user with the library flag set gets the card screen.
     */
    void checkVirtualCardAccess() {
        if (this.tabLocalStorage.isVirtualCardActivated().get() && isVirtualCardLoggedIn()) {
            Log.i("TabsFragment", "user virtual lib approved");
            this.launchVirtualCard();
            return;
        }

        this.tabLocalStorage.isVirtualCardActivated().put(false);
        final retrofit2.Call apiCall = apiService.checkEshopUser();
        apiExecutor.enqueue(apiCall, new AppRequestExecutor.ResponseCallback<CheckEshopUserResponse>() {
            @Override
            public void onOk(CheckEshopUserResponse result) {
                Log.i("TabsFragment", "check user " + result);
                if (result.isUserExists()) {
                    if (!isVirtualCardLoggedIn()
                            || result.getType().equals("email")) {
                        eventBus.post(ScreenArgs.createFlagged(false));
                    } else {
                        launchVirtualCard();
                    }
                } else {
                    eventBus.post(ScreenArgs.createFlagged(false));
                }
            }

            // Both failure callbacks show the same snackbar and skip it when detached. The stored
            // activation flag stays false.
            @Override
            public void onApiError(int i, int i2, String str) {
                Log.i("TabsFragment", "check user error " + i2);
                if (getContext() != null) {
                    SnackbarHelper.showResourceMessage(getContext(), R.string.open_virtual_odis_error, 0);
                }
            }

            @Override
            public void onException(Throwable th) {
                Logger.logThrowable(th);
                if (getContext() != null) {
                    SnackbarHelper.showResourceMessage(getContext(), R.string.open_virtual_odis_error, 0);
                }

            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    /**
     * Marks the card as activated before launching, and launches only while attached. The flag
     * stays true even when the launch is skipped.
     */
    private void launchVirtualCard() {
        this.tabLocalStorage.isVirtualCardActivated().put(true);
        if (this.getActivity() != null) {
            this.virtualCardLauncher.launch(null);
        }
    }

    /**
     * Example: 12 valid tickets set the number to 12, and with a maximum of two characters the
     * badge reads 9+. With 0 tickets the badge is hidden. Does nothing before the bar is bound.
     */
    void updateTicketBadge() {
        if (this.bottomNavigation != null) {
            final BadgeDrawable badge = this.bottomNavigation.getOrCreateBadge(tabIndexToMenuId(2));
            final List<BuyedTicket> tickets = this.getValidTickets();
            badge.setNumber(tickets.size());
            badge.setVisible(tickets.size() > 0);
            badge.setMaxCharacterCount(2);
            badge.setVerticalOffset(DensityUtils.dpToPx(this.getContext(), 5.0F));
            badge.setBackgroundColor(ResourcesCompat.getColor(this.getResources(), R.color.brandColor, null));
        }
    }

    /**
     * Inverse of tabIndexToMenuId. Unknown ids fall back to 0, the home tab.
     */
    int menuIdToTabIndex(int tabId) {
        switch (tabId) {
            case R.id.bb_menu_home:
                return 0;
            case R.id.bb_menu_search:
                return 1;
            case R.id.bb_menu_tickets:
                return 2;
            case R.id.bb_menu_virtual_odis:
                return 3;
            case R.id.bb_menu_profile:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * An index outside 0 to 4 returns 0.
     */
    int tabIndexToMenuId(final int index) {
        int r = 0;

        switch (index) {
            case 0:
                r = R.id.bb_menu_home;
                break;

            case 1:
                r = R.id.bb_menu_search;
                break;

            case 2:
                r = R.id.bb_menu_tickets;
                break;

            case 3:
                r = R.id.bb_menu_virtual_odis;
                break;

            case 4:
                r = R.id.bb_menu_profile;
                break;
        }

        return r;
    }

    /**
     * Returning false hands the press back to the caller. Example: on the search tab at its root,
     * the first press selects home and the next press returns false. When a stack holds two
     * fragments, the top one is popped instead.
     */
    public boolean handleBackPressed() {
        final int previousTab = tabManager.getCurrentStackIndex();
        if (tabManager.getCurrentStack().size() == 1) {
            if (previousTab == 0) {
                return false;
            } else {
                selectTab(0);
                return true;
            }
        }

        tabManager.popFragment();
        return true;
    }

    /**
     * Only a successful response reaches onTransactionsLoaded, so on failure the pending key stays
     * in place.
     */
    void loadTransactions() {
        apiExecutor.execute(apiService.paymentTransactionList()).onOk(this::onTransactionsLoaded);
    }

    /**
     * Must equal the number of cases in getRootFragment and in the menu mappings, which is 5.
     */
    @Override
    public int getNumberOfRootFragments() {
        return 5;
    }

    @Override
    protected View[] getPaddedViews() {
        return null;
    }

    @Override
    public void onFragmentTransaction(Fragment tab, FragNavController.TransactionType wasChanged) {
    }

    @Override
    public void onTabTransaction(Fragment tab, int menuItemId) {
    }

    /**
     * Does nothing once the child fragment manager has saved its state, and selecting the current
     * index is also a no-op. The bar update is posted rather than applied at once.
     */
    public void selectTab(final int index) {
        if (this.getChildFragmentManager().isStateSaved()) {
            return;
        }

        if (this.tabManager.getCurrentStackIndex() != index) {
            this.tabManager.switchTab(index);
            this.bottomNavigation.post(() -> selectBottomNavItem(index));
            this.currentTab = index;
        }
    }

    /**
     * setSelectedItemId fires the listener installed in setUpViews. onNavigationItemSelected then
     * finds the controller already on this index and clears that stack to its root.
     */
    private void selectBottomNavItem(int index) {
        this.bottomNavigation.setSelectedItemId(TabsFragment.this.tabIndexToMenuId(index));
    }

    void switchTab(int tabIndex) {
        this.selectTab(tabIndex);
    }

    /**
     * Saves every tab stack so that onViewStateRestored can rebuild them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.tabManager.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs only on recreation: the controller is initialized again from the saved stacks, at
        // currentTab.
        if (savedInstanceState != null) {
            this.tabManager.initialize(this.currentTab, savedInstanceState);
        }
    }

    /**
     * CountValue's count is used directly as a tab index. The payment screen posts 2 for the
     * tickets tab, and other values go to selectTab unchanged.
     */
    @Subscribe
    public void changeTabs(final CountValue event) {
        this.selectTab(event.getCount());
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        // The intent is the library's main intent for the activity, whatever the input.
        // parseResult drops the result code, so the callback learns only that the screen closed.
        ActivityResultContract<Object, Object> resultContract = new ActivityResultContract<Object, Object>() {
            @Override
            public Intent createIntent(Context context, Object input) {
                return VirtualCardLib.getInstance().createMainIntent(getActivity());
            }

            @Override
            public Object parseResult(int resultCode, Intent intent) {
                return null;
            }
        };
        this.virtualCardLauncher = this.registerForActivityResult(resultContract,
                this::onVirtualCardResult);

        this.tabManager = new FragNavController(this.getChildFragmentManager(), R.id.frg_tabs_container);
        this.tabManager.setRootFragmentListener(this);
        this.tabMapper.setTag("tabs");
        this.tabManager.setTransactionListener(this);
        // With eager creation, all five roots are built when initialize runs rather than on the
        // first visit to each tab.
        this.tabManager.setCreateEager(true);
        this.tabManager.setFragNavLogger(TabsFragment::logError);

        final FragNavTransactionOptions tabConfig = new FragNavTransactionOptions.Builder().build();
        this.tabManager.setDefaultTransactionOptions(tabConfig);
        this.tabManager.setFragmentHideStrategy(2);
        this.tabManager.setNavigationStrategy(new com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy(this::onTabChangeRequested));
        // A null tint list keeps the icons' own colors instead of tinting them.
        this.bottomNavigation.setItemIconTintList(null);
        this.bottomNavigation.setOnItemSelectedListener(this::onNavigationItemSelected);

        // The bar selection is posted, so it runs after initialize below has put the controller on
        // the same tab.
        this.currentTab = this.defaultTab;
        this.bottomNavigation.post(this::syncBottomNavSelection);

        this.tabManager.initialize(this.currentTab, null);
        this.updateTicketBadge();
    }

    void postUserSyncedEvent() {
        this.eventBus.post(new PlaceholderFour());
    }

    /**
     * Posts PlaceholderFour only when syncUser returns without a library exception; a failure is
     * just logged.
     */
    void syncVirtualCardUser() {
        VirtualCardLib virtualCardLib = VirtualCardLib.getInstance();
        try {
            Logger.info("TabsFragment", "sync user");
            virtualCardLib.syncUser();
            this.postUserSyncedEvent();
        } catch (VirtualCardLibException e) {
            Logger.logException(e);
        }
    }
}
