package io.evdezo.experiments;

/**
 * Subclasses supply variantBase; runExperiment hands this instance to runVariant along with the
 * value looked up by mExpName.
 */
public abstract class EvdezoExperiment {

    String mExpName;

    public EvdezoExperiment(String expName) {
        this.mExpName = expName;
    }

    /**
     * Looks up the value for this experiment's name and hands it, together with
     * this experiment, to the experiment manager.
     */
    public void runExperiment() {
        // The lookup runs on every call with the name fixed at construction, so repeated runs see
        // whatever the manager currently holds.
        final String value = ExperimentManager
                .getInstance()
                .getVariant(mExpName);
        ExperimentManager.runVariant(this, value);
    }

    public abstract void variantBase();
}
