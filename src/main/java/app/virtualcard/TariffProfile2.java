/*
 * Immutable tariff record with a number, a required name, a required time type code and an integer
 * time value; only number and name have getters, while toString prints all four with the text
 * fields quoted.
 */
package app.virtualcard;

import kotlin.jvm.internal.Intrinsics;

public final class TariffProfile2 {

    private final int no;
    private final String name;

    private final String timeTypeCode;
    private final int timeValue;


    public TariffProfile2(
            int no,
            String name,
            String timeTypeCode,
            int timeValue
    ) {
        // A null name or timeTypeCode fails here, before any field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(timeTypeCode, "timeTypeCode");
        this.no = no;
        this.name = name;
        this.timeTypeCode = timeTypeCode;
        this.timeValue = timeValue;
    }


    public final String getName() {
        return name;
    }


    public final int getNo() {
        return no;
    }

    @Override
    public String toString() {
        return "TariffProfile(" +
                "no=" + no +
                ", name='" + name + '\'' +
                ", timeTypeCode='" + timeTypeCode + '\'' +
                ", timeValue=" + timeValue + ")";
    }
}
