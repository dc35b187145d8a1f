/*
 * Empty superclass of CustomerPhoto, declaring no fields or methods.
 */
package com.bravovex.kodis.virtualcardlib.db;

public class CustomerPhotoBase {
}
