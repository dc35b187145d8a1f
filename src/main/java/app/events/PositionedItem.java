/*
 * Groups a map position with a label, an optional note, an untyped payload and an active flag. The
 * constructor sets position, label and payload, while note stays null and active false until
 * withNote or withActive is called. Both of those mutate this instance and return it, so they can
 * be chained after the constructor.
 */
package app.events;

import cz.privelor.app.models.GeoPosition;

import app.screens.SearchPlaceFragment;

public class PositionedItem {
    GeoPosition position;
    String label;
    String note;
    /**
     * Untyped, so readers must cast it back to whatever type the creator stored.
     */
    Object payload;
    boolean active;

    public GeoPosition getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public Object getPayload() {
        return payload;
    }

    public PositionedItem(GeoPosition position, String label, SearchPlaceFragment.PickType pickType, Object payload) {
        this.position = position;
        this.label = label;
        this.payload = payload;
    }

    public boolean isActive() {
        return active;
    }

    public PositionedItem withActive(boolean active) {
        this.active = active;
        return this;
    }

    public PositionedItem withNote(String note) {
        this.note = note;
        return this;
    }

}
