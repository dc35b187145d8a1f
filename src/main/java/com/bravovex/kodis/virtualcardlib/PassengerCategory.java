/*
 * Maps an age-category code, an optional birth date and a student-form flag to a passenger
 * category. It also tests whether a category falls in the 17–26 discount range. Ages are whole
 * years between the birth date and today's date, so results change over time without any stored
 * state.
 */
package com.bravovex.kodis.virtualcardlib;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public enum PassengerCategory {
    DEFAULT,
    CHILD,
    CHILD_15_16,
    CHILD_17,
    STUDENT,
    ADULT,
    ADULT_BETWEEN_18_26,
    ADULT_OVER_65,
    ;

    public static final Companion companion = new Companion(null);
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @param ageCategory category of ticket purchase intent
         * @param birthDate birth date of user
         * @param isStudentVerificationFilled if user filled student form
         */
        public static PassengerCategory categoryOf$default(Companion receiver, Short ageCategory, LocalDate birthDate, boolean isStudentVerificationFilled, int mask, Object marker) {
            return receiver.categoryOf(
                    (mask & 1) != 0 ? null : ageCategory,
                    (mask & 2) != 0 ? null : birthDate,
                    (mask & 4) != 0 ? false : isStudentVerificationFilled
            );
        }

        /**
         * Checks run in a fixed order: ageCategory 3 wins, then the birth-date age ranges, and
         * DEFAULT only when there is no birth date. The student flag changes the result only for
         * ages 17 and 18–26.
         */
        public final PassengerCategory categoryOf(Short ageCategory, LocalDate birthDate, boolean isStudentVerificationFilled) {
            boolean it;
            // age category 3 always means a student
            it = ((ageCategory != null && ageCategory == 3));
            if (it) {
                return PassengerCategory.STUDENT;
            }

            if (birthDate != null) {
                // The age is the result of re.b_2.YEARS.g between birthDate and LocalDate.m0(), cast to
                // int.
                int age = (int) ChronoUnit.YEARS.between(birthDate, LocalDate.now());
                it = (18 <= age && age < 27);
                if (it) {
                    return isStudentVerificationFilled ? PassengerCategory.STUDENT : PassengerCategory.ADULT_BETWEEN_18_26;
                }

                if (age == 17) {
                    return isStudentVerificationFilled ? PassengerCategory.STUDENT : PassengerCategory.CHILD_17;
                }

                it = (age >= 0 && age < 15);
                if (it) {
                    return PassengerCategory.CHILD;
                }

                it = (15 <= age && age < 17);
                if (it) {
                    return PassengerCategory.CHILD_15_16;
                }

                it = (27 <= age && age < 65);
                if (it) {
                    return PassengerCategory.ADULT;
                }

                return PassengerCategory.ADULT_OVER_65;
            }

            return PassengerCategory.DEFAULT;
        }
    }

    /**
     * DEFAULT carries no range of its own, so the birth date is tested directly against ages 17 to
     * 26. Every category except the three listed and DEFAULT returns false.
     */
    public final boolean qualifiesFor(LocalDate birthDate) {
        if (this == STUDENT || this == ADULT_BETWEEN_18_26 || this == CHILD_17) {
            return true;
        } else if (this == DEFAULT) {
            if (birthDate != null) {
                int age = (int) ChronoUnit.YEARS.between(birthDate, LocalDate.now());
                return 17 <= age && age < 27;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
