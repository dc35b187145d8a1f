/*
 * Turns screen requests into fragments and adds them to the main container. navigate first filters
 * each request by tag and settings, and an active request clears all fragments and the back stack.
 * It then hides the previous top screen from accessibility services and asks createFragment for
 * the new fragment. The new fragment is committed and added to the back stack unless the request
 * is active. createFragment maps the numeric screen type to a fragment builder using positional
 * arguments; an unknown type gives null, which navigate treats as nothing to show.
 */
package app.client;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.CreateNewPaymentResponse;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.RegisterParams;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.models.persistent.Ticket;

import java.util.ArrayList;

import app.events.ScreenArgs;

import app.screens.ArrivalsFragment;
import app.screens.BaseFragment;
import app.screens.ContactUsFragment2;
import app.screens.EmailConfirmWaitingFragment;
import app.screens.FavouritesFragment;
import app.screens.ForgotPasswordFragment2;
import app.screens.GalleryFragment;
import app.screens.InjectedPaymentWebViewFragment;
import app.screens.ItineraryDetailFragment2;
import app.screens.LoginFragment2;
import app.screens.LoginSplashFragment;
import app.screens.PasswordFragment2;
import app.screens.RegistrationFragment;
import app.screens.RegistrationFragment2;
import app.screens.ReportFragment2;
import app.screens.SearchPlaceFragment;
import app.screens.SearchPlaceScreen;
import app.screens.SearchResultFragment;
import app.screens.SearchRouteFragment;
import app.screens.SplashFragment;
import app.screens.StaticMapPathFragment;
import app.screens.StaticMapsListFragment;
import app.screens.StopDetailArgsFragment;
import app.screens.TabsFragment2;
import app.screens.TariffsFragment;
import app.screens.TransactionsFragment;
import app.screens.TripDetailFragment2;
import app.screens.ArticleDetailFragment;
import app.screens.ArticleListFragment;
import app.screens.BuyedTicketsFragment;

import app.home.OnlineTicketsScreen;
import app.home.UserProfileFragment;

import app.presenters.TicketCountMap;

import app.ui.CollectionUtils;
import app.ui.DeviceUtils;
import app.ui.Logger;

import app.session.FileStorage;

public class Navigator {
    /**
     * Used for resource strings, snackbars, hiding the keyboard and asking for location
     * permission. It is cast to Activity in navigate and to MainActivity for screen type 4, so it
     * must be that activity.
     */
    Context context;
    /**
     * Only its settings are read; while they are null, closable screens are not opened.
     */
    FileStorage dataHolder;
    /**
     * Its position becomes the start of a route search when the request gives no start point.
     */
    LocationHolder location;
    /**
     * Names the tab whose requests this navigator accepts; null accepts only requests with no tab.
     */
    String tag = null;

