/*
 * Carries one transfer step, stored by reference at construction and returned by getStep.
 */
package app.events;

import cz.privelor.app.models.TransferStep;

public class TransferStepHolder {
    TransferStep step;

    public TransferStepHolder(TransferStep step) {
        this.step = step;
    }

    public TransferStep getStep() {
        return step;
    }
}
