/*
 * Holds a latitude/longitude pair that is read and written as the JSON fields lat and lon, passed
 * between Android components as a Parcel, and converted to and from the Maps LatLng and the
 * platform Location types. Distances go through location() and so through Location.distanceTo.
 * Equality and hashing compare the two raw doubles exactly.
 */
package cz.privelor.app.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.Objects;

/**
 * Position on the Earth.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoPosition implements Parcelable {

    /**
     * Latitude in degrees. The no-arg constructor leaves it 0, and a position with both fields at
     * 0 makes distance return 0.
     */
    @JsonProperty
    double lat;

    @JsonProperty
    double lon;

    public GeoPosition() {
    }

    public GeoPosition(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lon = latLng.longitude;
    }

    public GeoPosition(Location loc) {
        this.lat = loc.getLatitude();
        this.lon = loc.getLongitude();
    }

    public GeoPosition(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Builds a fresh instance through set(GeoPosition), so later set calls on either object leave
     * the other unchanged.
     */
    public GeoPosition copy() {
        GeoPosition pos = new GeoPosition();
        pos.set(this);
        return pos;
    }

    /**
     * Returns metres as computed by Location.distanceTo. The origin check runs first, so a
     * position at exactly 0,0 yields 0 even when to is null. Otherwise a null target yields
     * Float.MAX_VALUE, which sorts after every real distance.
     */
    public float distance(GeoPosition to) {
        if (this.lat == 0 && this.lon == 0) {
            return 0;
        }
        if (to == null) {
            return Float.MAX_VALUE;
        }
        return location().distanceTo(to.location());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact double comparison, so 50.1 and 50.10000001 are different positions.
        if (obj instanceof GeoPosition) {
            GeoPosition p = (GeoPosition) obj;
            return (p.lat == this.lat && p.lon == this.lon);
        }
        // A LatLng with the same two coordinates also counts as equal.
        if (obj instanceof LatLng) {
            LatLng p = (LatLng) obj;
            return (p.latitude == this.lat && p.longitude == this.lon);
        }
        return super.equals(obj);
    }

    @JsonIgnore
    public String  getHash() {
        // Each value gets six decimals, and Locale.US keeps '.' as the separator on any device
        // locale. Lat 50.08 and lon 14.42 give "50.080000-14.420000", so positions that differ
        // only past the sixth decimal share a key.
        return String.format(Locale.US,"%f-%f", lat, lon);
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares for a GeoPosition argument.
        return Objects.hash(lat, lon);
    }

    public LatLng latLng() {
        return new LatLng(lat, lon);
    }

    public Location location() {
        // Only latitude and longitude are set; the provider string just labels the Location.
        Location loc = new Location("geo");
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        return loc;
    }

    @JsonIgnore
    public void set(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @JsonIgnore
    public void set(GeoPosition pos) {
        this.lat = pos.lat;
        this.lon = pos.lon;
    }

    @JsonIgnore
    public void set(LatLng pos) {
        this.lat = pos.latitude;
        this.lon = pos.longitude;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes lat before lon, the order the Parcel constructor reads them back.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }

    protected GeoPosition(Parcel in) {
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    public static final Creator<GeoPosition> CREATOR = new Creator<GeoPosition>() {
        @Override
        public GeoPosition createFromParcel(Parcel source) {
            return new GeoPosition(source);
        }

        @Override
        public GeoPosition[] newArray(int size) {
            return new GeoPosition[size];
        }
    };
}
