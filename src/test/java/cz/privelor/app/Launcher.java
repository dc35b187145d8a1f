package cz.privelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.client.AppRetrofitProvider;
import eshopws.EshopWsStub;
import eshopws.PaymentGatewayStub;
import stubs.keystore.AndroidKeyStoreStub;
import stubs.transit.TransitServer;

/**
 * The README's start command: the host's part of a run. It starts the transit, e-shop and payment
 * gateway stand-ins on this machine, points the settings at them, places the device (-Dlocation=lat,lon)
 * and starts the launcher activity as Android would; the app runs through the splash to the tabs and
 * a screenshot is written to target/screenshot.png. Run with `mvn -B test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.DEVICE)
public class Launcher {

    /** The device the run stands in for: a phone in Czechia (411 × 891 dp, Czech); start() sets Prague's time zone. */
    public static final String DEVICE = "cs-rCZ-w411dp-h891dp";

    static final String[] HOSTS = {"https://api.transit.example", "https://192.168.10.1:9001", "https://develop.vendor.example",
            "https://api.trello.com", "https://app.example", "https://portal.transit.example", "https://helpdesk.transit.example"};

    static TransitServer transit;
    static PaymentGatewayStub gateway;
    public static EshopWsStub eshop;

    public static void startStandIns() throws Exception {
        transit = TransitServer.start();
        for (String host : HOSTS) {
            System.setProperty("host." + host, "http://127.0.0.1:" + transit.port());
        }
        gateway = PaymentGatewayStub.start(0);
        eshop = EshopWsStub.start(0, "service-key", gateway);
        System.setProperty("virtualcard.eshopWsUrl", eshop.baseUrl());
        transit.linkEshop(eshop);
    }

    public static void stopStandIns() {
        eshop.stop();
        gateway.stop();
        transit.stop();
    }

    /** What the device, the user and Android do before the launcher activity runs. */
    public static MainActivity_ start(double latitude, double longitude) throws ReflectiveOperationException {
        return start(latitude, longitude, null);
    }

    /** As above, with the intent Android starts the launcher activity with (null: the launcher's own). */
    public static MainActivity_ start(double latitude, double longitude, Intent intent) throws ReflectiveOperationException {
        // Android's VM name: Retrofit then delivers enqueue() callbacks on the main thread, as on a phone
        System.setProperty("java.vm.name", "Dalvik");
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Prague"));
        Application app = RuntimeEnvironment.getApplication();
        // a new process: the API client that an earlier test in this JVM built on its own context goes
        java.lang.reflect.Field client = AppRetrofitProvider.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        AndroidKeyStoreStub.install();
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (!WorkManager.isInitialized()) {   // once per process; tests share one
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        return Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
    }

    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // the app's clock moves with the wait, as a phone's does, so delayed posts come due
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        // the native graphics runtime sets up its class references on this thread, before the app's threads use it
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        startStandIns();
        String[] location = System.getProperty("location", "49.8475,18.2705").split(",");
        MainActivity_ activity = start(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
        View window = activity.getWindow().getDecorView();
        runUntil(() -> false);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        stopStandIns();
    }
}
