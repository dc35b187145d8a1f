/*
 * Models one JSON itinerary: an info summary plus an ordered list of transfer steps, each with a
 * mode string. The query methods scan that list by mode, testing the values WALK and BICYCLE_RENT.
 * The Parcel form writes info first, then the typed step list.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Itinerary implements Parcelable {

    @JsonProperty
    ItinearyInfo info;

    @JsonProperty
    List<TransferStep> transferSteps = new ArrayList<>();

    public Itinerary() {
    }

    public ItinearyInfo getInfo() {
        return info;
    }

    public TransferStep getTransferStep(int step) {
        // An index past the end returns null instead of throwing; for example, step 3 of a 3-step
        // list gives null. A negative index still reaches get and throws.
        if (transferSteps != null && transferSteps.size() > step) {
            return transferSteps.get(step);
        } else {
            return null;
        }
    }

    public List<TransferStep> getTransferSteps() {
        return transferSteps;
    }

    // only the first step is taken into account
    public int getWalkDistance() {
        int distance = 0;
        // The loop body runs at most once. A first WALK step with distance 350 gives 350, a first
        // BUS step gives 0 even if later steps walk, and an empty list gives 0. A step with a null
        // mode throws.
        for (TransferStep step: transferSteps) {
            if (step.mode.equals("WALK")) {
                distance += step.summary.distance;
            }
            break;
        }
        return distance;
    }

    public boolean hasFirstStepWalk(){
        // Requires at least one step; on an empty list, get(0) throws IndexOutOfBoundsException.
        return transferSteps.get(0).mode.equals("WALK");
    }

    public boolean hasOnlyWalkAndBikeSteps() {
        boolean hasOnlyWalk = true;
        // An empty list leaves the result true. Any step whose mode is neither WALK nor
        // BICYCLE_RENT makes it false.
        for (TransferStep step : transferSteps) {
            if (!step.mode.equals("WALK") && !step.mode.equals("BICYCLE_RENT")) {
                hasOnlyWalk = false;
            }
        }

        return hasOnlyWalk;
    }

    public boolean hasVehicleSteps() {
        boolean hasVehicle = false;
        // Stops at the first non-WALK step, so BICYCLE_RENT counts as a vehicle here. An empty
        // list gives false.
        for (TransferStep step : transferSteps) {
            if (!step.mode.equals("WALK")) {
                hasVehicle = true;
                break;
            }
        }
        return hasVehicle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        dest.writeTypedList(this.transferSteps);
    }

    protected Itinerary(Parcel in) {
        this.info = in.readParcelable(ItinearyInfo.class.getClassLoader());
        this.transferSteps = in.createTypedArrayList(TransferStep.CREATOR);
    }

    public static final Parcelable.Creator<Itinerary> CREATOR = new Parcelable.Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel source) {
            return new Itinerary(source);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };
}