    /**
     * Each case reads arguments by index and type, so the request must be built in the same order.
     * getArgOrDefault supplies a value when an argument is missing, while several getArg results
     * are unboxed directly and so must be present. Types with no case, such as 8 or 11, give null.
     */
    public Fragment createFragment(ScreenArgs screenArgs) {
        Fragment fragment;
        switch (screenArgs.getType()) {
            case 0:
                // The radius at index 2 is unboxed, so the request must include it.
                fragment = ArrivalsFragment.newBuilder().withGeoPosition(screenArgs.getArg(GeoPosition.class, 1)).withCurrentStop(screenArgs.getArg(Stop.class, 0)).withRadius(screenArgs.getArg(Integer.class, 2).intValue()).build();
                break;
            case 1:
                Stop stop = screenArgs.getArg(Stop.class, 0);
                // No stop means no fragment.
                fragment = stop != null ? StopDetailArgsFragment.builder().withStopPosition(stop.getGeoPosition()).withStopId(stop.getId()).build() : null;
                break;
            case 2:
                // The trip ID is the first argument, cast to String; the current stop is at index
                // 1.
                fragment = TripDetailFragment2.newBuilder().setCurrentStop(screenArgs.getArg(Stop.class, 1)).setTripId((String) screenArgs.getFirstArg()).build();
                break;
            case 3:
                fragment = ItineraryDetailFragment2.builder().itinerary(screenArgs.getArg(Itinerary.class, 0)).searchParams(screenArgs.getArg(SearchParams.class, 1)).sharedViewTransitionName("ResultSummaryRow").build();
                break;
            case 4:
                // A SearchParams anywhere among the arguments is used as it is. Otherwise one is
                // built from positions: 0 is the start position, 1 the target position, 2 and 3
                // their names, 4 and 5 stop IDs, and 6 and 7 city flags.
                SearchParams searchParams = screenArgs.getFirstArgOfType(SearchParams.class);
                if (searchParams == null) {
                    searchParams = new SearchParams();
                    // Names default to the loading text when the request does not supply them.
                    String fromName = screenArgs.getArgOrDefault(String.class, 2, getString(R.string.gen_loading));
                    String toName = screenArgs.getArgOrDefault(String.class, 3, getString(R.string.gen_loading));
                    GeoPosition geoPosition = screenArgs.getArg(GeoPosition.class, 0);
                    if (geoPosition == null) {
                        // With no start position in the request, the current location is copied
                        // into a new GeoPosition and labelled as "my position".
                        if (this.location.position != null) {
                            GeoPosition myPosition = new GeoPosition(this.location.position.getLat(), this.location.position.getLon());
                            searchParams.setFrom(new Place(getString(R.string.gen_my_position), myPosition).setStopId(screenArgs.getArg(String.class, 4)).setCity(screenArgs.getArgOrDefault(Boolean.class, 6, Boolean.FALSE)));
                        } else {
                            // With no known location, shows an error and marks a permission
                            // request as pending. It then asks for location permission and
                            // produces no fragment.
                            SnackbarHelper.showResourceMessage(this.context, R.string.err_no_gps, 1);
                            ((MainActivity) this.context).setPermissionAskPending(true);
                            ((MainActivity) this.context).checkLocationPermission();
                            fragment = null;
                            break;
                        }
                    } else {
                        searchParams.setFrom(new Place(fromName, geoPosition).setStopId(screenArgs.getArg(String.class, 4)).setCity(screenArgs.getArgOrDefault(Boolean.class, 6, Boolean.FALSE)));
                    }
                    GeoPosition toPosition = screenArgs.getArg(GeoPosition.class, 1);
                    // The target is optional, so a search may have only a start.
                    if (toPosition != null) {
                        searchParams.setTo(new Place(toName, toPosition).setStopId(screenArgs.getArg(String.class, 5)).setCity(screenArgs.getArgOrDefault(Boolean.class, 7, Boolean.FALSE)));
                    }
                    // Searches built here are departures with time 0.
                    searchParams.setArrival(false);
                    searchParams.setWhen(0L);
                }
                fragment = SearchResultFragment.newInstance().withSearchParams(searchParams).build();
                break;
            case 5:
                fragment = SearchRouteFragment.newBuilder().build();
                break;
            case 6:
                fragment = RegistrationFragment2.newBuilder().withParams(screenArgs.getArg(RegisterParams.class, 0)).withVariant(screenArgs.getArg(RegistrationFragment.RegistrationMode.class, 1)).withEmailChangeForceEnabled(screenArgs.getArg(Boolean.class, 2).booleanValue()).build();
                break;
            case 7:
                // The category at index 2 defaults to DEFAULT, and the pick type at index 1
                // defaults to FROM.
                fragment = SearchPlaceScreen.builder().pickerParams(screenArgs.getArg(SearchPlaceFragment.PickerParams.class, 0)).pickCategory(screenArgs.getArgOrDefault(Place.CATEGORY.class, 2, Place.CATEGORY.DEFAULT)).pickType(screenArgs.getArgOrDefault(SearchPlaceFragment.PickType.class, 1, SearchPlaceFragment.PickType.FROM)).build();
                break;
            case 9:
                fragment = LoginFragment2.newBuilder().build();
                break;
            case 10:
                // The tab index defaults to 0 when it is missing.
                fragment = TabsFragment2.builder().gotoTab(screenArgs.getArgOrDefault(Integer.class, 0, 0).intValue()).build();
                break;
            case 12:
                fragment = FavouritesFragment.newBuilder().build();
                break;
            case 13:
                fragment = UserProfileFragment.builder().build();
                break;
            case 14:
                fragment = ArticleDetailFragment.newBuilder().setChannelItem(screenArgs.getArg(CmsChannelItem.class, 0)).build();
                break;
            case 15:
                fragment = StaticMapsListFragment.newBuilder().build();
                break;
            case 16:
                fragment = StaticMapPathFragment.newBuilder().withPath(screenArgs.getArg(String.class, 0)).build();
                break;
            case 17:
                fragment = ArticleDetailFragment.newBuilder().setStaticPage(screenArgs.getArg(StaticPage.class, 0)).build();
                break;
            case 18:
                fragment = PasswordFragment2.newInstance().withLogin(screenArgs.getArg(String.class, 0)).build();
                break;
            case 19:
                fragment = ArticleListFragment.newBuilder().withCategory(screenArgs.getArg(String.class, 0)).withChannel(screenArgs.getArg(String.class, 1)).build();
                break;
            case 20:
                fragment = TariffsFragment.newBuilder().build();
                break;
            case 21:
                fragment = TripDetailFragment2.newBuilder().setPattern(screenArgs.getArg(Pattern.class, 0)).build();
                break;
            case 22:
                fragment = ContactUsFragment2.newInstance().withSos(screenArgs.getArgOrDefault(Boolean.class, 0, Boolean.FALSE).booleanValue()).build();
                break;
            case 23:
                fragment = EmailConfirmWaitingFragment.builder().login(screenArgs.getArg(String.class, 0)).parentLogin(screenArgs.getArg(String.class, 1)).password(screenArgs.getArg(String.class, 2)).screenState(screenArgs.getArg(Integer.class, 3).intValue()).build();
                break;
            case 24:
                // The first argument is cast to ArrayList, and index 1 is the image to start at.
                fragment = GalleryFragment.newBuilder().withEnclosures((ArrayList) screenArgs.getFirstArg()).withIndex(screenArgs.getArg(Integer.class, 1).intValue()).build();
                break;
            case 25:
                fragment = ArticleDetailFragment.newBuilder().setLegalPage(true).build();
                break;
            case 26:
                fragment = ReportFragment2.newBuilder().setImageFilePath(screenArgs.getArg(String.class, 0)).setScreenLabelId(screenArgs.getArg(String.class, 1)).build();
                break;
            case 27:
                // Types 27 and 31 build the same screen from the index at position 0.
                fragment = OnlineTicketsScreen.newBuilder().setIdx(screenArgs.getArg(Integer.class, 0).intValue()).build();
                break;
            case 28:
                fragment = InjectedPaymentWebViewFragment.newBuilder().withResponse(screenArgs.getArg(CreateNewPaymentResponse.class, 0)).withQuantityMaps(screenArgs.getArg(TicketCountMap.class, 1)).withSpecialTicket(screenArgs.getArgOrDefault(Boolean.class, 2, Boolean.FALSE).booleanValue()).build();
                break;
            case 29:
                fragment = BuyedTicketsFragment.newBuilder().setIdx(screenArgs.getArg(Integer.class, 0).intValue()).build();
                break;
            case 30:
                fragment = TransactionsFragment.newBuilder().build();
                break;
            case 31:
                fragment = OnlineTicketsScreen.newBuilder().setIdx(screenArgs.getArg(Integer.class, 0).intValue()).build();
                break;
            case 32:
                fragment = ArticleDetailFragment.newBuilder().setTermConditionPage(true).build();
                break;
            case 33:
                fragment = ForgotPasswordFragment2.newBuilder().withLogin(screenArgs.getArg(String.class, 0)).build();
                break;
            case 34:
                fragment = OnlineTicketsScreen.newBuilder().setSpecialTicket(screenArgs.getArg(Ticket.class, 0)).build();
                break;
            case 35:
                fragment = ArticleDetailFragment.newBuilder().setRecId(screenArgs.getArg(String.class, 0)).build();
                break;
            case 42:
                fragment = ArticleDetailFragment.newBuilder().setUrl(screenArgs.getArg(String.class, 0)).build();
                break;
            case 43:
                // The tab to open afterwards defaults to 0.
                fragment = SplashFragment.newBuilder().withGotoTab(screenArgs.getArgOrDefault(Integer.class, 0, 0).intValue()).build();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    String getString(int i) {
        return this.context.getResources().getString(i);
    }

    /**
     * Each step can stop the request: the settings gate, the tag check, a destroyed manager, a
     * null fragment or a duplicate splash. The transaction is begun before any clearing, but the
     * fragment is added to it only after the clearing transactions have been committed.
     */
    public void navigate(FragmentManager fragmentManager, ScreenArgs screenArgs) {
        FragmentTransaction transaction;
        Log.d("Navigator", "pre handle " + this.tag);
        // Closable screens are dropped until settings have been loaded.
        if (screenArgs.isClosable() && this.dataHolder.getSettings() == null) {
            return;
        }
        if (!isForThisNavigator(screenArgs.getTab())) {
            Log.i("Navigator", this.tag + " event is not for me");
            return;
        }
        DeviceUtils.hideKeyboard((Activity) this.context);
        if (!fragmentManager.isDestroyed()) {
            Log.d("Navigator", "handle " + screenArgs.getType());
            transaction = fragmentManager.beginTransaction();
            // Pinned screens slide up from the bottom and back down, and other screens slide in
            // from the left and out to the right. Only the enter and pop-exit animations are set.
            if (screenArgs.isPinned()) {
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, 0, 0, R.anim.slide_out_to_bottom);
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_from_left, 0, 0, R.anim.slide_out_to_right);
            }
            // An active request starts a new stack: each fragment is removed in its own
            // transaction, then the whole back stack is popped. Flag 1 is
            // POP_BACK_STACK_INCLUSIVE, and with a null name it pops every entry. Popping is
            // skipped once state is saved.
            if (screenArgs.isActive()) {
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (!fragmentManager.isDestroyed()) {
                        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                }
                if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
                    fragmentManager.popBackStack(null, 1);
                }
            }
        } else {
            Log.e("Navigator", "fm isDestroyed");
            return;
        }
        // Checked again because the manager can be destroyed while the removals above run.
        if (fragmentManager.isDestroyed()) {
            Logger.info("Navigator", "fm is destroyed");
            return;
        }
        // The last BaseFragment in the manager is taken as the current top screen.
        Fragment oldTop = CollectionUtils.findLast(fragmentManager.getFragments(), BaseFragment.class::isInstance);
        if (oldTop != null && oldTop.getView() != null) {
            // Value 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides the covered
            // screen and its children from TalkBack.
            oldTop.getView().setImportantForAccessibility(4);
            Logger.infoFormatted("Navigator", "set %s inactive for talk back", oldTop.getClass().getSimpleName());
        } else {
            Log.e("Navigator", "missing old top for inactive " + oldTop);
        }
        Fragment newFragment = createFragment(screenArgs);
        if (newFragment == null) {
            // Value 1 makes the old top accessible again, because nothing will cover it.
            if (oldTop != null && oldTop.getView() != null) {
                oldTop.getView().setImportantForAccessibility(1);
            }
            return;
        }
        Logger.infoFormatted("Navigator", "top: %s newFragment: %s", oldTop != null ? oldTop.getClass().getSimpleName() : null, newFragment.getClass().getSimpleName());
        // A second login splash on top of an existing one is ignored, and the old one becomes
        // accessible again.
        if (LoginSplashFragment.class.isInstance(oldTop) && LoginSplashFragment.class.isInstance(newFragment)) {
            Logger.info("Navigator", "ignore another splash");
            if (oldTop.getView() != null) {
                oldTop.getView().setImportantForAccessibility(1);
            }
            return;
        }
        // The tag is "st_", the type, "_" and the current milliseconds; for type 5 it starts with
        // "st_5_", so repeated screens get different tags.
        transaction.add(R.id.act_main_root, newFragment, "st_" + screenArgs.getType() + "_" + System.currentTimeMillis());
        // Only screens from non-active requests go on the back stack, so a screen from an active
        // request becomes the root that back cannot leave.
        if (!screenArgs.isActive()) {
            Logger.info("Navigator", "addToBackStack");
            // The entry name is the class name with underscores removed plus the argument
            // description; for example, "SearchRouteFragment_" becomes "SearchRouteFragment".
            transaction.addToBackStack(newFragment.getClass().getSimpleName().replace("_", "") + screenArgs.describeArgs());
        }
        // Allows the commit even after state has been saved; such a change can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * For example, the tag "home" accepts only the tab "home", and a null tag accepts only a null
     * tab.
     */
    public boolean isForThisNavigator(String str) {
        if (str == null) {
            return this.tag == null;
        }
        return str.equals(this.tag);
    }

    public Navigator setTag(String str) {
        this.tag = str;
        return this;
    }
}
