/*
 * Builds and hands out four Retrofit clients against different hosts, each with its own OkHttp
 * interceptor. initApis must run once, after context is set, to create them. The getters reload
 * the bearer token into the shared token field, which the main, quick and local interceptors read
 * on every request, so a new token applies without rebuilding any client. Main and quick share one
 * response cache and one retry interceptor that adds locale parameters, logs each request with a
 * running id and unpacks gzip bodies; the local and develop clients use simpler three-try loops.
 */
package app.client;

import android.content.Context;
import android.util.Log;

import app.session.AppPreferences;
import app.ui.Logger;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitProvider {
    Retrofit apiMain;
    Retrofit apiLocal;
    Retrofit apiDevelop;
    Retrofit apiQuick;
    /**
     * Read by the interceptors at request time, not captured when a client is built.
     */
    String token;
    /**
     * Created by the first createApi call and then reused, so main and quick share one 10 MiB
     * cache in the app cache directory.
     */
    okhttp3.Cache cache;

    Context context;


    /**
     * Source of per-request ids that appear only in log lines.
     */
    int requestCount = 0;

    /**
     * Writes the body of a copy of the request into a buffer and decodes it as UTF-8 for the POST
     * debug log; an IOException yields the fixed fallback text instead.
     */
    private String readBody(Request original) {
        try {
            final Request copy = original.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return  "did not work";
        }
    }


    /**
     * The same timeout, in milliseconds, bounds connecting, each read and write, and the whole
     * call; 60000 gives one minute for each. repeatCount is captured by the interceptor lambda, so
     * each client built here keeps its own retry limit.
     */
    private Retrofit createApi(int repeatCount, long timout) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (cache == null) {
            cache = new okhttp3.Cache(context.getCacheDir(), 10 * 1024 * 1024);
        }
        clientBuilder.cache(cache);

        clientBuilder.connectTimeout(timout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(timout, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(timout, TimeUnit.MILLISECONDS);
        clientBuilder.callTimeout(timout, TimeUnit.MILLISECONDS);

        clientBuilder.addInterceptor(chain -> interceptWithRetry(repeatCount, chain));
        return new Retrofit.Builder()
                .baseUrl("https://api.transit.example")
                .addConverterFactory(JacksonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
    }


    /**
     * Builds apiLocal against a fixed LAN address with one-minute connect and read timeouts and
     * interceptSimple for headers and retries.
     */
    private void createLocalApi() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);

        clientBuilder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));

        // Create a trust manager that does not validate certificate chains
        final TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(
                    java.security.cert.X509Certificate[] chain,
                    String authType) throws CertificateException {
                // skip client check
            }

            public void checkServerTrusted(
                    java.security.cert.X509Certificate[] chain,
                    String authType) throws CertificateException {
                // skip server check
            }

            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[]{};
            }
        }};


        // Install the all-trusting trust manager
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            clientBuilder.sslSocketFactory(sslSocketFactory , (X509TrustManager)trustAllCerts[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }

        clientBuilder.addInterceptor(chain -> interceptSimple(chain));

        apiLocal = new Retrofit.Builder()
                .baseUrl("https://192.168.10.1:9001/")
                .addConverterFactory(JacksonConverterFactory.create())
                .client(clientBuilder.build())
                .build();

    }


    /**
     * Builds apiDevelop with an interceptor that only rewrites the URL through HostSettings.url,
     * sends no token or locale, and tries up to three times.
     */
    private void createDevelopApi() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = null;
                Request extistingRequest = chain.request();
                HttpUrl builder = extistingRequest.url();
                Request request = extistingRequest.newBuilder()
                        .method(extistingRequest.method(), extistingRequest.body()).url(HostSettings.url(builder)).build();
                Log.d("RetrofitBean", "intercept url:" + request.toString());
                boolean isOk = false;

                int tryCount = 0;
                String method = chain.request().method();
                method.equals("POST");
                int repeat = 3;
                // Thrown exceptions and non-2xx responses both count as failures, and a failed
                // response is closed before the next try. After three failures the last response
                // is returned as is, or an IOException without cause if no try got a response.
                while (!isOk && tryCount < repeat) {

                    try {
                        if (response != null) {
                            response.close();
                            response = null;
                        }
                        response = chain.proceed(request);
                        isOk = response.isSuccessful();
                    } catch (final Exception e) {
                        Logger.log(Logger.LogLevel.WARN, "RetrofitBean", "Request is not successful - %d", tryCount);
                    }
                    finally {
                        tryCount++;
                    }

                }

                if(response == null) {
                    throw new IOException();
                }

                return response;
            }
        });

        apiDevelop = new Retrofit.Builder()
                .baseUrl("https://develop.vendor.example/")
                .addConverterFactory(JacksonConverterFactory.create())
                .client(clientBuilder.build())
                .build();

    }

    /**
     * Exact, case-sensitive match, so a value such as "GZIP" or "gzip, br" does not trigger
     * decompress.
     */
    private Boolean isGzipped(Response response) {
        String contentEncoding = response.header("Content-Encoding");
        return contentEncoding != null && contentEncoding.equals("gzip");
    }

    /**
     * Appends the query parameters locale (device language) and protocolversion 1, and sets
     * User-Agent, Authorization and Accept-Encoding with header, which replaces any value the call
     * itself supplied.
     */
    private Response interceptWithRetry(int repeatCount, Interceptor.Chain chain) throws IOException {
        Response response = null;
        Request existingRequest = chain.request();
        HttpUrl builderBody = existingRequest.url()
                .newBuilder().addQueryParameter("locale", Locale.getDefault().getLanguage())
                .addQueryParameter("protocolversion", "1")
                .build();

        // Because Accept-Encoding is set explicitly here, OkHttp leaves gzip bodies compressed,
        // which is why the response is unpacked by decompress at the end.
        Request request = existingRequest.newBuilder()
                .header("User-Agent", "Android app")
                .header("Authorization", ("Bearer " + token)).header("Accept-Encoding", "gzip")
                .method(existingRequest.method(), existingRequest.body()).url(HostSettings.url(builderBody)).build();

        int requestId;
        // Concurrent calls run their interceptors on different threads, so the id is read and
        // incremented under the lock to keep ids unique.
        synchronized (this) {
            requestId = requestCount;
            requestCount++;
        }



        Logger.log(Logger.LogLevel.DEBUG,"RetrofitBean", "%d intercept url:%s", requestId, request.toString());

        boolean isOk = false;

        int tryCount = 0;
        if(request.method().equals("POST")) {
            String r = readBody(request);
            Logger.log(Logger.LogLevel.DEBUG,"RetrofitBean", "%d POST BODY %s", requestId, r);
        }

        // Only thrown exceptions are retried; a non-2xx response sets tryCount to repeatCount,
        // ending the loop and returning that response. With repeatCount 3: timeout, timeout, 200
        // makes three attempts and returns the 200, while a 404 first time makes one attempt and
        // returns the 404. With repeatCount 1 nothing is retried.
        while (!isOk && tryCount < repeatCount) {

            try {
                response = chain.proceed(request);
                isOk = response.isSuccessful();
                if(!isOk) {
                    Logger.log(Logger.LogLevel.WARN, "RetrofitBean", "%d Request is not successful - %d %d", requestId, tryCount, response.code());
                    tryCount = repeatCount;
                }
                else {
                    Logger.log(Logger.LogLevel.DEBUG,"RetrofitBean", "%d  Request ok ", requestId);
                }
            } catch (final Exception e) {
                Logger.log(Logger.LogLevel.WARN, "RetrofitBean", "%d  Request is not successful - %d", requestId,  tryCount);
                Logger.log(Logger.LogLevel.WARN, "RetrofitBean", "%d  %s", requestId,  e.getMessage());
            } finally {
                tryCount++;
            }

        }

        // Reached only when every attempt threw; the underlying error then appears only in the
        // warning logs.
        if(response == null) {
            throw new IOException();
        }


        if(isGzipped(response)) {
            response = decompress(response);
        }

        return response;
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        Logger.log(Logger.LogLevel.DEBUG, "RetrofitBean","verify %s", hostname);
        return true;


    }

    /**
     * Used by the local client: appends the lang parameter and sets User-Agent and Authorization
     * but not Accept-Encoding. Unlike interceptWithRetry it also retries non-2xx responses,
     * closing each failed one first, for at most three attempts.
     */
    private Response interceptSimple(Interceptor.Chain chain) throws IOException {
        Response response = null;
        Request extistingRequest = chain.request();
        HttpUrl builderBody = extistingRequest.url()
                .newBuilder().addQueryParameter("lang", Locale.getDefault().getLanguage())
                .build();

        Request request = extistingRequest.newBuilder()
                .header("User-Agent", "Android app")
                .header("Authorization", "Bearer " + token )
                .method(extistingRequest.method(), extistingRequest.body()).url(HostSettings.url(builderBody)).build();

        boolean isOk = false;

        int tryCount = 0;
        String method = chain.request().method();
        method.equals("POST");
        int repeat = 3;
        Exception lastError = null;
        while (!isOk && tryCount < repeat) {

            try {
                if (response != null) {
                    response.close();
                    response = null;
                }
                response = chain.proceed(request);
                isOk = response.isSuccessful();
            } catch (final Exception e) {
                lastError = e;
                Logger.logException(e);
            }
            finally {
                tryCount++;
            }

        }

        // Only when every attempt threw, with the last exception as cause; if some response
        // arrived but none succeeded, the last one is returned unchanged.
        if(response == null) {
            throw new IOException(lastError);
        }

        return response;
    }

    /**
     * Reads the whole gzip stream into memory as a UTF-8 string and wraps it in a new body with
     * the old content type. Content-Encoding and Content-Length are dropped because they describe
     * the compressed bytes, not the new body.
     */
    private Response decompress(final Response response) throws IOException {

        if (response.body() == null) {
            return response;
        }

        String s = Okio.buffer(new GzipSource(response.body().source())).readUtf8();
        final ResponseBody decompressedBody = ResponseBody.create(response.body().contentType(), s);
        Headers strippedHeaders = response.headers().newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();

        return response.newBuilder()
                .headers(strippedHeaders)
                .body(decompressedBody)
                .message(response.message())
                .build();
    }


    /**
     * Each getter except getDevelopApi reloads the token first, so calls made afterwards on any
     * token-sending client carry the latest stored value.
     */
    public Retrofit getMainApi() {
        token = loadToken();
        return apiMain;
    }

    public Retrofit getLocalApi() {
        token = loadToken();
        return apiLocal;
    }

    public Retrofit getQuickApi() {
        token = loadToken();
        return apiQuick;
    }

    /**
     * Opens the preferences afresh on each call; with no stored token it returns an empty string
     * and requests then carry "Bearer " alone.
     */
    String loadToken() {
        AppPreferences preferences = new  AppPreferences(context);
        return preferences.getToken().getOr("");
    }

    public Retrofit getDevelopApi() {
        return apiDevelop;
    }

    /**
     * Main allows 3 attempts under 60000 ms limits and quick 1 attempt under 150000 ms limits;
     * main is created first, so its call to createApi makes the shared cache.
     */
    public void initApis() {

        token = loadToken();
        apiMain = createApi(3, 60000);
        createLocalApi();
        createDevelopApi();
        apiQuick = createApi(1, 150000);
    }

    public void refreshToken() {
        token = loadToken();
    }
}
