/*
 * Hosts the app's fragment screens, routes screen changes and back presses, and runs the startup
 * data load. Screen requests, reports, dialogs and location fixes travel as events on the
 * ObserverRegistry bus, which the activity joins only between onResume and onPause, so its
 * @Subscribe methods and the repeating AutoUpdateEvent timer act only while it is resumed.
 * loadInitialData chains the init request, the daily code and the emergencies list, storing each
 * answer, and ends in finishInit or in a single onError; claimCallback lets only the first of
 * these outcomes or the 10-second timeout reach the ResultHandler. Records named by intents wait
 * in pendingIntentRecID until initFinished is set.
 */
package cz.privelor.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;

import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.BaseResponse;
import cz.privelor.app.api.responses.CmsContentResponse;
import cz.privelor.app.api.responses.GetDailyCodeResponse;
import cz.privelor.app.api.responses.InitResponse;
import cz.privelor.app.models.CmsArticleItem;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Icon;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.TicketCode;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.models.persistent.StaticMap_;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.models.persistent.StaticPage_;
import cz.privelor.app.models.persistent.Ticket;
import cz.privelor.app.models.query_params.QDouble;
import app.ui.Logger;
import cz.privelor.app.utils.NavigationNotifier;
import cz.privelor.app.utils.StaticMapUtils;
import cz.privelor.app.views.ReportButton;

import app.client.AppConfig;
import app.client.DatabaseHelper;
import app.client.LocationHolderInstance;
import app.client.Navigator;
import app.client.ObserverRegistry;
import app.client.RetrofitProvider;
import app.client.SnackbarHelper;
import app.session.AppPreferences;
import app.session.FileStorage;
import app.presenters.RequestExecutor;
import app.presenters.ResultHandler;
import app.ui.CollectionUtils;
import app.ui.DelayedHandler;
import app.ui.RepeatingTimer;
import app.screens.BaseFragment;
import app.screens.FavouriteAliasArgsFragment;
import app.screens.PaymentWebViewFragment;
import app.screens.TabsFragment;
import app.events.AutoUpdateEvent;
import app.events.BackNavbarEvent;
import app.events.LocationHolder;
import app.events.ScreenshotReleaseEvent;
import app.events.ScreenArgs;
import app.events.StopOrPlace;
import app.events.TextValue;

import io.objectbox.Box;

