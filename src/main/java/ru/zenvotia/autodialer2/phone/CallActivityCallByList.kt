/*
 * Runs a list of call tasks one call at a time on a full-screen call screen. onCreate reads the
 * current task from a stored JSON string and builds the list, dialpad and buttons, and
 * startCalling places the call with ACTION_CALL. onStart subscribes to CallManager.callStates
 * through ListUpdateUiFunction, and onCallStateChanged redraws the screen for each state. Whether
 * an ended call moves the run on depends on hasPendingState and isPaused: stopCalling sets
 * hasPendingState and startCalling clears it. Helper listeners, timers and jobs receive the
 * activity and call back into its public members and companion functions.
 */
package ru.zenvotia.autodialer2.phone

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.telecom.Call
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.ViewIds
import app.calllist.adapter.CallByListAdapter
import app.calltask.data.CallTaskEntity
import app.calltask.data.CallTaskViewModel
import app.dialer.DualSimHelper
import app.dialer.core.util.DurationFormatter
import app.dialer.PremiumHelper
import app.dialer.call.CallCountdownTimer
import app.dialer.call.CallInfo
import app.dialer.call.CallManager
import app.dialer.call.CallStatusConsumer
import app.dialer.call.DigitEightByListClickListener
import app.dialer.call.DigitFiveByListClickListener
import app.dialer.call.DigitNineByListClickListener
import app.dialer.call.DigitSevenByListClickListener
import app.dialer.call.DigitSixByListClickListener
import app.dialer.call.DisconnectResultHandler
import app.dialer.call.DisconnectedCheck
import app.dialer.call.ExtDelayTimer
import app.dialer.call.ExtNumberDialCoroutine
import app.dialer.call.ImmersiveModeGuard
import app.dialer.call.InterstitialAdListener
import app.dialer.call.IsDisconnectedPredicate
import app.dialer.call.JumpToNextTaskJob
import app.dialer.call.ListKey0Listener
import app.dialer.call.ListKey1Listener
import app.dialer.call.ListKey2Listener
import app.dialer.call.ListKey3Listener
import app.dialer.call.ListKey4Listener
import app.dialer.call.ListKeyHashListener
import app.dialer.call.ListKeyStarListener
import app.dialer.call.ListFunctionResultConsumer
import app.dialer.call.UpdateNextButtonJob
import app.dialer.call.ListUpdateUiFunction

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import n.b.b.a.e.a.mk2

import q.m.i.d

import r.a.a

import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.ui.DialpadKeyButton

import io.reactivex.disposables.CompositeDisposable


/**
 * Ignores the back button, so the Finish button is the only way out of this screen. Subscriptions
 * are collected in disposables and cleared in onStart, in onDestroy and when call permissions are
 * refused.
 */
class CallActivityCallByList : AppCompatActivity() {

    /**
     * Counts down the task's duration. A new one is made on each dialing state after the old one
     * is cancelled. It is stopped by stopCalling, by an ended call, and by an answered call whose
     * task has isStopTimer "1".
     */
    private var timer: CountDownTimer? = null
    /**
     * Waits out the task's delay before its extension digits are sent. It is cancelled by
     * stopCalling and by any disconnect, so digits never reach a later call.
     */
    private var extDelayTimer: CountDownTimer? = null

    /**
     * Reset to totalCalls whenever a task is chosen. The dialing screen shows remainsCalls - 1,
     * and resuming from pause redials the same task only while this is above zero.
     */
    @JvmField var remainsCalls = 0
    /**
     * Parsed from the task's repetitions text; Integer.parseInt throws NumberFormatException on
     * text that is not a number.
     */
    var totalCalls = 0
    /**
     * Toggled by the pause button. While it is true, a call that ends by itself does not start the
     * next one.
     */
    @JvmField var isPaused = false
    /**
     * Holds the coroutine that sends extension digits at once, so stopCalling can cancel it.
     */
    var callJob: Job? = null
    /**
     * True from stopCalling, or from the first handled disconnect, until the next startCalling.
     * While it is true, a further disconnect does not start another move to the next task.
     */
    @JvmField var hasPendingState = false
    /**
     * Overwritten in onCreate from speakerphoneDefault and flipped by the speakerphone button.
     */
    var speakerphoneEnabled = true

    lateinit var recyclerViewCallProcedureByList: RecyclerView
    lateinit var viewModel: CallTaskViewModel

	lateinit var adapter: CallByListAdapter

    lateinit var currentCallTask: CallTaskEntity

    /**
     * Set only after interstitialAd was created in onCreate. It guards every use of the lateinit
     * interstitialAd, which would throw UninitializedPropertyAccessException if read unset.
     */
    var interstitialAdLoaded = false
    lateinit var interstitialAd: InterstitialAd

