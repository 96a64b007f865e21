// Stands for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings; b_2 is its Builder, c the minimum fetch interval in seconds.
package n.b.c.o;

public final class l {
    final long minimumFetchIntervalInSeconds;

    public l(b_2 builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.c;
    }

    public static final class b_2 {
        public long c = 43200L;
    }
}