import com.squareup.otto.Subscribe;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends FragmentActivity {
    ObserverRegistry eventBus;
    View rootView;
    RetrofitProvider retrofitProvider;
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    RepeatingTimer delayedTask;
    protected ApiService api;
    protected RequestExecutor requestRunner;
    DatabaseHelper dbProvider;
    AppConfig settingsStore;
    Navigator screenNavigator;
    FileStorage appStateStore;
    LocationHolderInstance geoPositionHolder;
    SnackbarHelper snackbarHelper;
    /**
     * Record opened as a stop notice by finishInit, 1000 ms after the default screen, whenever it
     * is non-null at that point.
     */
    String pendingRecID;
    // a record from the intent that came before finishInit, opened by it once the tabs are up
    String pendingIntentRecID;
    /**
     * Set only at the end of finishInit; handleIntent reads it to choose between opening a record
     * now and parking it in pendingIntentRecID.
     */
    boolean initFinished = false;
    /**
     * Read once by finishInit: when set, the stored itinerary is reopened, and infoPending is then
     * ignored because the two are checked as if/else.
     */
    boolean searchPending = false;
    boolean infoPending = false;
    /**
     * Keyed by ResultHandler.hashCode(); entries are only ever set to true and never removed, so
     * each key can be claimed once.
     */
    Map<Integer, Boolean> handledCallbacks = new HashMap<>();
    AppPreferences prefsStore;
    ReportButton bottomBar;
    /**
     * Starts true so the first checkLocationPermission call prompts; it is cleared right after the
     * prompt starts and set again only through setPermissionAskPending.
     */
    boolean permissionAskPending = true;
    /**
     * Receives the continuous updates started by startLocationUpdates and feeds the same two
     * consumers as onLocationUpdate: the bus and the shared position holder.
     */
    com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // pick the most accurate location of the batch
            Location location = null;
            // Smaller accuracy is better, because the platform reports it as a radius in metres.
            // Example: a batch with accuracies 30 and 12 keeps the 12 fix, and with a tie the
            // strict < keeps the earlier fix. An empty batch leaves location null and posts
            // nothing.
            float bestAccuracy = Float.MAX_VALUE;
            for (Location candidate : locationResult.getLocations()) {
                if (candidate.getAccuracy() < bestAccuracy) {
                    bestAccuracy = candidate.getAccuracy();
                    location = candidate;
                }
            }
            if (location != null) {
                lastLocation = location;
                eventBus.post(new LocationHolder(lastLocation));
                geoPositionHolder.position = new GeoPosition(location.getLatitude(), location.getLongitude());
            }
        }
    };
    /**
     * Written by the update callback and by onLocationUpdate; it may be null until the first fix,
     * and after a last-location request that found none.
     */
    private Location lastLocation;

    /**
     * Goes straight to FragmentActivity's back handling, skipping the fragment-aware override
     * below.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int code, int callbackCode, Intent result) {
        super.onActivityResult(code, callbackCode, result);
        // Any other request code, or a cancelled result, is ignored.
        if (code == 221 && callbackCode == RESULT_OK) {
            onScreenOpen(ScreenArgs.createStatus(0));
        }
    }

    @Subscribe
    public void onBackFromNavbar(BackNavbarEvent event) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Scans from the top of the fragment list downward: the first BaseFragment found decides
        // the handling, but a PaymentWebViewFragment lying above any BaseFragment gets the
        // framework's default back instead.
        List<Fragment> f = getSupportFragmentManager().getFragments();
        Fragment current = null;
        for (int i = f.size() - 1; i >= 0; i--) {
            Fragment candidate = f.get(i);
            if (candidate instanceof BaseFragment) {
                current = candidate;
                break;
            } else if (candidate instanceof PaymentWebViewFragment) {
                super.onBackPressed();
                return;
            }
        }
        // The tabs screen is made visible to accessibility services again and may consume the back
        // press itself; the default handling runs only when handleBackPressed returns false.
        if (current instanceof TabsFragment) {
            View fragmentView = current.getView();
            if (fragmentView != null) {
                Logger.logFormatted("Navigator", "set %s active for talk back", current.getClass().getSimpleName());
                fragmentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (!((TabsFragment) current).handleBackPressed()) {
                super.onBackPressed();
            }
        } else if (f.size() > 1) {
            f.remove(CollectionUtils.last(f));
            Fragment item = CollectionUtils.findLast(f, element -> element instanceof BaseFragment);
            if (item != null && item.getView() != null) {
                Logger.logFormatted("Navigator", "set %s active for talk back", item.getClass().getSimpleName());
                item.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                Logger.log(Logger.LogLevel.ERROR, "Navigator", "missing old top for active " + item);
            }
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any cached init response, so nothing from an earlier run is read before
        // loadInitialData stores a new one.
        settingsStore.setInitResponse(null);
        // the virtual-card library: database, e-shop client and periodic sync, from the settings
        com.bravovex.kodis.virtualcardlib.VirtualCardLibSettings.configure(this);
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);
        // Built here but only started in onResume and stopped in onPause; its callback posts an
        // AutoUpdateEvent on the bus.
        delayedTask = new RepeatingTimer(1000, () -> showHome());
        // The launching intent is handled before any init, so a record in it is parked in
        // pendingIntentRecID, because initFinished is still false.
        handleIntent(getIntent());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Subscribe
    public void onOpenChangePlaceAliasDialog(StopOrPlace stopOrPlace) {
        // The dialog is prefilled with whichever of the stop and the place the event carries.
        FavouriteAliasArgsFragment.builder()
                .withStop(stopOrPlace.getStop())
                .withPlace(stopOrPlace.getPlace())
                .build()
                .show(getSupportFragmentManager(), "test"); // show the dialog
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer and leaving the bus together means no auto-update or routed event
        // reaches a paused activity.
        delayedTask.stop();
        eventBus.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, for any request code; a grant fetches a one-off last
        // location rather than starting continuous updates.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLastLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration comes before the timer starts, so the first AutoUpdateEvent already finds
        // this activity subscribed.
        eventBus.register(this);
        delayedTask.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save overloads persist the current settings through appStateStore, so whichever one
        // the framework calls, the settings are saved.
        appStateStore.saveSettings(settingsStore.getSettings());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        appStateStore.saveSettings(settingsStore.getSettings());
    }

    @Subscribe
    public void onScreenOpen(ScreenArgs args) {
        showScreen(args);
    }

    @Subscribe
    public void report(TextValue textValue) {
        // On a failed capture takeScreenshot returns an empty path, and the dialog is still opened
        // with the text.
        eventBus.post(ScreenArgs.createDialog(takeScreenshot(), textValue.getText()));
    }

    public void downloadStaticMaps() {
        // Works from the StaticMap rows that storeInitData has just reconciled; each missing image
        // file is downloaded asynchronously and independently of the others.
        final List<StaticMap> maps = dbProvider.getStore().boxFor(StaticMap.class).getAll();
        for (StaticMap map : maps) {
            if (!StaticMapUtils.hasStaticMap(this, map)) {
                api.getImage(map.getUrlWithoutBaseUrl()).enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for a non-2xx response, so that case also
                            // lands in the catch; any failure deletes the map's stored file, and a
                            // later run finds it missing and downloads it again.
                            StaticMapUtils.saveStaticMap(MainActivity.this, map, response.body().byteStream());
                            StaticMapUtils.makePreview(MainActivity.this, map);
                        } catch (Exception e) {
                            Logger.logException(e);
                            StaticMapUtils.deleteStaticMap(MainActivity.this, map);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        StaticMapUtils.deleteStaticMap(MainActivity.this, map);
                        Logger.log(Logger.LogLevel.ERROR, "MainActivity", "download static map error " + t.getMessage());
                    }
                });
            } else {
                // Files already on disk are only pushed through Picasso's fetch, which loads them
                // ahead of use without showing them.
                com.squareup.picasso.Picasso.get()
                        .load(StaticMapUtils.getStaticMapFile(this, map))
                        .fetch();
            }
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    boolean handleIntent(Intent intent) {
        boolean hasData = false;
        // Only intents carrying a "data" extra are parsed; its value is expected to be a JSON
        // object.
        if (intent.getExtras() != null && intent.getExtras().keySet().contains("data")) {
            // read the JSON payload from the extras
            String data = intent.getExtras().getString("data");
            Log.d("MainActivity", "data:" + data);
            ObjectMapper mapper = new ObjectMapper();
            try {
                JsonNode root = mapper.readTree(data);
                // type
                root.path("type").asText("");
                // recID
                String recID = null;
                // recID is read only when present and not JSON null, so a missing key and
                // "recID":null both leave it null.
                if (root.hasNonNull("recID")) {
                    recID = root.get("recID").asText("");
                }
                // Before finishInit has run, the id is parked and reopened later by finishInit.
                // Example: {"recID":"42"} at launch opens 42 one second after the default screen,
                // while the same intent after init opens it after 100 ms.
                if (recID != null && !initFinished) {
                    pendingIntentRecID = recID;
                    recID = null;
                }
                // process event
                if (recID != null) {
                    final String finalRecID = recID;
                    DelayedHandler.postDelayed(100L, () -> openRecord(finalRecID));
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
            // Reported as handled even when the JSON failed to parse.
            hasData = true;
        }
        // drop the consumed extras so they are not handled again
        if (intent.getExtras() != null) {
            // The extras are cleared and the intent stored as the current one, so a later
            // getIntent() call sees no "data" and the record is not opened twice.
            intent.replaceExtras((Bundle) null);
        }
        setIntent(intent);
        return hasData;
    }

    void showScreen(ScreenArgs args) {
        // A request naming a tab first clears every BaseFragment stacked above the topmost
        // TabsFragment, in one transaction; fragments of other types are left alone. With no
        // TabsFragment present, every BaseFragment is removed.
        if (args.getTab() != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = new ArrayList<>(fragmentManager.getFragments());
            Collections.reverse(fragments);
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof BaseFragment)) {
                    continue;
                } else if (fragment instanceof TabsFragment) {
                    // The tabs view becomes the accessibility focus again now that nothing is
                    // layered over it.
                    fragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    break;
                } else {
                    Logger.write("MainActivity", "remove fragment " + fragment.toString());
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }
        // The navigator handles every request, including tab requests after the cleanup above.
        screenNavigator.navigate(getSupportFragmentManager(), args);
    }

    void initViews() {
        // set snackbar container
        snackbarHelper.setView(findViewById(android.R.id.content));
        // create api interface for regular requests
        api = retrofitProvider.getMainApi().create(ApiService.class);
        // Runs after the API is created and before the first screen opens.
        appStateStore.ensureHomeAndWorkPlaces();
        // clean and prepare window
        getWindow()
                .setNavigationBarColor(-1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow()
                    .setNavigationBarContrastEnforced(true);
        }
        getWindow().setStatusBarColor(16777216);
        // init services
        Log.i("MainActivity", "push token " + (prefsStore.getPushToken().getOr("").isEmpty() ? "missing" : "present"));
        // A random UUID is generated and stored only when none exists yet, so the device id stays
        // the same across launches.
        if (prefsStore.getDeviceId().getOr(null) == null) {
            String deviceId = UUID.randomUUID().toString();
            prefsStore.getDeviceId().put(deviceId);
        }
        // A blank screen fills the window until finishInit opens the default screen.
        onScreenOpen(ScreenArgs.createBlank());
        // Shown when the location permission is denied: a snackbar with a settings button lasting
        // 3000 ms. Dismissing it asks again only if permissionAskPending has been set again
        // meanwhile, because checkLocationPermission clears it after each prompt.
        permissionListener = SnackbarOnDeniedPermissionListener.Builder
                .with(rootView, R.string.frg_home_permission_msg)
                .withOpenSettingsButton(R.string.gen_settings)
                .withDuration(3000)
                .withCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        if (permissionAskPending) {
                            checkLocationPermission();
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                    }
                })
                .build();
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) bottomBar.getLayoutParams();
        bottomBar.setCoordinatorLayout(params);
    }

    private static void logException(Exception e) {
        Log.e("MainActivity", "", e);
    }

    private static void logCancel() {
        Log.w("MainActivity", "cancel");
    }

    private void onLocationUpdate(Location location) {
        // The holder is posted even when location is null, which happens when no last location is
        // available, but the shared position is updated only for a real fix.
        lastLocation = location;
        eventBus.post(new LocationHolder(lastLocation));
        if (lastLocation != null) {
            geoPositionHolder.position = new GeoPosition(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    private void openRecord(String recID) {
        eventBus.post(ScreenArgs.createUrl(recID));
    }

    /**
     * Reports "timeout" only if no other outcome has claimed this handler yet; once finishInit or
     * an error has run, it does nothing.
     */
    private void onInitTimeout(ResultHandler resultHandler) {
        if (resultHandler != null) {
            if (claimCallback(resultHandler)) {
                resultHandler.onError("timeout");
            }
        }
    }

    private void showHome() {
        eventBus.post(new AutoUpdateEvent());
    }

    private void openSearchResults(Itinerary itinerary, SearchParams searchParams) {
        eventBus.post(ScreenArgs.createItinerary(itinerary, searchParams));
    }

    private void openPendingRecord() {
        eventBus.post(ScreenArgs.createStopNotice(pendingRecID, null));
    }

    private String takeScreenshot() {
        try {
            rootView.setDrawingCacheEnabled(true);
            // The drawing cache is copied into a new bitmap while caching is still enabled, and
            // only then is caching turned off.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            File imageFile =
                    new File(getCacheDir(), System.currentTimeMillis() + "-screenshot.jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            // JPEG at quality 100; the release event is posted only after the file is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            eventBus.post(new ScreenshotReleaseEvent());
            return imageFile.getAbsolutePath();
        } catch (Throwable t) {
            Log.e("MainActivity", "", t);
        }
        // Any failure returns an empty path instead of throwing.
        return "";
    }

    private void finishInit(ResultHandler resultHandler) {
        if (resultHandler != null) {
            resultHandler.onStart();
        }
        // payload is cast to Integer and passed as the position of the default screen.
        onScreenOpen(ScreenArgs.createDefaultAt((Integer) resultHandler.payload));
        if (searchPending) {
            // The saved search is reopened only when an itinerary was stored; search params may be
            // null.
            Itinerary itinerary = appStateStore.getItinerary();
            SearchParams params = appStateStore.getSearchParams();
            if (itinerary != null) {
                DelayedHandler.postDelayed(1000L, () -> openSearchResults(itinerary, params));
            }
        } else if (infoPending) {
            NavigationNotifier.cancelNavigation(this);
        }
        if (pendingRecID != null) {
            // Read when the delay fires, so the value of pendingRecID at that moment is the one
            // used.
            DelayedHandler.postDelayed(1000L, () -> openPendingRecord());
        }
        // Set before draining the parked intent record, so intents handled from here on open their
        // records directly instead of parking them.
        initFinished = true;
        if (pendingIntentRecID != null) {
            final String recID = pendingIntentRecID;
            // Cleared before scheduling, so this record is opened only once even if finishInit
            // runs again.
            pendingIntentRecID = null;
            DelayedHandler.postDelayed(1000L, () -> openRecord(recID));
        }
    }

    private void loadDailyCode(final ResultHandler resultHandler) {
        final retrofit2.Call<BaseResponse<GetDailyCodeResponse>> call =
                api.getDailyCode();
        requestRunner.enqueue(call,
                new RequestExecutor.ResponseCallback<GetDailyCodeResponse>() {
                    @Override
                    public void onOk(GetDailyCodeResponse response) {
                        // Letter and both numbers are stored before moving on; only then does the
                        // chain continue to the emergencies request, the last step before
                        // finishInit.
                        prefsStore.getDailyCodeLetter().put(response.getLetter());
                        prefsStore.getDailyCodeNum1().put(response.getNumber1());
                        prefsStore.getDailyCodeNum2().put(response.getNumber2());
                        loadEmergencies(resultHandler);
                    }

                    @Override
                    public void onApiError(int statusCode, int errorCode, String message) {
                        // An error here ends the init chain; claiming first keeps a later timeout
                        // from reporting a second error.
                        if (resultHandler != null) {
                            if (claimCallback(resultHandler)) {
                                resultHandler.onError(message);
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable t) {
                        if (resultHandler != null) {
                            if (claimCallback(resultHandler)) {
                                resultHandler.onError(t.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinnaly() {

                    }
                });
    }

    private void loadEmergencies(ResultHandler resultHandler) {
        // With no settings store no request is sent, so the chain stops and only the 10-second
        // timeout can report to the handler.
        if (settingsStore != null) {
            final retrofit2.Call<BaseResponse<CmsContentResponse>> call =
                    api.getEmergencies("emergencies", null, 100, 0, true);
            requestRunner.enqueue(call,
                    new RequestExecutor.ResponseCallback<CmsContentResponse>() {
                        @Override
                        public void onOk(CmsContentResponse response) {
                            // Channel items are stored whether or not a handler is waiting;
                            // finishInit runs only for a handler not yet claimed, so a handler
                            // that already got the timeout does not also get the home screen.
                            settingsStore.setChannelItems(response.getItems());
                            if (resultHandler != null) {
                                if (claimCallback(resultHandler)) {
                                    finishInit(resultHandler);
                                }
                            }
                        }

                        @Override
                        public void onApiError(int statusCode, int errorCode, String message) {
                            if (resultHandler != null) {
                                if (claimCallback(resultHandler)) {
                                    resultHandler.onError(message);
                                }
                            }
                        }

                        @Override
                        public void onException(Throwable t) {
                            if (resultHandler != null) {
                                if (claimCallback(resultHandler)) {
                                    resultHandler.onError(t.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFinnaly() {

                        }
                    });
        }
    }

    private void storeInitData(InitResponse response) {
        final Box<Ticket> ticketBox = dbProvider.getStore().boxFor(Ticket.class);
        // Tickets are replaced wholesale: every stored ticket is deleted and the response's list
        // inserted.
        ticketBox.removeAll();
        for (TicketCode item : response.getTickets()) {
            ticketBox.put(new Ticket(item));
        }
        final List<CmsChannelItem> mapsResponse = response.getCgMap();
        final Box<StaticMap> staticMapBox = dbProvider.getStore().boxFor(StaticMap.class);
        // Starts as every stored map; each map still present in the response is taken out of this
        // list, and whatever remains afterwards is deleted after the loop.
        List<StaticMap> oldMaps = staticMapBox.getAll();
        for (CmsChannelItem map : mapsResponse) {
            CmsArticleItem mapItem = map.getItem();
            StaticMap mapDBItem = null;
            String recID = map.getRecID();
            // Response entries without a recID are skipped entirely.
            if (recID != null) {
                List<StaticMap> mapsDB = staticMapBox.query()
                        .equal(StaticMap_.recID, recID)
                        .build()
                        .find();
                if (mapsDB.size() > 0) {
                    mapDBItem = mapsDB.get(0);
                }
                if (mapDBItem == null) {
                    mapDBItem = new StaticMap(recID, mapItem.getImageUrl(),
                            mapItem.getTitle(), map.getChanged());
                } else if (mapDBItem.getPubDate() != map.getChanged()) {
                    mapDBItem.setPubDate(map.getChanged());
                    mapDBItem.setTitle(mapItem.getTitle());
                    mapDBItem.setUrl(mapItem.getImageUrl());
                    StaticMapUtils.deleteStaticMap(this, mapDBItem);
                }
                oldMaps.remove(mapDBItem);
                staticMapBox.put(mapDBItem);
            }
        }
        staticMapBox.remove(oldMaps);
        // Runs after the map table has been reconciled, so it sees the new and updated rows.
        downloadStaticMaps();
        downloadIcons();
        final Box<StaticPage> staticPageBox = dbProvider.getStore()
                .boxFor(StaticPage.class);
        // Each page is stored under a fixed category key; a page missing from the response leaves
        // the stored copy untouched.
        storeStaticPage(staticPageBox, response.getCgAbout(), "cgAbout");
        storeStaticPage(staticPageBox, response.getCgPrivacy(), "cgPrivacy");
        storeStaticPage(staticPageBox, response.getCgTerms(), "cgTerms");
    }

    private void storeStaticPage(Box<StaticPage> staticPageBox, CmsChannelItem page, String category) {
        if (page != null) {
            // Insert-or-update by category: the first row with that category is overwritten in
            // place, otherwise a new row is created.
            StaticPage pageDB =
                    staticPageBox.query()
                            .equal(StaticPage_.category, category)
                            .build().findFirst();
            if (pageDB == null) {
                pageDB = new StaticPage(page, category);
            } else {
                pageDB.set(page, category);
            }
            staticPageBox.put(pageDB);
        }
    }

    private void startLocationUpdates() {
        boolean permissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        // Without fine location permission nothing is requested and no error is raised.
        if (permissionGranted) {
            try {
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Updates arrive about every 5000 ms, never faster than every 1000 ms, and only
                // after the device has moved at least 20 metres.
                locationRequest.setInterval(5000L);
                locationRequest.setFastestInterval(1000L);
                locationRequest.setSmallestDisplacement(20.0F);
                // A null looper delivers the callback on the calling thread's Looper.
                locationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        null);
            } catch (SecurityException exception) {
                Log.e("Exception: %s", exception.getMessage());
            }
        }
    }

    private void stopLocationUpdates() {
        boolean permissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        // Removal is skipped without the permission, so updates started while it was granted are
        // not removed by this method once it has been revoked.
        if (permissionGranted) {
            try {
                locationClient.removeLocationUpdates(locationCallback);
            } catch (SecurityException exception) {
                Log.e("Exception: %s", exception.getMessage());
            }
        }
    }

    private void downloadIcons() {
        if (CollectionUtils.isNotEmpty(settingsStore.getIcons())) {
            for (Icon icon : settingsStore.getIcons()) {
                // Only icons without a stored file are downloaded; unlike maps, existing icons are
                // not prefetched and no preview is made.
                if (!StaticMapUtils.hasIcon(MainActivity.this, icon)) {
                    api.getImage(icon.getUrlWithoutBaseUrl()).enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // A missing body or failed write deletes the icon's file, so a
                                // later run tries again.
                                StaticMapUtils.saveIcon(MainActivity.this, icon, response.body().byteStream());
                            } catch (Exception e) {
                                Logger.logException(e);
                                StaticMapUtils.deleteIcon(MainActivity.this, icon);
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                            StaticMapUtils.deleteIcon(MainActivity.this, icon);
                            Logger.log(Logger.LogLevel.ERROR, "MainActivity", "download icon error " + t.getMessage());
                        }
                    });
                }
            }
        }
    }

    private void requestLastLocation() {
        boolean permissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            try {
                com.google.android.gms.location.LastLocationRequest request = new com.google.android.gms.location.LastLocationRequest
                        .Builder()
                        .setGranularity(0)
                        .build();
                // A single lookup rather than continuous updates; success can deliver a null
                // location, which onLocationUpdate handles.
                locationClient.getLastLocation(request)
                        .addOnFailureListener(e -> logException(e))
                        .addOnCanceledListener(() -> logCancel())
                        .addOnSuccessListener(location -> onLocationUpdate(location));
            } catch (SecurityException exception) {
                Log.e("Exception: %s", exception.getMessage());
            }
        }
    }

    public void setListeningMyPosition(boolean status) {
        Logger.logMessage("listeningMyPosition:" + status);
        if (status) {
            startLocationUpdates();
        } else {
            stopLocationUpdates();
        }
    }

    public void loadInitialData(ResultHandler resultHandler) {
        // The token is refreshed before the timeout is scheduled and the init request is built.
        retrofitProvider.refreshToken();
        // The timeout is armed before the request is sent, so a request that never answers still
        // ends with onError("timeout") after 10 s unless another outcome claimed the handler
        // first.
        DelayedHandler.postDelayed(10000L, () -> onInitTimeout(resultHandler));
        final retrofit2.Call<BaseResponse<InitResponse>> call =
                api.init(new QDouble(0.0), new QDouble(0.0), 300, 10,
                        System.currentTimeMillis() / 1000, 1);
        requestRunner.enqueue(call,
                new RequestExecutor.ResponseCallback<InitResponse>() {
                    @Override
                    public void onOk(InitResponse response) {
                        // The order matters: the init response is cached, its settings persisted,
                        // then tickets, maps and pages stored before the daily code request
                        // continues the chain.
                        settingsStore.setInitResponse(response);
                        appStateStore.saveSettings(response.getSettings());
                        storeInitData(response);
                        loadDailyCode(resultHandler);
                    }

                    @Override
                    public void onApiError(int statusCode, int errorCode, String message) {
                        if (resultHandler != null) {
                            if (claimCallback(resultHandler)) {
                                resultHandler.onError(message);
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable t) {
                        if (resultHandler != null) {
                            if (claimCallback(resultHandler)) {
                                // A thrown exception reports a null message, unlike the other
                                // steps, which pass the throwable's message.
                                resultHandler.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onFinnaly() {
                    }
                });
    }

    // true only the first time a handler is claimed
    boolean claimCallback(ResultHandler resultHandler) {
        // Example: the first claim finds no entry and returns true; the timeout firing later finds
        // true and returns false, so the handler sees a single outcome. Two handlers with equal
        // hash codes share one entry.
        Boolean wasHandled = handledCallbacks.get(resultHandler.hashCode());
        handledCallbacks.put(resultHandler.hashCode(), true);
        return wasHandled == null || !wasHandled;
    }

    PermissionListener permissionListener;

    public void checkLocationPermission() {
        // After the first prompt permissionAskPending is false, so the request repeats only when
        // the flag is set again or the second condition holds. The snackbar callback re-enters
        // this method only while the flag is set, so the cleared flag keeps it from prompting
        // again on that path.
        if (permissionAskPending ||
                androidx.core.app.ActivityCompat
                        .shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // If the permission is already granted, the last location is fetched at once;
            // otherwise Dexter shows the system prompt, with permissionListener handling a denial.
            boolean status = androidx.core.content.ContextCompat
                    .checkSelfPermission(getApplicationContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            if (status) {
                requestLastLocation();
            } else {
                Dexter
                        .withActivity(this)
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(permissionListener)
                        .check();
                permissionAskPending = false;
            }
        }
    }

    public void setPermissionAskPending(boolean permissionAskPending) {
        // Setting this to true lets the next checkLocationPermission call, or the dismissal of the
        // denial snackbar, prompt again.
        this.permissionAskPending = permissionAskPending;
    }

    public void setNavbarVisible(boolean status) {
        // Shows or hides the bottom bar that initViews attached to its coordinator layout params.
        if (status) {
            bottomBar.show();
        } else {
            bottomBar.hide();
        }
    }
}
