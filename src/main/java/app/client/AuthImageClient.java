/*
 * Supplies a Picasso image loader whose HTTP requests carry the stored bearer token. The loader
 * and its OkHttp client are built once, on the first getPicasso call, and settings and context
 * must already be set by then.
 */
package app.client;

import android.content.Context;

import app.session.AppPreferences;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AuthImageClient {


   /**
    * The token is read from settings on every request, so a changed token takes effect without
    * rebuilding Picasso; with no stored token the header is just "Bearer ".
    */
   private Response addAuthHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().addHeader("Authorization", "Bearer " + settings.getToken().getOr("")).build();
        return chain.proceed(request);
    }


    private Picasso picasso;


    public Picasso getPicasso() {
        if (picasso == null) {

            OkHttpClient  httpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> addAuthHeader(chain))
                    .build();
            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(httpClient))
                    .build();
        }
        return picasso;
    }

    AppPreferences settings;
    Context context;
}
