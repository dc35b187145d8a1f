package app.client;

import okhttp3.HttpUrl;

/**
 * Where each host the code names is reached. The setting of a host is the system property
 * "host." followed by the code's scheme and host (and port), e.g. "host.https://api.transit.example",
 * and holds the scheme and host to use instead, e.g. "http://127.0.0.1:8080". Without a setting the
 * code's own URL stays. Runs and tests point the hosts at stand-ins on 127.0.0.1 this way.
 */
public final class HostSettings {

    private HostSettings() {
    }

    /**
     * The URL with its scheme and host replaced by the host's setting, if there is one.
     */
    public static String url(String url) {
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostEnd = schemeEnd + 3;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String setting = System.getProperty("host." + url.substring(0, hostEnd));
        return setting == null ? url : setting + url.substring(hostEnd);
    }

    /**
     * A request URL with its scheme and host replaced by the host's setting, if there is one.
     */
    public static HttpUrl url(HttpUrl url) {
        String origin = url.scheme() + "://" + url.host()
                + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port());
        String setting = System.getProperty("host." + origin);
        if (setting == null) {
            return url;
        }
        HttpUrl target = HttpUrl.get(setting);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
