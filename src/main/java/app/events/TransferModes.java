/*
 * Wraps a set of transfer modes, keeping the given set reference, so later changes to that set
 * show through getModes.
 */
package app.events;

import cz.privelor.app.models.TransferMode;

import java.util.Set;

public class TransferModes {
    Set<TransferMode> modes;

    public TransferModes(Set<TransferMode> modes) {
        this.modes = modes;
    }

    public Set<TransferMode> getModes() {
        return modes;
    }
}
