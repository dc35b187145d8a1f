/*
 * Holds one transit stop as read from JSON and passed between Android components as a Parcelable.
 * Jackson fills the package-private fields through @JsonProperty and skips unknown keys. The
 * Parcel constructor rebuilds the fields that writeToParcel emits, in the same order. Identity
 * rests on id alone, so two stops that share an id but differ in name are equal and collapse into
 * one in a set.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.ui.CollectionUtils;
import app.ui.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Stop implements Parcelable {
  @JsonProperty
  String id;

  @JsonProperty
  String name;

  @JsonProperty
  String desc;

  @JsonProperty
  GeoPosition geoPosition;

  @JsonProperty
  Integer dist;

  /**
   * Starts as an empty list, so mode checks have a list to search when the JSON has no modes key.
   */
  @JsonProperty
  List<TransferMode> modes = new ArrayList<>();

  @JsonProperty
  List<Trip> trips;

  @JsonProperty
  List<String> routes;

  @JsonProperty
  List<String> trains;

  @JsonProperty
  List<String> trams;

  @JsonProperty
  List<String> buses;

  @JsonProperty
  List<String> trolls;

  @JsonProperty
  String groupId;

  /**
   * Along with alias, this is the only field with a setter, so callers can stamp a stop after it
   * has been parsed.
   */
  @JsonProperty
  long insertTimestamp;

  @JsonProperty
  String alias;

  /**
   * Both equals and hashCode use only id, which keeps them consistent for HashSet and HashMap
   * keys.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Stop) {
      return id.equals(((Stop) o).id);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  public String getAlias() {
    return alias;
  }

  public List<String> getBuses() {
    return buses;
  }

  public String getDesc() {
    return desc;
  }

  public Integer getDist() {
    return dist;
  }

  public GeoPosition getGeoPosition() {
    return geoPosition;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getId() {
    return id;
  }

  public long getInsertTimestamp() {
    return insertTimestamp;
  }

  public List<TransferMode> getModes() {
    return modes;
  }

  public String getName() {
    return name;
  }

  public List<String> getRoutes() {
    return routes;
  }

  public List<String> getTrains() {
    return trains;
  }

  public List<String> getTrams() {
    return trams;
  }

  public List<Trip> getTrips() {
    return trips;
  }

  public List<String> getTrolls() {
    return trolls;
  }

  /**
   * Removes duplicate route names through a HashSet, whose order is arbitrary, then sorts by the
   * string TextUtils2.padNumber returns for each name rather than by the raw names. The result is
   * a new list, so changing it leaves routes untouched.
   */
  public List<String> getUniqRoutes() {
    HashSet<String> hashSet = new HashSet<>(routes);
    List<String> list = new ArrayList<>(hashSet);
    Collections.sort(list, (o1, o2) -> TextUtils2.padNumber(o1).compareTo(TextUtils2.padNumber(o2)));
    return list;
  }

  public boolean hasTrips() {
    return trips != null && trips.size() > 0;
  }

  /**
   * Mode checks rely on TransferMode.equals through contains, so instances created by Jackson or a
   * Parcel still match the shared constants.
   */
  public boolean isBikeStop() {
    if (CollectionUtils.isNotEmpty(modes)) {
      return modes.contains(TransferMode.BICYCLE_RENT);
    }
    return false;
  }

  public boolean isRailStop() {
    return modes.contains(TransferMode.RAIL);
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setInsertTimestamp(long insertTimestamp) {
    this.insertTimestamp = insertTimestamp;
  }

  @NonNull
  @Override
  public String toString() {
    return "Stop{" + id + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order here is a contract with the Parcel constructor below: values must be read back
   * in exactly this sequence, or every later field is read from the wrong position. writeValue
   * keeps a null dist distinct from zero.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.desc);
    dest.writeParcelable(this.geoPosition, flags);
    dest.writeValue(this.dist);
    dest.writeTypedList(this.modes);
    dest.writeTypedList(this.trips);
    dest.writeStringList(this.routes);
    dest.writeStringList(this.trams);
    dest.writeStringList(this.buses);
    dest.writeStringList(this.trolls);
    dest.writeString(this.groupId);
    dest.writeLong(this.insertTimestamp);
    dest.writeString(this.alias);
  }

  public Stop() {
  }

  protected Stop(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.desc = in.readString();
    this.geoPosition = in.readParcelable(GeoPosition.class.getClassLoader());
    // readValue gives back the boxed Integer or null exactly as written, hence the cast.
    this.dist = (Integer) in.readValue(Integer.class.getClassLoader());
    this.modes = in.createTypedArrayList(TransferMode.CREATOR);
    this.trips = in.createTypedArrayList(Trip.CREATOR);
    this.routes = in.createStringArrayList();
    this.trams = in.createStringArrayList();
    this.buses = in.createStringArrayList();
    this.trolls = in.createStringArrayList();
    this.groupId = in.readString();
    this.insertTimestamp = in.readLong();
    this.alias = in.readString();
  }

  public static final Creator<Stop> CREATOR = new Creator<Stop>() {
    @Override
    public Stop createFromParcel(Parcel source) {
      return new Stop(source);
    }

    @Override
    public Stop[] newArray(int size) {
      return new Stop[size];
    }
  };
}
