package app.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * ContextCompat.registerReceiver(context, receiver, filter, RECEIVER_NOT_EXPORTED), which the
 * androidx.core of this build does not have: the flag where the platform takes flags (API 26+).
 */
public final class ReceiverCompat {
    public static Intent registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
