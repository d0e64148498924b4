package containers;

import disposables.Disposable;

/**
 * Holds disposables: remove disposes the one it takes out, delete does not.
 */
public interface DisposableContainer {

    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
