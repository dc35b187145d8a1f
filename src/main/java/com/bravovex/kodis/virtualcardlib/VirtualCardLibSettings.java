package com.bravovex.kodis.virtualcardlib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The library's configuration as the app's settings give it. Each field of VirtualCardLibConfig is
 * read from the system property "virtualcard." followed by the field's name (e.g.
 * "virtualcard.eshopWsUrl", "virtualcard.eshopWsServiceKey"), else from the same key in the bundled
 * virtualcard.properties; without either the field keeps the value VirtualCardLibConfig() gives it.
 * visualInspectionElementLcInitVector is written as four comma-separated numbers. Runs and tests point eshopWsUrl at the e-shop stand-in on 127.0.0.1.
 */
public final class VirtualCardLibSettings {

    private static final Properties BUNDLED = new Properties();

    static {
        try (InputStream in = VirtualCardLibSettings.class.getResourceAsStream("/virtualcard.properties")) {
            BUNDLED.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private VirtualCardLibSettings() {
    }

    public static VirtualCardLibConfig config(Context context) {
        VirtualCardLibConfig config = new VirtualCardLibConfig();
        config.eshopWsUrl = text("eshopWsUrl", config.eshopWsUrl);
        config.eshopWsConnectionTimeoutMilliseconds = number("eshopWsConnectionTimeoutMilliseconds", config.eshopWsConnectionTimeoutMilliseconds);
        config.eshopWsConnectionReadTimeoutMilliseconds = number("eshopWsConnectionReadTimeoutMilliseconds", config.eshopWsConnectionReadTimeoutMilliseconds);
        config.eshopWsConnectionWriteTimeoutMilliseconds = number("eshopWsConnectionWriteTimeoutMilliseconds", config.eshopWsConnectionWriteTimeoutMilliseconds);
        config.eshopWsServiceKey = text("eshopWsServiceKey", config.eshopWsServiceKey);
        config.eshopWsFinishUserRegistrationUrl = text("eshopWsFinishUserRegistrationUrl", config.eshopWsFinishUserRegistrationUrl);
        config.eshopWsFinishUserParentRegistrationUrl = text("eshopWsFinishUserParentRegistrationUrl", config.eshopWsFinishUserParentRegistrationUrl);
        config.eshopWsFinishUserPasswordResetUrl = text("eshopWsFinishUserPasswordResetUrl", config.eshopWsFinishUserPasswordResetUrl);
        String requestSource = text("eshopWsRequestSource", null);
        if (requestSource != null) {
            config.eshopWsRequestSource = Integer.valueOf(requestSource);
        }
        config.appName = text("appName", config.appName);
        config.designProviderId = (int) number("designProviderId", config.designProviderId);
        config.publisherNetworkId = (int) number("publisherNetworkId", config.publisherNetworkId);
        config.publisherProviderId = (int) number("publisherProviderId", config.publisherProviderId);
        config.context = context;
        String initVector = text("visualInspectionElementLcInitVector", null);
        if (initVector != null) {
            String[] parts = initVector.split(",");
            config.visualInspectionElementLcInitVector = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                config.visualInspectionElementLcInitVector[i] = Integer.parseInt(parts[i].trim());
            }
        }
        config.syncPeriodicallyAfterSeconds = number("syncPeriodicallyAfterSeconds", config.syncPeriodicallyAfterSeconds);
        config.structureDataId = text("structureDataId", config.structureDataId);
        config.fileProviderAuthorities = text("fileProviderAuthorities", config.fileProviderAuthorities);
        return config;
    }

    /**
     * What the app's start calls: configures the library (database, e-shop client, periodic sync)
     * with the configuration from the settings.
     */
    public static VirtualCardLib configure(Context context) {
        VirtualCardLib virtualCardLib = VirtualCardLib.getInstance();
        virtualCardLib.configure(config(context));
        return virtualCardLib;
    }

    private static String text(String name, String value) {
        return System.getProperty("virtualcard." + name, BUNDLED.getProperty("virtualcard." + name, value));
    }

    private static long number(String name, long value) {
        String setting = text(name, null);
        return setting == null ? value : Long.parseLong(setting);
    }
}
