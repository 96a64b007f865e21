/*
 * Delivers one fixed file to each FileCallback entry when passed to ListenerRegistry.dispatch.
 */
package app.dialer;

import java.io.File;

public final class FileCallbackNotifier implements ListenerRegistry.Listener {
    public final File file;

    public FileCallbackNotifier(File file) {
        this.file = file;
    }

    @Override
    public void onItem(Object obj) {
        FileCallback fileCallback = (FileCallback) obj;
        if (fileCallback != null) {
            fileCallback.handleFile(this.file);
        } else {
            // A null entry never gets the file; if this call returns, throw null raises a
            // NullPointerException that ends the dispatch loop early.
            q.o.c.h.f("listener");
            throw null;
        }
    }
}
