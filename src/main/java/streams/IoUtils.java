package streams;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes quietly; a null stream (one that was never opened) is skipped.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
