/*
 * Gson adapter that stores byte arrays as Base64 text using Android's default flags: it encodes on
 * write and decodes on read.
 */
package app.json.adapters;

import android.util.Base64;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        byte[] bytes;
        // A null element gives an empty array, so this method never returns null. Malformed Base64
        // makes Base64.decode throw IllegalArgumentException.
        if (json != null) {
            bytes = Base64.decode(json.getAsString(), 0);
            Intrinsics.checkNotNullExpressionValue(bytes, "decode(json.asString, Base64.DEFAULT)");
        } else {
            bytes = new byte[0];
        }
        return bytes;
    }

    @Override
    public JsonElement serialize(byte[] bytes, Type type, JsonSerializationContext context) {
        // A null array is written as an empty string rather than JSON null.
        return new JsonPrimitive(bytes != null ? Base64.encodeToString(bytes, 0) : "");
    }
}
