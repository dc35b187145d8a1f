/*
 * Holds one departure of a line, read from JSON by Jackson and passed between Android components
 * as a Parcelable. Its natural ordering sorts departures by real-time departure time.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One departure of a line from a stop (stop detail) or the trip of a trip detail. Times are in
 * seconds since the epoch, delays in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Trip implements Parcelable, Comparable<Trip> {

  @JsonProperty
  String tripId;

  @JsonProperty
  TransferMode mode;

  @JsonProperty
  String shortName;

  @JsonProperty
  String headsign;

  @JsonProperty
  long scheduledDeparture;

  @JsonProperty
  long realtimeArrival;

  @JsonProperty
  long realtimeDeparture;

  @JsonProperty
  long departureDelay;

  @JsonProperty
  String timetableUrl;

  /**
   * Stays 0 when the JSON has no such key.
   */
  @JsonProperty
  int wheelchairAccessible = 0;

  public String getTripId() {
    return tripId;
  }

  public TransferMode getMode() {
    return mode;
  }

  public String getShortName() {
    return shortName;
  }

  public String getHeadsign() {
    return headsign;
  }

  public long getScheduledDeparture() {
    return scheduledDeparture;
  }

  public long getRealtimeArrival() {
    return realtimeArrival;
  }

  public long getRealtimeDeparture() {
    return realtimeDeparture;
  }

  /** Trips order by their real-time departure, the earliest first. */
  @Override
  public int compareTo(Trip other) {
    // Long.compare avoids the overflow that subtracting two longs and casting to int could cause.
    // For example, departures at 1000 and 1060 give a negative result, so 1000 sorts first. Two
    // trips with the same real-time departure compare as 0 even if their other fields differ, so a
    // sorted set keeps only one of them.
    return Long.compare(realtimeDeparture, other.realtimeDeparture);
  }

  public long getDepartureDelay() {
    return departureDelay;
  }

  public String getTimetableUrl() {
    return timetableUrl;
  }

  public int getWheelchairAccessible() {
    return wheelchairAccessible;
  }

  public Trip() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the reads in the Parcel constructor, field for field.
    dest.writeString(this.tripId);
    dest.writeParcelable(this.mode, flags);
    dest.writeString(this.shortName);
    dest.writeString(this.headsign);
    dest.writeLong(this.scheduledDeparture);
    dest.writeLong(this.realtimeArrival);
    dest.writeLong(this.realtimeDeparture);
    dest.writeLong(this.departureDelay);
    dest.writeString(this.timetableUrl);
    dest.writeInt(this.wheelchairAccessible);
  }

  protected Trip(Parcel in) {
    this.tripId = in.readString();
    // mode has no default here, so a trip whose JSON lacked it is written as a null marker and
    // read back as null.
    this.mode = in.readParcelable(TransferMode.class.getClassLoader());
    this.shortName = in.readString();
    this.headsign = in.readString();
    this.scheduledDeparture = in.readLong();
    this.realtimeArrival = in.readLong();
    this.realtimeDeparture = in.readLong();
    this.departureDelay = in.readLong();
    this.timetableUrl = in.readString();
    this.wheelchairAccessible = in.readInt();
  }

  public static final Creator<Trip> CREATOR = new Creator<Trip>() {
    @Override
    public Trip createFromParcel(Parcel source) {
      return new Trip(source);
    }

    @Override
    public Trip[] newArray(int size) {
      return new Trip[size];
    }
  };
}
