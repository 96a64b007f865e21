/*
 * Receiver for a File; FileCallbackNotifier delivers its file through handleFile.
 */
package app.dialer;

import java.io.File;

public interface FileCallback {
    void handleFile(File file);
}
