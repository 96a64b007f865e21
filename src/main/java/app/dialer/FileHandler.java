/*
 * Receiver for a File; FileListenerNotifier calls handleFile on each registered FileHandler.
 */
package app.dialer;

import java.io.File;

public interface FileHandler {
    void handleFile(File file);
}
