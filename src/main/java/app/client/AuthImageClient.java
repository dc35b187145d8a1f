package app.client;

import android.content.Context;

import app.session.AppPreferences;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import sd.b0_2;
import sd.d0_2;
import sd.w_2;
import sd.z_2;

public class AuthImageClient {


   private d0_2 addAuthHeader(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.request().i().a("Authorization", "Bearer " + settings.getToken().e("")).b();
        return chain.a(request);
    }


    private Picasso picasso;


    public Picasso getPicasso() {
        if (picasso == null) {

            z_2  httpClient = new z_2.a_2()
                    .a(chain -> addAuthHeader(chain))
                    .b();
            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(httpClient))
                    .build();
        }
        return picasso;
    }

    AppPreferences settings;
    Context context;
}
