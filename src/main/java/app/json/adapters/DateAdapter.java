/*
 * Reads JSON strings into Date values with local date-time patterns. It tries a pattern with
 * milliseconds first and falls back to one without. When neither matches it logs the error and
 * returns null instead of throwing.
 */
package app.json.adapters;

import android.util.Log;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import kotlin.jvm.internal.Intrinsics;

public final class DateAdapter implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(type, "arg1");
        Intrinsics.checkNotNullParameter(context, "arg2");
        String text = element.getAsString();
        // A new SimpleDateFormat is built on every call, so no formatter state is shared between
        // threads. Parsing uses the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = simpleDateFormat.parse(text);
        } catch (ParseException e) {
            // Fall back to the format without milliseconds
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                // DateFormat.parse may stop before the end of the text, so trailing characters
                // after the seconds do not cause a failure.
                date = simpleDateFormat2.parse(text);
            } catch (ParseException fallbackError) {
                String message = fallbackError.getMessage();
                Intrinsics.checkNotNull(message);
                // getMessage is asserted non-null before logging; a null message would throw
                // NullPointerException here.
                Log.e("Date parse error:", message);
            }
        }
        return date;
    }
}
