/*
 * Holds one leg of an itinerary, read from JSON by Jackson and passed between Android components
 * as a Parcelable. Jackson fills the package-private fields through their @JsonProperty
 * annotations and ignores unknown keys. The nested Summary and Geometry hold the leg's totals and
 * its encoded path. In each class, writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order, because a Parcel is read back by position, and CREATOR is what
 * Android calls to rebuild each object. Of the public methods, only setFrom and setStartTime
 * change a leg after it is built.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import geo.PolylineDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * One leg of an itinerary: a walk or a ride from one place to the next. Times are in milliseconds
 * since the epoch; the summary's distance is in metres and its duration in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransferStep implements Parcelable {

    @JsonProperty
    String stepID;

    /**
     * Starts as an empty TransferMode, so a leg whose JSON has no mode key still returns a
     * non-null mode; unparcelling replaces it with whatever was written.
     */
    @JsonProperty
    TransferMode mode = new TransferMode();

    @JsonProperty
    Summary summary;

    @JsonProperty
    Geometry geometry;

    @JsonProperty
    Place from;

    @JsonProperty
    Place to;

    @JsonProperty
    long startTime;

    @JsonProperty
    long endTime;

    /**
     * Starts empty, so a leg whose JSON has no substeps key yields an empty list instead of null.
     */
    @JsonProperty
    List<TransferSubstep> substeps = new ArrayList<>();

    @JsonProperty
    Agency agency;

    /**
     * Stays 0 when the JSON has no such key; the class gives the number no further meaning.
     */
    @JsonProperty
    int wheelchairAccessible = 0;

    public TransferStep() {
    }

    public String getStepID() {
        return stepID;
    }

    public TransferMode getMode() {
        return mode;
    }

    public Summary getSummary() {
        return summary;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Place getFrom() {
        return from;
    }

    public void setFrom(Place from) {
        this.from = from;
    }

    public Place getTo() {
        return to;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this leg.
     */
    public List<TransferSubstep> getSubsteps() {
        return substeps;
    }

    public Agency getAgency() {
        return agency;
    }

    public int getWheelchairAccessible() {
        return wheelchairAccessible;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Summary implements Parcelable {

        /**
         * A boxed Double, so a missing distance stays null and can be told apart from 0.
         */
        @JsonProperty
        Double distance;

        @JsonProperty
        long duration;

        @JsonProperty
        String routeName;

        @JsonProperty
        String title;

        public Summary() {
        }

        public Double getDistance() {
            return distance;
        }

        public long getDuration() {
            return duration;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the value with its type, so a null distance survives the round trip;
            // writeDouble could not carry null.
            dest.writeValue(this.distance);
            dest.writeLong(this.duration);
            dest.writeString(this.routeName);
            dest.writeString(this.title);
        }

        protected Summary(Parcel in) {
            // Reads in the same order as writeToParcel: distance, duration, routeName, then title.
            this.distance = (Double) in.readValue(Double.class.getClassLoader());
            this.duration = in.readLong();
            this.routeName = in.readString();
            this.title = in.readString();
        }

        public static final Creator<Summary> CREATOR = new Creator<Summary>() {
            @Override
            public Summary createFromParcel(Parcel source) {
                return new Summary(source);
            }

            @Override
            public Summary[] newArray(int size) {
                return new Summary[size];
            }
        };
    }

    /**
     * The step's path as an encoded polyline.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Geometry implements Parcelable {

        @JsonProperty
        String points;

        public Geometry() {
        }

        /**
         * Decodes the stored string through PolylineDecoder on every call and caches nothing, so a
         * caller that needs the points repeatedly should keep the list.
         */
        @JsonIgnore
        public List<LatLng> getPoints() {
            return PolylineDecoder.decode(points);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.points);
        }

        protected Geometry(Parcel in) {
            this.points = in.readString();
        }

        public static final Creator<Geometry> CREATOR = new Creator<Geometry>() {
            @Override
            public Geometry createFromParcel(Parcel source) {
                return new Geometry(source);
            }

            @Override
            public Geometry[] newArray(int size) {
                return new Geometry[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is a contract with the Parcel constructor; adding, removing or
        // reordering a field requires the same change there, or every later read gets the wrong
        // value.
        dest.writeString(this.stepID);
        dest.writeParcelable(this.mode, flags);
        dest.writeParcelable(this.summary, flags);
        dest.writeParcelable(this.geometry, flags);
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // writeTypedList writes the element count and then each substep's own fields;
        // createTypedArrayList reads them back with TransferSubstep.CREATOR.
        dest.writeTypedList(this.substeps);
        dest.writeParcelable(this.agency, flags);
        dest.writeInt(this.wheelchairAccessible);
    }

    protected TransferStep(Parcel in) {
        this.stepID = in.readString();
        // Each nested object is read with its own class's loader, so Android can find that class's
        // CREATOR.
        this.mode = in.readParcelable(TransferMode.class.getClassLoader());
        this.summary = in.readParcelable(Summary.class.getClassLoader());
        this.geometry = in.readParcelable(Geometry.class.getClassLoader());
        this.from = in.readParcelable(Place.class.getClassLoader());
        this.to = in.readParcelable(Place.class.getClassLoader());
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.substeps = in.createTypedArrayList(TransferSubstep.CREATOR);
        this.agency = in.readParcelable(Agency.class.getClassLoader());
        this.wheelchairAccessible = in.readInt();
    }

    public static final Creator<TransferStep> CREATOR = new Creator<TransferStep>() {
        @Override
        public TransferStep createFromParcel(Parcel source) {
            return new TransferStep(source);
        }

        @Override
        public TransferStep[] newArray(int size) {
            return new TransferStep[size];
        }
    };
}
