/*
 * Takes each call the system hands to this in-call service and decides its fate from shared static
 * state. When CallManager.callEnded is false the call is hung up at once. Otherwise the service
 * sets the starting audio route and registers two receivers that switch the speaker and mute from
 * app broadcasts. It then uses CallInfo.INSTANCE.state and the call's phone account to open
 * CallActivityCallByList or CallActivity, or to drop the call and dial the number again.
 * onCallRemoved clears the active call and unregisters both receivers, but only for the call that
 * onCallAdded made active.
 */
package ru.zenvotia.autodialer2.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.core.content.ContextCompat;

import app.dialer.call.CallInfo;
import app.dialer.call.CallManager;
import app.dialer.DualSimHelper;

import q.m.i.d;
import q.o.c.h;

import r.a.a;

public final class CallService extends InCallService {

    /**
     * This field is replaced on each accepted onCallAdded. onCallRemoved and the redial path
     * unregister whatever instance it holds at that moment.
     */
    public BroadcastReceiver speakerphoneReceiver;

    public BroadcastReceiver micReceiver;

    public CallService() {
    }

    @Override
    public void onCallAdded(Call call) {
        // A null call never gets past this check, and nothing is logged for it.
        if (call == null) {
            h.f("call");
            throw null;
        }
        Object[] FFF_7 = {};
        a.d.a("BBN_ onCallAdded", FFF_7);

        // While callEnded is false, the new call is disconnected with no receivers registered, no
        // audio route set and no screen opened.
        if (!CallManager.callEnded) {
            Object[] FFF_7X = {};
            a.d.a( "AAW_ here not idle", FFF_7X);
            call.disconnect();
        } else {
            // The starting route follows the stored speakerphone flag. Later changes arrive only
            // through the speakerphone receiver below.
            if (d.o(this).isSpeakerphoneEnabled())
                setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            else
                setAudioRoute(CallAudioState.ROUTE_EARPIECE);


            speakerphoneReceiver = new BroadcastReceiver() {

                public void onReceive(Context context, Intent intent) {
                    if (context == null) {
                        h.f("context");
                        throw null;
                    }
                    if (intent == null) {
                        h.f("i");
                        throw null;
                    }
                    Bundle b = intent.getExtras();
                    // getBoolean falls back to true when the key is missing, so extras without the
                    // key turn the speaker on. An intent with no extras at all leaves this null,
                    // and the null check below then throws.
                    Boolean isSpeakerphoneEnabled = null;
                    if (b != null)
                        isSpeakerphoneEnabled=b.getBoolean("is_speakerphone_enabled_action_", true);


                    final Object[] FFF_7 = {};
                    a.d.a("CCZ_ receiver_speakerphone isSpeakerphoneEnabled=" + String.valueOf(isSpeakerphoneEnabled), FFF_7);

                    if (isSpeakerphoneEnabled == null) {
                        h.e();
                        throw null;
                    }
                    if (isSpeakerphoneEnabled)
                        CallService.this.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                    else
                        CallService.this.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
                }
            };

            try {
                if (speakerphoneReceiver == null) {
                    h.g("receiverSpeakerphone");
                    throw null;
                }
                // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. A registration
                // failure is only logged, and the call goes on without speaker control.
                ContextCompat.registerReceiver(this, speakerphoneReceiver, new IntentFilter("ru.zenvotia.autodialer2.EXTRA_SPEAKERPHONE"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            catch (Exception e )
            {
                {
                    final Object[] problems = {};
                    a.d.b("e:" + e, problems);
                }
            }

            micReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context == null) {
                        h.f("context");
                        throw null;
                    }
                    if (intent == null) {
                        h.f("i");
                        throw null;
                    }
                    Bundle b = intent.getExtras();
                    // A missing key counts as enabled, which unmutes. No extras leaves null, and
                    // the check below throws.
                    Boolean isMicEnabled=null;
                    if (b != null)
                        isMicEnabled=b.getBoolean("is_mcrophon_enabled_action_", true);

                    final Object[] problems = {};
                    a.d.a("CCZ_ receiver_mic isMicEnabled=" + String.valueOf(isMicEnabled), problems);

                    if (isMicEnabled == null) {
                        h.e();
                        throw null;
                    }
                    // The flag is inverted for setMuted: an enabled mic means not muted.
                    if (isMicEnabled)
                        CallService.this.setMuted(false);
                    else
                        CallService.this.setMuted(true);
                }
            };



            try {
                if (micReceiver == null) {
                    h.g("receiverMic");
                    throw null;
                }
                ContextCompat.registerReceiver(this, micReceiver, new IntentFilter("ru.zenvotia.autodialer2.EXTRA_MICROPHONE"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            catch (Exception e) {
                {
                    final Object[] problems = {};
                    a.d.b("e:" + e, problems);
                }
            }

            // State 2 routes the call to the list screen. It is reset to 0 first, so the next
            // added call takes the other branch unless state is set to 2 again.
            if (CallInfo.INSTANCE.state==2){
                {
                    final Object[] problems = {};
                    a.d.a( "BBN_ here 1233", problems);
                }
                CallInfo.INSTANCE.state = 0;

                // Making this the active call is what lets onCallRemoved recognise it and
                // unregister the receivers when it ends.
                CallManager.setActiveCall(call);
                {
                    final Object[] problems = {};
                    a.d.a( "DDF_7 start in CallActivityByList", problems);
                }
                // SINGLE_TOP reuses a list screen already on top instead of stacking another.
                // NEW_TASK is required because the activity starts from a service, and the call's
                // address URI goes along as the intent data.
                Intent callScreenIntent = new Intent(this, CallActivityCallByList.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final Call.Details details = call.getDetails();
                h.b(details, "call.details");
                startActivity(callScreenIntent.setData(details.getHandle()));

            }
            else
            {
                Object[] problems = { call.getDetails().getAccountHandle() };
                a.d.a("AAW_ 2 call:%s", problems);

                final Call.Details details = call.getDetails();
                h.b(details, "call.details");
                // A call that already carries a phone account handle goes straight to
                // CallActivity, and state returns to 0.
                if (details.getAccountHandle() != null) {
                    CallInfo.INSTANCE.state = 0;

                    CallManager.setActiveCall(call);
                    Intent callScreenIntent = new Intent(this, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Call.Details details2 = call.getDetails();
                    h.b(details2, "call.details");
                    startActivity(callScreenIntent.setData(details2.getHandle()));

                } else {
                    // No phone account chosen: drop this call and place it again through ACTION_CALL
                    final Call.Details details2 = call.getDetails();
                    h.b(details2, "call.details");
                    // The address is read before disconnecting so the same number can be dialed
                    // again.
                    final Uri handle =details2.getHandle();
                    {
                        final Object[] problems2 = {};
                        a.d.a( "SSK_ numb=" + handle, problems2);
                    }
                    // The call is dropped before it is placed again, so the two never overlap.
                    // It never becomes the active call, so onCallRemoved keeps its receivers:
                    // they go here, before the placed-again call registers its own.
                    call.disconnect();
                    try {
                        unregisterReceiver(speakerphoneReceiver);
                        unregisterReceiver(micReceiver);
                    } catch (Exception e) {
                        a.d.b("e:" + e, new Object[0]);
                    }

                    Intent intentCall = null;

                    h.b(handle, "numb");

                    Context applicationContext = this.getApplicationContext();

                    h.b(applicationContext, "applicationContext");
                    {
                        final Object[] problems2 = {};
                        a.d.a("FFR_ makeCall", problems2);
                    }
                    // Any failure while building or starting the ACTION_CALL intent is only
                    // logged, and no screen opens for this number.
                    try {
                        intentCall = new Intent(Intent.ACTION_CALL, handle);
                        // On dual-SIM phones, DualSimHelper.applySimSlot adds the stored SIM
                        // number to the intent before it starts.
                        if (d.o(applicationContext).isDualSimPhone()) {
                            DualSimHelper.applySimSlot(applicationContext, intentCall, d.o(applicationContext).getSimNumber());
                        }
                        // State becomes 1 just before the call is placed again. The onCallAdded
                        // that follows resets it to 0 only if that call reaches a screen branch.
                        CallInfo.INSTANCE.state = 1;
                        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentCall);
                    } catch (Exception e) {
                        {
                            final Object[] problems2 = {};
                            a.d.b("SSK_ E:" + e, problems2);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onCallRemoved(Call call) {
        if (call == null) {
            h.f("call");
            throw null;
        }
        final Object[] problems = {};
        a.d.a("BBN_ onCallRemoved", problems);
        // currentCall is the call passed to setActiveCall in onCallAdded. Removing any other call,
        // such as one hung up for callEnded, changes nothing here.
        final Call currentCall = CallManager.currentCall;
        if (h.a(call, currentCall)) {
            {
                final Object[] problems2 = {};
                a.d.a("BBN_ call equals",problems2);
            }
            CallManager.setActiveCall(null);

            // Each unregister has its own try block, so a failure on the speakerphone receiver
            // still lets the mic receiver be released. Unregistering an unknown receiver throws,
            // and that is only logged.
            try {
                if (speakerphoneReceiver == null) {
                    h.g("receiverSpeakerphone");
                    throw null;
                }
                unregisterReceiver(speakerphoneReceiver);
            }
            catch (Exception e )
            {
                {
                    final Object[] problems3 = {};
                    a.d.b("e:" + e, problems3);
                }
            }
            try {
                if (micReceiver == null) {
                    h.g("receiverMic");
                    throw null;
                }
                unregisterReceiver(micReceiver);
            }
            catch (Exception e) {
                {
                    final Object[] problems3 = {};
                    a.d.b("e:" + e, problems3);
                }
            }
        }
    }

}
