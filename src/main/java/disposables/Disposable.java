package disposables;

public interface Disposable {
    /**
     * Dispose the resource.
     */
    void dispose();

}