    /**
     * Counts startCalling calls in this activity instance and sets how often an ad is requested.
     */
    var startCallCount = 0
    /**
     * Set in the dialing branch of onCallStateChanged and reused by the active branch to build the
     * extension-delay text.
     */
    lateinit var formattedNumber: String

    private var dialpadVisible = false

    /**
     * Holds the Rx subscriptions for the state stream, for pending disconnects and for list
     * clicks.
     */
    @JvmField val disposables = CompositeDisposable()

    fun getViewById(id: Int): View = findViewById(id)

    fun startCallingFromCallback(context: Context) = startCalling(context)

    /**
     * Clears any typed digits and hides the keypad. Errors are caught and logged, so any call
     * state or click can use it freely.
     */
    fun hideDialpad(){
        try {
            val inputPanel = findViewById<TextView>(ViewIds.inputPanel)
            inputPanel.text = ""
            val dialpad = findViewById<View>(ViewIds.dialpad_callByList)
            dialpad.visibility = View.GONE
            dialpadVisible = false
        }catch (e:Exception){
            a.d.b("WWE_ E:$e")
        }
    }

    /**
     * Swaps the waiting panel for the dialing panel. Each dialing, ringing or active state calls
     * it.
     */
    fun showDialingPanel() {
        val layoutWaitingPanel = findViewById<RelativeLayout>(ViewIds.layoutWaitingPanel_callbylist)
        layoutWaitingPanel.visibility = View.GONE
        val layoutDialingPanel = findViewById<RelativeLayout>(ViewIds.layoutDialingPanel_callbylist)
        layoutDialingPanel.visibility = View.VISIBLE
    }

