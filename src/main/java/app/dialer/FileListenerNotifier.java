/*
 * Works like FileCallbackNotifier but targets FileHandler entries and also refuses a null file,
 * which is checked again for every listener.
 */
package app.dialer;

import java.io.File;

public final class FileListenerNotifier implements ListenerRegistry.Listener {
    public final File file;

    public FileListenerNotifier(File file) {
        this.file = file;
    }

    @Override
    public void onItem(Object obj) {
        FileHandler listener = (FileHandler) obj;
        if (listener != null) {
            File file = this.file;
            if (file != null) {
                listener.handleFile(file);
            } else {
                // Reaching throw null raises a NullPointerException, so a null file fails at the
                // first non-null listener and later listeners are skipped.
                q.o.c.h.e();
                throw null;
            }
        } else {
            q.o.c.h.f("listener");
            throw null;
        }
    }
}
