package Logging;

import timber.log.Timber;

public final class AppLogger {
    public static void log(String message, Object[] args) {
        Timber.d(message, args);
    }
}
