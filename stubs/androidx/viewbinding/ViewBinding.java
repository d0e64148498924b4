// A small working replacement of androidx.viewbinding (ViewBinding), which is not served here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: typed references to the views of one layout. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
