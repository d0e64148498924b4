// A small working replacement of the AndroidAutoSize library (its list of activities that keep
// the system density).
package me.jessyan.autosize;

import java.util.HashSet;
import java.util.Set;

public final class ExternalAdaptManager {

    private final Set<String> cancelAdaptNames = new HashSet<>();

    /** The activity keeps the system density instead of the design density. */
    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        cancelAdaptNames.add(targetClass.getCanonicalName());
        return this;
    }

    synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return cancelAdaptNames.contains(targetClass.getCanonicalName());
    }
}
