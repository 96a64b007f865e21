/*
 * Base of the app's Room databases, giving Java code the transaction steps.
 */
package m.s;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

/**
 * androidx.room.RoomDatabase under its short name: b() asserts a background thread, c() begins a
 * transaction, l() marks it successful, g() ends it; e is the invalidation tracker.
 */
public abstract class k_2 extends RoomDatabase {
    /**
     * Set after RoomDatabase's constructor has built the tracker, since subclass fields initialize
     * after the superclass constructor.
     */
    public final InvalidationTracker e = getInvalidationTracker();

    public void b() {
        assertNotMainThread();
    }

    public void c() {
        beginTransaction();
    }

    public void l() {
        setTransactionSuccessful();
    }

    /**
     * Call g in a finally block after c; unless l ran first, the transaction rolls back.
     */
    public void g() {
        endTransaction();
    }
}
