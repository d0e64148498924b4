// A small working replacement of the AndroidAutoSize library (AutoSizeCompat): converts the
// density of the given Resources, for callers that reapply it on each lookup.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSize.autoConvertDensity(resources);
    }
}
