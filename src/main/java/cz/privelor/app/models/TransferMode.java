/*
 * Wraps a transport mode name so it can be compared, parceled and mapped to UI resources. Shared
 * instances such as BUS and WALK act as constants, but Jackson, the Parcel CREATOR and callers can
 * create new ones. Comparisons must therefore go through equals, which compares the wrapped string
 * and also accepts a plain String. Each resource method switches on the value, and any value a
 * switch does not list, TRANSIT included, takes that switch's default.
 */
package cz.privelor.app.models;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.core.content.res.ResourcesCompat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import cz.privelor.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransferMode implements Parcelable {

  /**
   * These are the wire strings. RAIL_VALUE is the string TRAIN, so the RAIL instance compares
   * equal to the text TRAIN.
   */
  public static final String BUS_VALUE = "BUS";
  public static final String TRAM_VALUE = "TRAM";
  public static final String TROLL_VALUE = "TROLL";
  public static final String RAIL_VALUE = "TRAIN";
  public static final String BICYCLE_VALUE = "BICYCLE_RENT";
  public static final String WALK_VALUE = "WALK";
  public static final String TRANSIT_VALUE = "TRANSIT";

  public static TransferMode WALK = new TransferMode(WALK_VALUE);
  public static TransferMode TRANSIT = new TransferMode(TRANSIT_VALUE);
  public static TransferMode BUS = new TransferMode(BUS_VALUE);
  public static TransferMode TRAM = new TransferMode(TRAM_VALUE);
  public static TransferMode TROLL = new TransferMode(TROLL_VALUE);
  public static TransferMode RAIL = new TransferMode(RAIL_VALUE);

  public static TransferMode BICYCLE_RENT = new TransferMode(BICYCLE_VALUE);

  /**
   * A mutable ArrayList holding the shared TRAM, BUS and TROLL instances; any change made through
   * it is seen by every user of the constant.
   */
  public static final List<TransferMode> DEFAULT_FILTER_MODES = new ArrayList<>(Arrays.asList(
      TRAM, BUS, TROLL
  ));

  /**
   * A source-only lint annotation listing BUS, TRAM, TRAIN, BICYCLE_RENT and WALK; it has no
   * effect at runtime.
   */
  @StringDef({BUS_VALUE, TRAM_VALUE, RAIL_VALUE, BICYCLE_VALUE, WALK_VALUE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface TransferModes {
  }

  public enum LINE_STYLE {NORMAL, DOTTED}

  final static String SUBWAY = "SUBWAY";
  final static String AIRPLANE = "AIRPLANE";
  final static String CABLE_CAR = "CABLE_CAR";
  final static String GONDOLA = "GONDOLA";
  final static String FUNICULAR = "FUNICULAR";
  final static String FERRY = "FERRY";
  final static String CAR = "CAR";
  final static String LEG_SWITCH = "LEG_SWITCH";

  private String value;

  public TransferMode() {
    value = WALK_VALUE;
  }

  /**
   * Compares against a string while allowing a null value: a null value equals no string, and
   * nonequals treats it as differing from every string.
   */
  public boolean equals(String value) {
    if (this.value == null) {
      return false;
    }
    return this.value.equals(value);
  }

  /**
   * Returns a resource label for TRAIN, BUS, TRAM and TROLL; WALK, BICYCLE_RENT and any other
   * value get an empty string.
   */
  public String getAccessible(Resources res) {
    switch (getValue()) {
      case RAIL_VALUE:
        return res.getString(R.string.accessibility_rail);
      case BUS_VALUE:
        return res.getString(R.string.accessibility_bus);
      case TRAM_VALUE:
        return res.getString(R.string.accessibility_tram);
      case TROLL_VALUE:
        return res.getString(R.string.accessibility_troll);

      default:
        return "";
    }
  }

  public int getBigIcon() {
    switch (value) {
      case BUS_VALUE:
        return R.drawable.icons_line_bus_big;
      case TRAM_VALUE:
        return R.drawable.icons_line_tram_big;
      case RAIL_VALUE:
        return R.drawable.icons_line_train_big;
      case BICYCLE_VALUE:
        return R.drawable.icons_line_bike;
      case WALK_VALUE:
        return R.drawable.icons_line_foot;
      default:
        return R.drawable.icons_line_trolley_big;
    }
  }

  @ColorInt
  public int getColor(Context context) {
    Resources res = context.getResources();
    switch (value) {
      case BUS_VALUE:
        return ResourcesCompat.getColor(res, R.color.busColor, null);
      case TRAM_VALUE:
        return ResourcesCompat.getColor(res, R.color.tramColor, null);
      case RAIL_VALUE:
        return ResourcesCompat.getColor(res, R.color.railColor, null);
      case BICYCLE_VALUE:
        return ResourcesCompat.getColor(res, R.color.bikeColor, null);
      case WALK_VALUE:
        return ResourcesCompat.getColor(res, R.color.walkColor, null);
      case TROLL_VALUE:
        return ResourcesCompat.getColor(res, R.color.trolleyColor, null);
      default:
        // Values outside the six listed cases get a fixed opaque color literal instead of a
        // resource.
        return 0xff555555;
    }
  }

  public int getIcon() {
    switch (value) {
      case BUS_VALUE:
        return R.drawable.icons_line_bus;
      case TRAM_VALUE:
        return R.drawable.icons_line_tram;
      case RAIL_VALUE:
        return R.drawable.line_train;
      case BICYCLE_VALUE:
        return R.drawable.icons_line_bike;
      case WALK_VALUE:
        return R.drawable.icons_line_foot;
      default:
        return R.drawable.icons_line_trolley;
    }
  }

  /**
   * WALK and BICYCLE_RENT are drawn dotted; every other value, TRANSIT included, is drawn as a
   * normal line.
   */
  public LINE_STYLE getLineStyle() {
    switch (value) {
      case WALK_VALUE:
      case BICYCLE_VALUE:
        return LINE_STYLE.DOTTED;
      default:
        return LINE_STYLE.NORMAL;
    }
  }

  public String getValue() {
    return value;
  }

  /**
   * Hashes only value, matching equals for two TransferMode objects, so instances work as HashSet
   * and HashMap keys.
   */
  @Override
  public int hashCode() {
    return Objects.hash(value);
  }

  /**
   * Uses the same split as getLineStyle: only WALK and BICYCLE_RENT are not vehicles, so an
   * unknown value counts as a vehicle.
   */
  public boolean isVehicle() {
    switch (value) {
      case WALK_VALUE:
      case BICYCLE_VALUE:
        return false;
      default:
        return true;
    }
  }

  public boolean nonequals(String value) {
    if (this.value == null) {
      return true;
    }
    return !this.value.equals(value);
  }

  public void setValue(String value) {
    this.value = value;
  }

  @NonNull
  @Override
  public String toString() {
    return value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Only the string is written. The CREATOR builds a new instance from it, so a parceled BUS is
   * equal to TransferMode.BUS but is not the same object.
   */
  @Override
  public void writeToParcel(Parcel dest, int i) {
    dest.writeString(value);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TransferMode) {
      return value.equals(((TransferMode) obj).value);
    } else if (obj instanceof String) {
      return value.equals(obj);
    }
    return false;
  }

  public TransferMode(String value) {
    this.value = value;
  }


  protected TransferMode(Parcel in) {
    value = in.readString();
  }


  public static final Parcelable.Creator<TransferMode> CREATOR = new Parcelable.Creator<TransferMode>() {
    @Override
    public TransferMode createFromParcel(Parcel source) {
      return new TransferMode(source);
    }

    @Override
    public TransferMode[] newArray(int size) {
      return new TransferMode[size];
    }
  };
}
