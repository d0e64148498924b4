package collection;

import java.util.ArrayList;

/**
 * The items held by a container, in the order they were added.
 */
public final class DisposableList<T> extends ArrayList<T> {

    public Object[] getItems() {
        return toArray();
    }
}
