/*
 * Integer codes for wheelchair accessibility: unknown, available or not available.
 */
package cz.privelor.app.models;

public class AccesibleModes {

    public static final int WHEELCHAIR_STATUS_UNKNOWN = 0;
    public static final int WHEELCHAIR_STATUS_AVAILABLE = 1;
    public static final int WHEELCHAIR_STATUS_NONAVAILABLE = 2;



}