    /**
     * Starts one call for currentCallTask: it may first request an ad, then builds the dial string
     * and fires ACTION_CALL if both phone permissions are granted.
     */
    fun startCalling(context: Context){
        a.d.a("FDR_ DDF_7 startCalling")
        // Cleared here so that the next call's disconnect can move the run on again.
        hasPendingState = false
        startCallCount++
        a.d.a("TTP_ here 2 timesStartedCallProcedure=$startCallCount")
        // Premium users skip the whole ad block. Otherwise the interstitial stays off unless its
        // stored flag is true.
        if(!PremiumHelper.isWithoutAds(context)) {
            a.d.a("TTP_ here 3")
            val prefs = d.o(context)
            val interstitialEnabled = prefs.prefs.getBoolean("REMOTE_IS_ADS_INTERSTITIAL_1_ENABLED", false)
            if(interstitialEnabled){
                a.d.a("TTP_ here 4")
                val valueAfterTimesShowed = d.o(context).prefs.getLong("REMOTE_IS_ADS_INTERSTITIAL_1_VALUE_AFTER_TIMES_SHOWED", 30L)
                // With the default of 30, an ad is requested on the 30th, 60th, 90th call and so
                // on.
                if((startCallCount % valueAfterTimesShowed) == 0L){
                    a.d.a("TTP_ here 5")
                    try {
                        if (interstitialAdLoaded) {
                            a.d.a("TTP_ here 1")
                            // Only loads the ad; the listener set next receives its events.
                            interstitialAd.loadAd(AdRequest.Builder().build())
                            interstitialAd.setAdListener(InterstitialAdListener(this))
                        }
                    } catch (e: Exception) {
                        a.d.b(e.localizedMessage)
                    }
                }
            }
        }


        // In simMode 2 the extension is added to the dial string after a comma, which dialers
        // treat as a pause. For example, numberB "5551234" and extNumber "12" give
        // "tel:5551234,12". In simMode 1 the digits are sent as tones after answer instead.
        var number = currentCallTask.numberB
        if(currentCallTask.extNumber.isNotEmpty() && d.o(this).simMode == 2){
            number += ","+currentCallTask.extNumber
        }
        // simId is stored as text; toInt throws NumberFormatException on text that is not a
        // number, and this line sits outside the try.
        val simId = (currentCallTask.simId).toInt()
        a.d.a("FDR_ DDf_ BBN_ makeCall")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
                // The SIM slot is applied only on dual-SIM devices; otherwise the system default
                // line is used.
                if (d.o(this).hasDualSim) {
                    DualSimHelper.applySimSlot(context, callIntent, simId)
                }

                CallInfo.state = Call.STATE_RINGING
                startActivity(callIntent)
            } catch (e: Exception) {
                a.d.b("AAD_ e:$e")
            }
        }
        else{
            // Asks for both permissions with request code 1, then stops the run. Clearing
            // disposables also drops the state subscription made in onStart until onStart runs
            // again.
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE), 1)
            stopCalling()
            disposables.clear()
        }

    }

    /**
     * Suspends in the caller's coroutine. It appends an extension label, then for each character
     * it waits delayMillis, appends the character and plays its tone. For example, "12#" with a
     * 500 ms delay takes about 1.5 s. Views are touched only on Dispatchers.Main, and cancelling
     * the job stops it at the next delay.
     */
    suspend fun startDialExtNumber(extNumber:String){
        if(extNumber.isNotEmpty() && extNumber != "") {
            withContext(Dispatchers.Main) {
                (findViewById<TextView>(ViewIds.numberCallProcedure_callbylist)).append(" " + getString(R.string.ext_dot))
            }
            for(number in extNumber){
                delay(d.o(this).delayMillis)
                withContext(Dispatchers.Main) {
                    (findViewById<TextView>(ViewIds.numberCallProcedure_callbylist)).append("$number")
                }
                CallManager.playDtmfTone(number)
            }
        }
    }

    /**
     * Hangs up only when a call exists, but always resets the status UI to "call ended". It also
     * cancels any pending extension dialing, so digits are not sent into a later call. The end it
     * causes is left to its caller (hasPendingState until the next startCalling).
     */
    fun stopCalling() {
        a.d.a("FDR_ FFR_ stopCalling2")
        // Set before hanging up, so the disconnect that hangUp produces fails the !hasPendingState
        // check and does not start the next task.
        hasPendingState = true
        if (CallManager.currentCall != null)
        {
            CallManager.hangUp()
        }
        if(timer != null) {
            timer!!.cancel()
        }
        extDelayTimer?.cancel()
        // Stops the call clock and turns it red, so the time of the last call stays visible.
        val chronometer = findViewById<Chronometer>(ViewIds.chronometerCallStatus_callbylist)
        chronometer.stop()
        chronometer.setTextColor(getColor(R.color.myRed))
        (findViewById<TextView>(ViewIds.textviewCallStatus_callbylist)).visibility = View.VISIBLE
        (findViewById<TextView>(ViewIds.textviewCallStatus_callbylist)).setTextColor(getColor(R.color.myRed))
        (findViewById<TextView>(ViewIds.textviewCallStatus_callbylist)).text = getString(R.string.call_ended)
        (findViewById<ImageView>(ViewIds.imageStatusCall_callbylist)).setImageResource(R.drawable.phone_tube_hangup)

        try {
            // Cancels digits that were being sent at once with no delay.
            if(callJob != null) {
                callJob?.cancel()
            }

        } catch (e: Exception) {
            a.d.b("Error:$e")
        }
    }

    /**
     * Read on every state change; while it is false the Next button stays disabled and grey.
     */
    var nextButtonEnabled = true

    /**
     * Disables Next and greys it out; any call state other than dialing, ringing, active or
     * disconnected also does this.
     */
    fun disableNextButton() {
        (findViewById<Button>(ViewIds.buttonNext_callbylist)).isEnabled = false
        (findViewById<Button>(ViewIds.buttonNext_callbylist)).setBackgroundColor(getColor(R.color.americanSilver))
    }

    /**
     * Restores the pause look (red, pause icon, "pause" text) after resuming or after a list item
     * is clicked.
     */
    fun resetPauseButton() {
        (findViewById<Button>(ViewIds.buttonPause_callbylist)).setBackgroundColor(getColor(R.color.redFlat1))
        (findViewById<Button>(ViewIds.buttonPause_callbylist)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_playback_pause, 0, 0, 0)
        (findViewById<Button>(ViewIds.buttonPause_callbylist)).text = getString(R.string.pause)
    }

    /**
     * Makes the clicked task current, resets its repetition count, and calls it at once. The Next
     * button is then recomputed on IO from the new task's order.
     */
    fun jumpToClickedTask(callTaskClicked: CallTaskEntity, position: Int) {
            a.d.a("DDF_77 FDR_ DDf jumpToClickedTask")
            currentCallTask = callTaskClicked
            totalCalls = Integer.parseInt(currentCallTask.repetitions)
            remainsCalls = totalCalls
            startCalling(applicationContext)
            val currentOrder = currentCallTask.orderField
            GlobalScope.launch(Dispatchers.IO, block = UpdateNextButtonJob(this, currentOrder))
    }

    /**
     * Picks and starts the following task on Dispatchers.IO. It runs in GlobalScope, so it is not
     * cancelled with the activity.
     */
    fun playNextCall() {
        GlobalScope.launch(Dispatchers.IO, block = JumpToNextTaskJob(this))
    }

    /**
     * Redraws the screen for one call state. Dialing sets up the task display and duration timer,
     * disconnected may move the run on, and active starts the clock and extension dialing. The
     * shared button and panel rules for every state follow.
     */
    fun onCallStateChanged(callState: Int){
        a.d.a("FFD_ status=$callState")
        if(callState == Call.STATE_DIALING){
            a.d.a("DDF_ fgt Call.STATE_DIALING")
            // Finds the current task in the list by id. If it is not found, activePosition keeps
            // its previous value.
            val currentId = currentCallTask.id
            for (task in adapter.items) {
                if (currentId == task.id) {
                    adapter.activePosition = adapter.items.indexOf(task)
                    break
                }
            }
            a.d.a("DDF_ setActivePosition activePosition=" + adapter.activePosition)
            adapter.isLastPositionActive = adapter.activePosition == adapter.items.size - 1
            adapter.notifyDataSetChanged()
            val activePosition = adapter.activePosition
            (recyclerViewCallProcedureByList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(activePosition, 0)

            val durationTextView = findViewById<TextView>(ViewIds.durationCallProcedure_callbylist)
            durationTextView.text = DurationFormatter.formatDuration(applicationContext, currentCallTask.duration)

            // Built the same way as in startCalling, so the number shown matches the number
            // dialed, extension included.
            var phoneNumber = currentCallTask.numberB
            if(currentCallTask.extNumber.isNotEmpty() && d.o(this).simMode == 2){
                phoneNumber += ","+currentCallTask.extNumber
            }

            val context = applicationContext
            val number = phoneNumber
            a.d.a("GGT_ number=%s", number)
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // The SIM country code is uppercased, for example "ru" becomes "RU". If formatNumber
            // returns null for an unformattable number, the raw text is shown.
            formattedNumber = PhoneNumberUtils.formatNumber(number, tm.simCountryIso.uppercase(Locale.getDefault())) ?: number
            (findViewById<TextView>(ViewIds.numberCallProcedure_callbylist)).text = formattedNumber

            val name = currentCallTask.extNameB
            (findViewById<TextView>(ViewIds.nameCallProcedure_callbylist)).text = name
            // An empty name leaves the field INVISIBLE rather than GONE, so the layout does not
            // shift.
            if(!name.equals("")) {
                (findViewById<TextView>(ViewIds.nameCallProcedure_callbylist)).visibility = View.VISIBLE
            }
            else {
                (findViewById<TextView>(ViewIds.nameCallProcedure_callbylist)).visibility = View.INVISIBLE
            }

            if (totalCalls > 1) {
                (findViewById<TextView>(ViewIds.repetitionsCallProcedure_callbylist)).visibility = View.VISIBLE
                // For example, with totalCalls 3 and remainsCalls 3 this shows "remains calls: 2".
                // When remainsCalls is 1 it shows the last-call text. Single-call tasks hide the
                // line.
                val remainingAfterThis = remainsCalls - 1
                val remainsText = if (remainingAfterThis == 0) {
                    getString(R.string.last_call)
                } else {
                    getString(R.string.remains_calls) + ": " + remainingAfterThis
                }
                (findViewById<TextView>(ViewIds.repetitionsCallProcedure_callbylist)).text = remainsText
            }
            else {
                (findViewById<TextView>(ViewIds.repetitionsCallProcedure_callbylist)).visibility = View.GONE
            }

            if (d.o(this).hasDualSim) {
                (findViewById<ImageView>(ViewIds.imageSimId_callbylist)).visibility = View.VISIBLE
                (findViewById<ImageView>(ViewIds.imageSimId_callbylist)).setImageResource(if (currentCallTask.simId == "1") R.drawable.sim2 else R.drawable.sim1)
            }
            else{
                (findViewById<ImageView>(ViewIds.imageSimId_callbylist)).visibility = View.GONE
            }


            (findViewById<Chronometer>(ViewIds.chronometerCallStatus_callbylist)).visibility = View.GONE
            (findViewById<ImageView>(ViewIds.imageStatusCall_callbylist)).visibility = View.GONE

            val typedValue = TypedValue()
            theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
            val textColorPrimaryValue = typedValue.data
            // typedValue.data is used as the style to read textColorPrimary from. The default -1
            // is opaque white if the attribute is absent.
            val attributes = obtainStyledAttributes(textColorPrimaryValue, intArrayOf(android.R.attr.textColorPrimary))
            val color = attributes.getColor(0, -1)
            attributes.recycle()
            (findViewById<TextView>(ViewIds.textviewCallStatus_callbylist)).setTextColor(color)
            (findViewById<TextView>(ViewIds.textviewCallStatus_callbylist)).text = getString(R.string.calling_status)


            val duration = currentCallTask.duration
            a.d.a("DWC_ duration=$duration")
            // The old timer is cancelled first, so two countdowns never run for one call.
            timer?.cancel()
            // A blank duration, "-1", or text that toLong cannot parse leaves no timer running.
            // Any other number starts one that ticks every 1000 ms.
            if (duration.trim() != "") {
                try {
                    if (duration.toLong() != -1L) {
                        a.d.a("DWC_ dur start timer durat=${duration.toLong()}")
                        timer = CallCountdownTimer(this, duration, duration.toLong(), 1000L)
                        timer?.start()
                    } else {
                        timer?.cancel()
                    }
                } catch (e: Exception) {
                    timer?.cancel()
                }
            } else {
                timer?.cancel()
            }


        }

        if (callState == Call.STATE_DISCONNECTED) {
            a.d.a("DDF_ FDR_ DDf Call.STATE_DISCONNECTED")
            // An ended call takes no extension digits, however it ended.
            extDelayTimer?.cancel()
            // A call that ended by itself moves the run on as the duration timer's end does.
            if (!hasPendingState && !isPaused) {
                // Set at once, so repeated disconnected emissions do not add a second handler.
                hasPendingState = true
                timer?.cancel()
                // Waits for a disconnected state on callStateSubject, delays it 2 s, takes only
                // the first, and hands it to DisconnectResultHandler. It is added to disposables,
                // so onStart and onDestroy drop it if it has not fired yet.
                disposables.add(CallManager.callStateSubject.filter(DisconnectedCheck.INSTANCE).delay(2L, TimeUnit.SECONDS).firstElement().subscribe(DisconnectResultHandler<Int>(this)))
            }
        }

        if (callState == Call.STATE_ACTIVE) {
            a.d.a("DDF_ Call.STATE_ACTIVE")
            (findViewById<ImageView>(ViewIds.imageStatusCall_callbylist)).visibility = View.VISIBLE
            (findViewById<ImageView>(ViewIds.imageStatusCall_callbylist)).setImageResource(R.drawable.phone_tube_green)
            (findViewById<TextView>(ViewIds.textviewCallStatus_callbylist)).visibility = View.GONE


            (findViewById<Chronometer>(ViewIds.chronometerCallStatus_callbylist)).visibility = View.VISIBLE

            // The base is set to now, so the clock counts talk time from the moment the call is
            // answered.
            findViewById<Chronometer>(ViewIds.chronometerCallStatus_callbylist).base = SystemClock.elapsedRealtime()

            findViewById<Chronometer>(ViewIds.chronometerCallStatus_callbylist).start()
            findViewById<Chronometer>(ViewIds.chronometerCallStatus_callbylist).setTextColor(getColor(R.color.colorAccent))

            // With isStopTimer "1", the duration limit ends on answer and the call lasts until
            // someone hangs up.
            if(currentCallTask.isStopTimer == "1"){
                timer?.cancel()
                val durationTextView = findViewById<TextView>(ViewIds.durationCallProcedure_callbylist)
                durationTextView.text = getString(R.string.call_duration_is_stopped)
            }

            // Only simMode 1 sends the extension as tones after answer; in simMode 2 it is already
            // in the dial string.
            if (d.o(this).simMode == 1) {
                val extNumber = currentCallTask.extNumber
                // "0" sends the digits at once. Any other value is read as milliseconds, and a
                // parse failure leaves 0 but still takes the timer path. For example, "3000" shows
                // "… 3 sec" under the number.
                if (currentCallTask.extNumDelBefore != "0") {
                    val delayBefore = Ref.LongRef()
                    delayBefore.element = 0L
                    try {
                        delayBefore.element = currentCallTask.extNumDelBefore.trim().toLong()
                    } catch (e: Exception) {
                        a.d.b(e.localizedMessage)
                    }
                    val txt = "$formattedNumber \n" + getString(R.string.delay_before_ext) + " " + (delayBefore.element / 1000).toString() + " " + getString(R.string.sec)
                    (findViewById<TextView>(ViewIds.numberCallProcedure_callbylist)).text = txt
                    // The delay is passed as a Ref, so ExtDelayTimer gets the holder rather than a
                    // copy of the value. It is kept so stopCalling and an ended call cancel it.
                    extDelayTimer = ExtDelayTimer(this, extNumber, delayBefore, delayBefore.element, 1000L).start()
                } else {
                    // Runs on Dispatchers.IO and is kept in callJob so stopCalling can cancel it.
                    callJob = CoroutineScope(Dispatchers.IO).launch(block = ExtNumberDialCoroutine(this, extNumber))
                }
            }
        }

        // Next is usable during dialing, ringing, active and disconnected, but only while
        // nextButtonEnabled is true. Any other state, such as connecting or holding, disables it.
        if (callState == Call.STATE_DIALING
            || callState == Call.STATE_RINGING
            || callState == Call.STATE_ACTIVE
            || callState == Call.STATE_DISCONNECTED
        ) {
            if(nextButtonEnabled) {
                (findViewById<Button>(ViewIds.buttonNext_callbylist)).isEnabled = true
                (findViewById<Button>(ViewIds.buttonNext_callbylist)).setBackgroundColor(getColor(R.color.greenFlat1))
            }
            else{
                disableNextButton()
            }
        } else {
            disableNextButton()
        }


        // The hang-up button is made INVISIBLE rather than GONE when no call is live, so the
        // layout keeps its place.
        if (callState == Call.STATE_DIALING
            || callState == Call.STATE_RINGING
            || callState == Call.STATE_ACTIVE){
            callInactive = false
            showDialingPanel()

            findViewById<FloatingActionButton>(ViewIds.buttonHangup_callbylistt).visibility = View.VISIBLE
        }
        else {
            callInactive = true
            findViewById<FloatingActionButton>(ViewIds.buttonHangup_callbylistt).visibility = View.INVISIBLE
        }

        // The keypad works only on an answered call; any other state greys it out and closes an
        // open dialpad.
        if (callState == Call.STATE_ACTIVE){
            (findViewById<ImageButton>(ViewIds.buttonKeypad_callbylist)).backgroundTintList = null
            (findViewById<ImageButton>(ViewIds.buttonKeypad_callbylist)).isEnabled = true
        }
        else {
            (findViewById<ImageButton>(ViewIds.buttonKeypad_callbylist)).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.neonGray))
            (findViewById<ImageButton>(ViewIds.buttonKeypad_callbylist)).isEnabled = false
            hideDialpad()
        }
    }

    /**
     * Set on every state change: false while dialing, ringing or active, true otherwise.
     */
    var callInactive = false

    /**
     * Switches to the clicked task. It subscribes for a disconnected state before stopCalling
     * hangs up, so the resulting disconnect is seen, and 1 s later CallStatusConsumer receives the
     * clicked task and position. Because stopCalling sets hasPendingState, that disconnect does
     * not also start the next task. The run is unpaused.
     */
    fun onCallItemClicked( callTaskClicked: CallTaskEntity, position: Int ){
        a.d.a("DDF_ FDR_ DDf clickItemAction clicked position=$position")
        val disp = CallManager.callStates.filter(IsDisconnectedPredicate.INSTANCE).delay(1, TimeUnit.SECONDS).firstElement().subscribe(
            CallStatusConsumer<Int>(this, callTaskClicked, position))
        disposables.add(disp)
        hideDialpad()
        isPaused = false
        resetPauseButton()
        stopCalling()
    }

    override fun onBackPressed() {
        // do nothing
    }

    /**
     * Sets sticky immersive full-screen flags; ImmersiveModeGuard is given the same flags and is
     * called whenever system UI visibility changes.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
        val visibilityGuard = ImmersiveModeGuard(decorView, uiOptions)
        decorView.setOnSystemUiVisibilityChangeListener(visibilityGuard)

        setContentView(R.layout.activity_call_callbylist)


        // Resolves the theme's primary text color in the same way as the dialing branch and hands
        // it to the adapter.
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
        val textColorPrimaryValue = typedValue.data
        val attributes = obtainStyledAttributes(textColorPrimaryValue, intArrayOf(android.R.attr.textColorPrimary))
        val colorPrimary = attributes.getColor(0, -1)
        attributes.recycle()

        recyclerViewCallProcedureByList = findViewById(R.id.recyclerViewCallProcedureByList)

        adapter = CallByListAdapter(applicationContext, this, colorPrimary)
        recyclerViewCallProcedureByList.adapter = adapter
        recyclerViewCallProcedureByList.layoutManager = LinearLayoutManager(applicationContext)

        viewModel = ViewModelProvider(this).get(CallTaskViewModel::class.java)
		// Each new sorted task list replaces the adapter's items in full; a null list is skipped.
		viewModel.callTasksSorted.observe(this) { callTasks ->
            callTasks?.let {

				adapter.items = it
				adapter.notifyDataSetChanged()

            }
        }

        // Gson returns null for a null string, so the task must be stored under this key before
        // the activity starts.
        val callTaskJson = d.o(this).prefs.getString("current_calltask_for_calling_in_call_list", null)
        currentCallTask = Gson().fromJson(callTaskJson, CallTaskEntity::class.java)

        a.d.a("DDF_3 currentOrder=" + currentCallTask.orderField)

        // Every repetition counter starts from the stored task's repetitions.
        totalCalls = Integer.parseInt(currentCallTask.repetitions)
        remainsCalls = totalCalls
        a.d.a("VVD_ remainsCalls=" + remainsCalls)
        a.d.a("DFC_ firstNumber=" + currentCallTask.numberB)

        adapter.onItemClickListener = { callTaskClicked, position ->

            a.d.a("TAG_ GGA_ clicked number= " +  callTaskClicked.numberB)
            onCallItemClicked( callTaskClicked, position)
        }


        val buttonFinish = findViewById<Button>(ViewIds.buttonFinish_callbylist)
        // CallButtonClickListener kind 0 finishes, kind 1 pauses or resumes, and kind 2 toggles
        // the speakerphone.
        buttonFinish.setOnClickListener(CallButtonClickListener(0, this))

        val buttonPause = findViewById<Button>(ViewIds.buttonPause_callbylist)
        buttonPause.setOnClickListener(CallButtonClickListener(1, this))

        // The speaker icon starts from the stored default and is flipped by the speakerphone
        // button.
        speakerphoneEnabled = d.o(this).speakerphoneDefault
        if (speakerphoneEnabled) {
            findViewById<ImageButton>(ViewIds.buttonSpeakerphone_callbylist).setImageResource(R.drawable.ic_volume_up)
        } else {
            findViewById<ImageButton>(ViewIds.buttonSpeakerphone_callbylist).setImageResource(R.drawable.ic_volume_mute)
        }
        val buttonSpeakerphone = findViewById<ImageButton>(ViewIds.buttonSpeakerphone_callbylist)
        buttonSpeakerphone.setOnClickListener(CallButtonClickListener(2, this))

        val context = applicationContext
        // Ads are set up only for non-premium users. If setup throws, interstitialAdLoaded stays
        // false, so startCalling never touches interstitialAd.
        try {
            if(!PremiumHelper.isWithoutAds(context)) {
                mk2.e().c(context, null, null)
                interstitialAd = InterstitialAd(context)
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                interstitialAdLoaded = true
            }
        }
        catch(e:Exception){
            a.d.b(e.localizedMessage)
        }


        val anim_slide_down = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        val anim_slide_up = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)

        val buttonKeypad = findViewById<ImageButton>(ViewIds.buttonKeypad_callbylist)
        // Opening shows the dialpad before it slides up. Closing flips the flag at once but sets
        // GONE only when the slide-down ends, so the animation stays visible; the listener is
        // replaced on each close.
        buttonKeypad.setOnClickListener {
            val animation : Animation
            if (!dialpadVisible) {
                dialpadVisible = true
                animation = anim_slide_up
                val dialpad = findViewById<View>(ViewIds.dialpad_callByList)
                dialpad.visibility = View.VISIBLE

            } else {
                dialpadVisible = false
                animation = anim_slide_down

                anim_slide_down.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        val node = findViewById<View>(ViewIds.dialpad_callByList)
                        node.visibility = View.GONE
                    }
                })
            }

            val dialpadll = findViewById<LinearLayout>(ViewIds.dialpadLL_callByList)
            dialpadll.startAnimation(animation)
        }


        val callActivityLayout = findViewById<RelativeLayout>(ViewIds.callByListActivityLayout)
        // The three arrays are parallel: index i is the same key in each, in the order 0 to 9,
        // then *, then #.
        val rowIds = intArrayOf(R.id.dialZero,R.id.dialOne,R.id.dialTwo, R.id.dialThree,R.id.dialFour,R.id.dialFive,R.id.dialSix,R.id.dialSeven,R.id.dialEight,R.id.dialNine,R.id.dialAsterisk,R.id.dialSharp)
        val numberIds = intArrayOf(R.string.dialpad_0_number, R.string.dialpad_1_number, R.string.dialpad_2_number, R.string.dialpad_3_number, R.string.dialpad_4_number, R.string.dialpad_5_number, R.string.dialpad_6_number, R.string.dialpad_7_number, R.string.dialpad_8_number, R.string.dialpad_9_number, R.string.dialpad_star_number, R.string.dialpad_pound_number)
        val lettersIds = intArrayOf(R.string.dialpad_0_letters, R.string.dialpad_1_letters, R.string.dialpad_2_letters, R.string.dialpad_3_letters, R.string.dialpad_4_letters, R.string.dialpad_5_letters, R.string.dialpad_6_letters, R.string.dialpad_7_letters, R.string.dialpad_8_letters, R.string.dialpad_9_letters, R.string.dialpad_star_letters, R.string.dialpad_pound_letters)
        val resources = resources
        for ((i, rowId) in rowIds.withIndex()) {
            // Throws ClassCastException if a row in the layout is not a DialpadKeyButton.
            val digitButtonHolder = callActivityLayout.findViewById<View>(rowId) as DialpadKeyButton

            digitButtonHolder.setLayoutParams(TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT))
            val numberIdString = resources.getString(numberIds[i])
            (digitButtonHolder.findViewById<View>(R.id.dialpad_key_number) as TextView).text = numberIdString
            digitButtonHolder.contentDescription = numberIdString

            val lettersButton = digitButtonHolder.findViewById<View>(R.id.dialpad_key_letters) as TextView
            lettersButton.text = resources.getString(lettersIds[i])

            // The 0, * and # keys get their letter line shrunk to dialpad_key_null_size.
            if (rowId == R.id.dialZero || rowId == R.id.dialAsterisk || rowId == R.id.dialSharp) {
                lettersButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dialpad_key_null_size))
            }
        }

        // All listeners

        (findViewById<View>(ViewIds.dialOne)).setOnClickListener(ListKey1Listener(this))
        (findViewById<View>(ViewIds.dialTwo)).setOnClickListener(ListKey2Listener(this))
        (findViewById<View>(ViewIds.dialThree)).setOnClickListener(ListKey3Listener(this))
        (findViewById<View>(ViewIds.dialFour)).setOnClickListener(ListKey4Listener(this))
        (findViewById<View>(ViewIds.dialFive)).setOnClickListener(DigitFiveByListClickListener(this))
        (findViewById<View>(ViewIds.dialSix)).setOnClickListener(DigitSixByListClickListener(this))
        (findViewById<View>(ViewIds.dialSeven)).setOnClickListener(DigitSevenByListClickListener(this))
        (findViewById<View>(ViewIds.dialEight)).setOnClickListener(DigitEightByListClickListener(this))
        (findViewById<View>(ViewIds.dialNine)).setOnClickListener(DigitNineByListClickListener(this))
        (findViewById<View>(ViewIds.dialZero)).setOnClickListener(ListKey0Listener(this))
        (findViewById<View>(ViewIds.dialAsterisk)).setOnClickListener(ListKeyStarListener(this))
        (findViewById<View>(ViewIds.dialSharp)).setOnClickListener(ListKeyHashListener(this))

    }

    /**
     * Hangs up any live call and drops every subscription, so no pending disconnect handler can
     * start a call after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        a.d.a("DDF_11 onDestroy")

        stopCalling()
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        a.d.a("DDF_7 onPause")
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen on while calls run; the flag is added again on each resume.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        a.d.a("DDF_7 onResume")
    }

    override fun onStart() {
        super.onStart()

        a.d.a("DDF_ onStart")
        // Clears earlier subscriptions first, including pending disconnect handlers, so returning
        // to the screen does not leave two state subscriptions.
        disposables.clear()

        val currentOrder = currentCallTask.orderField
        GlobalScope.launch(Dispatchers.IO, block = UpdateNextButtonJob(this, currentOrder))
        
        a.d.a("DDF_10 currentCallProcedure")

        val endCallButton = findViewById<FloatingActionButton>(ViewIds.buttonHangup_callbylistt)
        // CallByListClickListener kind 0 handles hang-up and kind 1 handles Next; both are rebound
        // on each start.
        endCallButton.setOnClickListener(CallByListClickListener(0, this))

        findViewById<Button>(ViewIds.buttonNext_callbylist)
            .setOnClickListener(CallByListClickListener(1, this))


        val observableUpdateUi = CallManager.callStates
        val updateUi = ListUpdateUiFunction(this)
        // Every call state is passed through ListUpdateUiFunction and then
        // ListFunctionResultConsumer.
        val disp = observableUpdateUi.subscribe(ListFunctionResultConsumer(updateUi))
        disposables.add(disp)
    }

    /**
     * Static entry points that take the activity explicitly, for helper classes that reach it from
     * outside.
     */
    companion object {
        @JvmStatic fun hideDialpadFromList(activity: CallActivityCallByList) = activity.hideDialpad()
        @JvmStatic fun showDialingPanelFromList(activity: CallActivityCallByList) = activity.showDialingPanel()
        @JvmStatic fun jumpToClickedTask(activity: CallActivityCallByList, task: CallTaskEntity, position: Int) = activity.jumpToClickedTask(task, position)
        @JvmStatic fun playNextCall(activity: CallActivityCallByList) = activity.playNextCall()
        @JvmStatic fun onCallStateChanged(activity: CallActivityCallByList, state: Int) = activity.onCallStateChanged(state)
        @JvmStatic fun getAdapter(activity: CallActivityCallByList) = activity.adapter
        @JvmStatic fun getCurrentCallTask(activity: CallActivityCallByList) = activity.currentCallTask
    }
}
