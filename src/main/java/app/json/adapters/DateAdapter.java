package app.json.adapters;

import android.util.Log;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import l9.j_2;
import l9.k_2;
import l9.l_2;
import l9.p_2;

import wc.o_2;

public final class DateAdapter implements k_2<Date> {
    @Override
    public Date a(l_2 element, Type type, j_2 context) throws p_2 {
        o_2.g(element, "element");
        o_2.g(type, "arg1");
        o_2.g(context, "arg2");
        String text = element.i();
        // Parses in the default time zone and locale. Fresh formatters per call mean no
        // SimpleDateFormat is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = simpleDateFormat.parse(text);
        } catch (ParseException e) {
            // Fall back to the format without milliseconds
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Text with no fraction, such as seconds ending in :30, fails the first pattern and is
            // parsed here.
            try {
                date = simpleDateFormat2.parse(text);
            } catch (ParseException fallbackError) {
                String message = fallbackError.getMessage();
                o_2.d(message);
                // When both patterns fail, the result is null rather than an exception.
                Log.e("Date parse error:", message);
            }
        }
        return date;
    }
}
