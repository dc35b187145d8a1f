package app.json.adapters;

import android.util.Log;

import java.lang.reflect.Type;

import l9.k_2;
import l9.l_2;
import l9.p_2;
import l9.q_2;
import l9.r_2;
import l9.s_2;

import ne.g_2;
import ne.j_2;
import ne.m_2;

import wc.h_2;
import wc.o_2;

public final class ZonedDateTimeAdapter implements k_2<j_2>, s_2<j_2> {

    private static final pe.b_2 FORMATTER;

    private static final String TAG;

    public static final class Companion {
        private Companion() {
        }

        public Companion(h_2 marker) {
            this();
        }
    }

    static {
        new Companion(null);
        TAG = ZonedDateTimeAdapter.class.getName();
        // The pattern has no zone or offset, so the parsed text never carries its own zone.
        FORMATTER = new pe.c_2().j("yyyy-MM-dd'T'HH:mm:ss").b(re.a_2.MILLI_OF_SECOND, 0, 9, true).D();
    }

    @Override
    public j_2 a(l_2 element, Type type, l9.j_2 context) throws p_2 {
        o_2.g(element, "element");
        o_2.g(type, "arg1");
        o_2.g(context, "arg2");
        String text = element.i();
        android.util.Log.d(TAG, "deserialize " + text);
        j_2 dateTime;
        try {
            // Every value is placed in Europe/Prague. Any failure is logged and yields null
            // instead of throwing.
            dateTime = g_2.m0(text, FORMATTER).y(m_2.z("Europe/Prague")).d0();
        } catch (Exception e) {
            Log.e("Date parser error:", e.getMessage(), e);
            dateTime = null;
        }
        return dateTime;
    }

    @Override
    public l_2 b(j_2 dateTime, Type type, r_2 context) {
        // A null value is written as q_2 holding null, not an empty string.
        return new q_2(dateTime != null ? dateTime.A(FORMATTER) : null);
    }
}
