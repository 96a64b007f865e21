// Stands for the remote config call that setConfigSettingsAsync runs: it applies the settings.
package n.b.c.o;

import java.util.concurrent.Callable;

public final class f implements Callable<Void> {
    private final g config;
    private final l settings;

    public f(g config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
        return null;
    }
}
