/*
 * Three student verification methods, each declared with a byte code from 1 to 3.
 */
package com.bravovex.kodis.virtualcardlib;

public enum StudentVerificationMethod {
    VERIFICATION_BY_STUDENTS_UNIVERSITY((byte) 1),
    ISIC_CARD_NUMBER((byte) 2),
    PHOTO_OF_NATIONAL_STUDENT_ID_CARD((byte) 3),
    ;

    StudentVerificationMethod(byte code) {

    }
}
