package app.json.adapters;

import android.util.Base64;

import java.lang.reflect.Type;

import l9.j_2;
import l9.k_2;
import l9.l_2;
import l9.q_2;
import l9.r_2;
import l9.s_2;

import wc.o_2;

public final class ByteArrayAdapter implements s_2<byte[]>, k_2<byte[]> {

    @Override
    public byte[] a(l_2 json, Type typeOfT, j_2 context) {
        o_2.g(typeOfT, "typeOfT");
        byte[] bytes;
        if (json != null) {
            // Flag 0 is Base64.DEFAULT. Malformed text throws IllegalArgumentException from
            // decode.
            bytes = Base64.decode(json.i(), 0);
            o_2.f(bytes, "decode(json.asString, Base64.DEFAULT)");
        } else {
            // A null element yields an empty array rather than null.
            bytes = new byte[0];
        }
        return bytes;
    }

    @Override
    public l_2 b(byte[] bytes, Type type, r_2 context) {
        // Null bytes are written as an empty string.
        return new q_2(bytes != null ? Base64.encodeToString(bytes, 0) : "");
    }
}
