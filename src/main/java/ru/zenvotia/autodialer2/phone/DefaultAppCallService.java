/*
 * Runs as a started foreground service that, on ACTION_START_SERVICE, feeds phone call-state
 * changes to the shared CallStateListener. On the same action it registers a receiver for the
 * countdown broadcast. onCreate shows the ongoing notification and sets the static isRunning flag
 * before any command arrives. The receiver brings MainActivity to the front and relays the
 * broadcast under a second action. ACTION_STOP_FOREGROUND_SERVICE removes the notification and
 * stops the service, and onDestroy unregisters the receiver and stops call-state listening.
 */
package ru.zenvotia.autodialer2.phone;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.dialer.call.CallStateListener;

import q.o.c.h;

import r.a.a;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;

public final class DefaultAppCallService extends Service{

    /**
     * A new receiver is created on each start command and registered on the application context,
     * so it is unregistered on that context too, both in onDestroy and before a restart replaces
     * it.
     */
    public BroadcastReceiver countDownReceiver;

    /**
     * The class's simple name serves as the channel id, so the channel created in onCreate and the
     * notification builder name the same channel.
     */
    public final String channelId =
            DefaultAppCallService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null) {
            h.f("intent");
            throw null;
        }
        // Binding is not supported. The service is driven only by intents handled in
        // onStartCommand.
        return null;
    }

    /**
     * This public static flag turns true once startForeground has run and false on the stop action
     * or in onDestroy.
     */
    public static boolean isRunning =false;

    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android O onward, so earlier versions skip this
        // step and rely on the builder's priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId, DefaultAppCallService.class.getSimpleName() + " Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager == null) {
                h.e();
                throw null;
            }
            manager.createNotificationChannel(channel);
        }
        final PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(),0,
                new Intent(), 0);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),channelId);
        try {
            // A failure in the builder setup is only logged, and the notification is still built
            // and shown below with whatever was set.
            notificationBuilder.setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_action_phone_outgoing)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);
            final Intent startIntent = new Intent(getApplicationContext(), DefaultAppCallService.class).setAction("ACTION_START_SERVICE");

        } catch (Exception e) {
            {
                final Object[] problems = {};
                a.d.b("BBB_15 e:" + e, problems);
            }
        }

        // Notification id 1 identifies the ongoing notification. isRunning turns true only after
        // the service is in the foreground.
        startForeground(1, notificationBuilder.build());
        isRunning=true;
    }

    public void onDestroy() {
        super.onDestroy();

        // If no start command ever set countDownReceiver, the null check throws inside this try
        // and is only logged, so call-state listening is still removed below.
        try {
            if (countDownReceiver == null) {
                h.g("receiverBroadcastHandleCountDown");
                throw null;
            }
            getApplicationContext().unregisterReceiver(countDownReceiver);
        }
        catch (Exception e){
            {
                final Object[] problems4 = {};
                a.d.b("BBB_14 e:" + e, problems4);
            }
        }
        // The call states followed since ACTION_START_SERVICE are not followed after the run.
        ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(CallStateListener.Companion.getInstance(getApplicationContext()), PhoneStateListener.LISTEN_NONE);

        isRunning=false;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] problems = {};
        a.d.a("LSC_ onStartCommand", problems);

        // A null intent or action does nothing. START_NOT_STICKY keeps the system from restarting
        // the service with a null intent after killing it.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "ACTION_START_SERVICE":
                        final CallStateListener.Companion callListenerCompanion = CallStateListener.Companion;
                        Context applicationContext = getApplicationContext();
                        h.b(applicationContext, "applicationContext");
                        CallStateListener callListener = callListenerCompanion.getInstance(applicationContext);

                        final Object telephonyService = getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        // If the telephony service is missing or of another type, listening is
                        // skipped, but the countdown receiver is still registered.
                        TelephonyManager telephonyManager =  (TelephonyManager) (telephonyService instanceof TelephonyManager ? telephonyService : null);
                        if (telephonyManager != null) {
                            if (callListener == null) {
                                final CallStateListener.Companion companion = CallStateListener.Companion;
                                Context applicationContext2 = getApplicationContext();
                                h.b(applicationContext2, "applicationContext");
                                callListener = companion.getInstance(applicationContext2);
                            }
                            // LISTEN_CALL_STATE sends call state changes to the listener.
                            // onDestroy turns this off with LISTEN_NONE for the listener that
                            // getInstance returns.
                            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }

                        // A second start replaces the receiver of the first, which goes first.
                        if (countDownReceiver != null) getApplicationContext().unregisterReceiver(countDownReceiver);
                        countDownReceiver = new BroadcastReceiver() {
                            public void onReceive(Context context, Intent i) {
                                if (context == null) {
                                    h.f("context");
                                    throw null;
                                }
                                if (i == null) {
                                    h.f("i");
                                    throw null;
                                }
                                // REORDER_TO_FRONT brings an existing MainActivity forward instead
                                // of creating another. NEW_TASK is needed because the service's
                                // startActivity runs outside an activity.
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // After MainActivity is asked to the front, the countdown
                                // broadcast is passed on as ACTION_BROADCAST_HANDLE_COUNTDOWN2.
                                context.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_HANDLE_COUNTDOWN2"));
                            }
                        };
                        if (countDownReceiver != null)
                            try {
                                if (countDownReceiver == null) {
                                    h.g("receiverBroadcastHandleCountDown");
                                    throw null;
                                }
                                // The receiver is not exported, so only broadcasts from this app
                                // with this action reach it. A registration failure is only
                                // logged.
                                ContextCompat.registerReceiver(getApplicationContext(), countDownReceiver, new IntentFilter("ru.zenvotia.autodialer2.ACTION_BROADCAST_HANDLE_COUNTDOWN"), ContextCompat.RECEIVER_NOT_EXPORTED);
                            } catch (Exception e4) {
                                {
                                    final Object[] problems4 = {};
                                    a.d.b("e:" + e4, problems4);
                                }
                            }


                        break;
                    case "ACTION_STOP_FOREGROUND_SERVICE":
                        // stopForeground(true) removes the notification, and stopSelf leads to
                        // onDestroy, which unregisters the receiver and stops call-state
                        // listening.
                        stopForeground(true);
                        stopSelf();
                        isRunning = false;
                        break;
                }
            }
        }
        return START_NOT_STICKY;
    }
}
