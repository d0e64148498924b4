/*
 * Holds a set of Disposable objects that can all be disposed at once. The volatile disposed flag
 * is checked before and again inside a lock on this object, and the set is only touched under that
 * lock. Once disposed, the container stays empty: later adds dispose their argument instead of
 * storing it.
 */
package disposables;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import containers.DisposableContainer;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created lazily on the first add and set to null on dispose, so null means empty.
     */
    OpenHashSet<Disposable> disposables;

    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        // remove disposes the item only if it was in the set; delete alone drops it without
        // disposing.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed, so the newcomer is disposed right away
        // and false is returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }


    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // The hash set's key array has empty slots, hence the type check.
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                // After every item has been tried, a single error is rethrown via wrapOrThrow, and
                // two or more are wrapped together in a CompositeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The set is detached under the lock but disposed after leaving it.
            disposed = true;
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = disposables;
            // Zero when nothing was ever added.
            return (set != null ? set.size() : 0);
        }
    }

    public boolean isDisposed() {
    return disposed;
}
}
