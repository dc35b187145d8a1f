/*
 * Immutable customer profile record with a number, a required name and two Boolean flags that may
 * be null; only number and name have getters, and toString prints all four fields.
 */
package app.virtualcard;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerProfile2 {
    private final int no;
    private final String name;
    private final Boolean employee;
    private final Boolean discount;


    public CustomerProfile2(int no, String name, Boolean employee, Boolean discount) {
        // A null name fails here before any field is set; null flags are stored and print as
        // 'null'.
        Intrinsics.checkNotNullParameter(name, "name");
        this.no = no;
        this.name = name;
        this.employee = employee;
        this.discount = discount;
    }


    public final String getName() {
        return name;
    }


    public final int getNo() {
        return no;
    }

    @Override
    public String toString() {
        return "CustomerProfile(" +
                "no=" + no +
                ", name='" + name + '\'' +
                ", employee=" + employee +
                ", discount=" + discount + ")";
    }
}
