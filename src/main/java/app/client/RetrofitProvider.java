package app.client;

import android.content.Context;
import android.util.Log;

import app.session.AppPreferences;
import app.ui.Logger;
import fe.j_2;
import fe.m_2;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import sd.b0_2;
import sd.d0_2;
import sd.e0_2;
import sd.u_2;
import sd.v_2;
import sd.w_2;
import sd.z_2;

public class RetrofitProvider {
    ue.u_2 apiMain;
    ue.u_2 apiLocal;
    ue.u_2 apiDevelop;
    ue.u_2 apiQuick;
    String token;

    Context context;


    int requestCount = 0;

    private String readBody(b0_2 original) {
        try {
            final b0_2 copy = original.i().b();
            final fe.c_2 buffer = new fe.c_2();
            copy.a().j(buffer);
            return buffer.v0();
        } catch (final IOException e) {
            return  "did not work";
        }
    }


    private ue.u_2 createApi(int repeatCount, long timout) {
        z_2.a_2 clientBuilder = new z_2.a_2();
        clientBuilder.c(new sd.c_2(context.getCacheDir(), 10 * 1024 * 1024));

        clientBuilder.e(timout, TimeUnit.MILLISECONDS);
        clientBuilder.K(timout, TimeUnit.MILLISECONDS);
        clientBuilder.W(timout, TimeUnit.MILLISECONDS);
        clientBuilder.d(timout, TimeUnit.MILLISECONDS);

        clientBuilder.a(chain -> interceptWithRetry(repeatCount, chain));
        return new ue.u_2.b_2()
                .b("https://api.transit.example")
                .a(we.a_2.f())
                .f(clientBuilder.b())
                .d();
    }


    private void createLocalApi() {
        z_2.a_2 clientBuilder = new z_2.a_2();

        clientBuilder.e(1, TimeUnit.MINUTES);
        clientBuilder.K(1, TimeUnit.MINUTES);

        clientBuilder.J((hostname, session) -> verifyHostname(hostname, session));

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

            clientBuilder.V(sslSocketFactory , (X509TrustManager)trustAllCerts[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }

        clientBuilder.a(chain -> interceptSimple(chain));

        apiLocal = new ue.u_2.b_2()
                .b("https://192.168.10.1:9001/")
                .a(we.a_2.f())
                .f(clientBuilder.b())
                .d();

    }


    private void createDevelopApi() {
        z_2.a_2 clientBuilder = new z_2.a_2();

        clientBuilder.a(new w_2() {
            @Override
            public d0_2 a(a_2 chain) throws IOException {
                d0_2 response = null;
                b0_2 extistingRequest = chain.request();
                v_2 builder = extistingRequest.k();
                b0_2 request = extistingRequest.i()
                        .h(extistingRequest.h(), extistingRequest.a()).q(builder).b();
                Log.d("RetrofitBean", "intercept url:" + request.toString());
                boolean isOk = false;

                int tryCount = 0;
                String method = chain.request().h();
                method.equals("POST");
                int repeat = 3;
                while (!isOk && tryCount < repeat) {

                    try {
                        response = chain.a(request);
                        isOk = response.J();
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

        apiDevelop = new ue.u_2.b_2()
                .b("https://develop.vendor.example/")
                .a(we.a_2.f())
                .f(clientBuilder.b())
                .d();

    }

    private Boolean isGzipped(d0_2 response) {
        String contentEncoding = response.z("Content-Encoding");
        return contentEncoding != null && contentEncoding.equals("gzip");
    }

    private d0_2 interceptWithRetry(int repeatCount, w_2.a_2 chain) throws IOException {
        d0_2 response = null;
        b0_2 existingRequest = chain.request();
        v_2 builderBody = existingRequest.k()
                .k().b("locale", Locale.getDefault().getLanguage())
                .b("protocolversion", "1")
                .c();

        b0_2 request = existingRequest.i()
                .f("User-Agent", "Android app")
                .f("Authorization", ("Bearer " + token)).f("Accept-Encoding", "gzip")
                .h(existingRequest.h(), existingRequest.a()).q(builderBody).b();

        int requestId = requestCount;
        requestCount++;



        Logger.log(Logger.LogLevel.DEBUG,"RetrofitBean", "%d intercept url:%s", requestId, request.toString());

        boolean isOk = false;

        int tryCount = 0;
        if(request.h().equals("POST")) {
            String r = readBody(request);
            Logger.log(Logger.LogLevel.DEBUG,"RetrofitBean", "%d POST BODY %s", requestId, r);
        }

        while (!isOk && tryCount < repeatCount) {

            try {
                response = chain.a(request);
                isOk = response.J();
                if(!isOk) {
                    Logger.log(Logger.LogLevel.WARN, "RetrofitBean", "%d Request is not successful - %d %d", requestId, tryCount, response.j());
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

    private d0_2 interceptSimple(w_2.a_2 chain) throws IOException {
        d0_2 response = null;
        b0_2 extistingRequest = chain.request();
        v_2 builderBody = extistingRequest.k()
                .k().b("lang", Locale.getDefault().getLanguage())
                .c();

        b0_2 request = extistingRequest.i()
                .f("User-Agent", "Android app")
                .f("Authorization", "Bearer " + token )
                .h(extistingRequest.h(), extistingRequest.a()).q(builderBody).b();

        boolean isOk = false;

        int tryCount = 0;
        String method = chain.request().h();
        method.equals("POST");
        int repeat = 3;
        while (!isOk && tryCount < repeat) {

            try {
                response = chain.a(request);
                isOk = response.J();
            } catch (final Exception e) {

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

    private d0_2 decompress(final d0_2 response) throws IOException {

        if (response.a() == null) {
            return response;
        }

        String s = m_2.d(new j_2(response.a().z())).v0();
        final e0_2 decompressedBody = e0_2.w(response.a().j(), s);
        u_2 strippedHeaders = response.I().f()
                .i("Content-Encoding")
                .i("Content-Length")
                .f();

        return response.T()
                .l(strippedHeaders)
                .b(decompressedBody)
                .n(response.N())
                .c();
    }


    public ue.u_2 getMainApi() {
        token = loadToken();
        return apiMain;
    }

    public ue.u_2 getLocalApi() {
        token = loadToken();
        return apiLocal;
    }

    public ue.u_2 getQuickApi() {
        token = loadToken();
        return apiQuick;
    }

    String loadToken() {
        AppPreferences preferences = new  AppPreferences(context);
        return preferences.getToken().e("");
    }

    public ue.u_2 getDevelopApi() {
        return apiDevelop;
    }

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
