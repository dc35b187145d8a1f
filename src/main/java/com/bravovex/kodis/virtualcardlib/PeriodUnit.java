/*
 * Time-period units, each keyed by a single character, convertible both ways. fromSymbol turns a
 * stored character into a unit, and getDisplayName turns a unit into localized text through an
 * Android Context. Unknown symbols fall back to NOT_SPECIFIED instead of failing.
 */
package com.bravovex.kodis.virtualcardlib;

import android.content.Context;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PeriodUnit {

    NOT_SPECIFIED('0'),
    MINUTE('M'),
    HOUR('H'),
    DAY('D'),
    /**
     * MONTH's symbol is 'S' because 'M' belongs to MINUTE. Since fromSymbol returns the first
     * match, two units sharing a symbol would make the later one unreachable.
     */
    MONTH('S'),
    YEAR('Y'),
    ;

    private final char symbol;

    PeriodUnit(char symbol) {

        this.symbol = symbol;
    }


    public final char getSymbol() {
        return symbol;
    }

    /**
     * Looks up each unit's text with context.getString. If a constant is added to the enum without
     * a case here, this throws NoWhenBranchMatchedException.
     */
    public final String getDisplayName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string;

        switch (this) {
            case NOT_SPECIFIED: {
                string = context.getString(R.string.NotSpecified);
                break;
            }
            case MINUTE: {
                string = context.getString(R.string.Minutes);
                break;
            }
            case HOUR: {
                string = context.getString(R.string.Hours);
                break;
            }
            case DAY: {
                string = context.getString(R.string.Days);
                break;
            }
            case MONTH: {
                string = context.getString(R.string.Months);
                break;
            }
            case YEAR: {
                string = context.getString(R.string.Years);
                break;
            }
            default: throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNullExpressionValue(string, "when(this) {\n        NOT\u2026ing(R.string.Years)\n    }");
        return string;
    }

    public static final Companion companion = new Companion(null);
    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() in declaration order. For example, 'D' gives DAY, while 'X' and '0' both
         * give NOT_SPECIFIED.
         */
        public final PeriodUnit fromSymbol(char symbol) {

            PeriodUnit ret = null;
            for (PeriodUnit el : PeriodUnit.values()) {
                if (el.getSymbol() != symbol) continue;
                ret = el;
                break;
            }

            if (ret == null) {
                return PeriodUnit.NOT_SPECIFIED;
            }

            return ret;
        }

    }

}
