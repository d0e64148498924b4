package disposables;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorHandler;
import containers.DisposableContainer;
import checks.Preconditions;
import collection.DisposableList;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    DisposableList<Disposable> disposables;

    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        Preconditions.checkNotNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableList<Disposable> set = disposables;
                    if (set == null) {
                        set = new DisposableList<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        Preconditions.checkNotNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            DisposableList<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }


    void disposeAll(DisposableList<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.getItems()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    ErrorHandler.handle(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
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
        DisposableList<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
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
            DisposableList<Disposable> set = disposables;
            return (set != null ? set.size() : 0);
        }
    }

    public boolean isDisposed() {
    return disposed;
}
}
