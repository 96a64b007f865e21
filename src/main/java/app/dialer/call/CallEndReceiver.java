/*
 * Reacts to a broadcast by stopping the owner's overlay service and then unregistering the owner's
 * receiver from the given context. The owner supplies both the action and the receiver to remove.
 */
package app.dialer.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CallEndReceiver extends BroadcastReceiver {
    public final CallStateListener owner;

    public CallEndReceiver(CallStateListener owner) {
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null context or intent never gets past these checks: the method exits by throwing.
        if (context == null) {
            q.o.c.h.f("context");
            throw null;
        }
        if (intent == null) {
            q.o.c.h.f("i");
            throw null;
        }
        owner.stopOverlayService();
        try {
            // With no receiver set nothing is unregistered. Any Exception from unregistering is
            // caught and logged, so onReceive does not throw.
            if (owner.receiver != null) {
                context.unregisterReceiver(owner.receiver);
            }
        } catch (Exception e) {
            String str = "BBB_14 e:" + e;
            Object[] objArr = new Object[0];
            r.a.a.d.b(str, objArr);
        }
    }
}
