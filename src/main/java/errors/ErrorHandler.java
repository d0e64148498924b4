package errors;

import io.reactivex.exceptions.Exceptions;

public final class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * Rethrows fatal errors (VirtualMachineError, ThreadDeath, LinkageError) at once; any other
     * error is left for the caller to gather.
     */
    public static void handle(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
