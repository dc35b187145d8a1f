package app.json.adapters;

import android.util.Log;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZonedDateTimeAdapter implements JsonDeserializer<ZonedDateTime>, JsonSerializer<ZonedDateTime> {

    private static final DateTimeFormatter FORMATTER;

    private static final String TAG;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // The companion instance is created and dropped; only the static fields set below are
        // used.
        new Companion(null);
        TAG = ZonedDateTimeAdapter.class.getName();
        // The fraction takes 0 to 9 digits after a decimal point, so text ending in ":30" and text
        // ending in ":30.5" (500 ms) both parse.
        FORMATTER = new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss").appendFraction(ChronoField.MILLI_OF_SECOND, 0, 9, true).toFormatter();
    }

    @Override
    public ZonedDateTime deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(type, "arg1");
        Intrinsics.checkNotNullParameter(context, "arg2");
        String text = element.getAsString();
        android.util.Log.d(TAG, "deserialize " + text);
        ZonedDateTime dateTime;
        try {
            // withEarlierOffsetAtOverlap picks the earlier of the two offsets when a local time
            // occurs twice at a clock change, so repeated wall times resolve predictably.
            dateTime = LocalDateTime.parse(text, FORMATTER).atZone(ZoneId.of("Europe/Prague")).withEarlierOffsetAtOverlap();
        } catch (Exception e) {
            // Any failure, such as malformed text, is logged with its stack trace, and null is
            // returned instead of propagating.
            Log.e("Date parser error:", e.getMessage(), e);
            dateTime = null;
        }
        return dateTime;
    }

    @Override
    public JsonElement serialize(ZonedDateTime dateTime, Type type, JsonSerializationContext context) {
        // A null value is written as a JsonPrimitive holding null, not an empty string.
        return new JsonPrimitive(dateTime != null ? dateTime.format(FORMATTER) : null);
    }
}
