/*
 * Carries one call of a trip at a stop: scheduled and realtime arrival and departure, the delays,
 * the Stop itself, its TransferMode and line labels. Jackson fills it from JSON and ignores
 * unknown keys. It travels between components as a Parcelable that nests Stop and TransferMode
 * through their own CREATORs.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StopTime implements Parcelable {

  /**
   * These boxed Long fields stay null when the JSON omits them, so callers can tell a missing time
   * from zero.
   */
  @JsonProperty
  Long scheduledArrival;

  @JsonProperty
  Long scheduledDeparture;

  @JsonProperty
  Long realtimeArrival;

  @JsonProperty
  Long realtimeDeparture;

  @JsonProperty(defaultValue = "0")
  Long arrivalDelay;

  @JsonProperty(defaultValue = "0")
  Long departureDelay;

  @JsonProperty
  Stop stop;

  @JsonProperty
  TransferMode mode;

  @JsonProperty
  String shortName;

  @JsonProperty
  String headsign;

  @JsonProperty
  String tripId;

  /**
   * Stays 0 when the JSON lacks this key; the int is passed through as given, with no mapping
   * here.
   */
  @JsonProperty
  int wheelchairAccessible = 0;

  /**
   * Returns the raw field, which may be null; unlike getDepartureDelay, it has no zero fallback.
   */
  public Long getArrivalDelay() {
    return arrivalDelay;
  }

  /**
   * Maps a null departureDelay to 0, so callers can unbox the result directly; a parsed value of
   * 120 comes back as 120.
   */
  public Long getDepartureDelay() {
    return departureDelay == null ? 0 : departureDelay;
  }

  public String getHeadsign() {
    return headsign;
  }

  public TransferMode getMode() {
    return mode;
  }

  public Long getRealtimeArrival() {
    return realtimeArrival;
  }

  public Long getRealtimeDeparture() {
    return realtimeDeparture;
  }

  public Long getScheduledArrival() {
    return scheduledArrival;
  }

  public Long getScheduledDeparture() {
    return scheduledDeparture;
  }

  public String getShortName() {
    return shortName;
  }

  public Stop getStop() {
    return stop;
  }

  public String getTripId() {
    return tripId;
  }

  public int getWheelchairAccessible() {
    return wheelchairAccessible;
  }

  public StopTime() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * writeValue tags each Long with its type or with null, and the constructor below reads them
   * back in this exact order. Moving a line on only one side misaligns every later field.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.scheduledArrival);
    dest.writeValue(this.scheduledDeparture);
    dest.writeValue(this.realtimeArrival);
    dest.writeValue(this.realtimeDeparture);
    dest.writeValue(this.arrivalDelay);
    dest.writeValue(this.departureDelay);
    dest.writeParcelable(this.stop, flags);
    dest.writeParcelable(this.mode, flags);
    dest.writeString(this.shortName);
    dest.writeString(this.headsign);
    dest.writeString(this.tripId);
    dest.writeInt(this.wheelchairAccessible);
  }

  protected StopTime(Parcel in) {
    this.scheduledArrival = (Long) in.readValue(Long.class.getClassLoader());
    this.scheduledDeparture = (Long) in.readValue(Long.class.getClassLoader());
    this.realtimeArrival = (Long) in.readValue(Long.class.getClassLoader());
    this.realtimeDeparture = (Long) in.readValue(Long.class.getClassLoader());
    this.arrivalDelay = (Long) in.readValue(Long.class.getClassLoader());
    this.departureDelay = (Long) in.readValue(Long.class.getClassLoader());
    // The stop and the mode are rebuilt by their own CREATORs, so mode is a fresh instance: equal
    // to the shared TransferMode constants, but not the same object.
    this.stop = in.readParcelable(Stop.class.getClassLoader());
    this.mode = in.readParcelable(TransferMode.class.getClassLoader());
    this.shortName = in.readString();
    this.headsign = in.readString();
    this.tripId = in.readString();
    this.wheelchairAccessible = in.readInt();
  }

  public static final Creator<StopTime> CREATOR = new Creator<StopTime>() {
    @Override
    public StopTime createFromParcel(Parcel source) {
      return new StopTime(source);
    }

    @Override
    public StopTime[] newArray(int size) {
      return new StopTime[size];
    }
  };
}
