/*
 * Runs the full-screen in-call screen. It reads the dialled number from the launching intent's
 * data URI and formats it for display. A background coroutine looks up a country name for the
 * number's prefix. It also wires the speaker, mic, dialpad, answer and hang-up controls.
 * CallManager.callStates drives the screen: onStart subscribes updateCallState to every state and
 * onStop clears those subscriptions, so each state change repaints the status, background pulse,
 * ripples, button availability and contact name. State 4 of a call that did not ring can start the
 * duration countdown and send the extension digits; onDisconnected, which the countdown's finish
 * also calls, ends the call and finishes the activity two seconds after state 7.
 */
package ru.zenvotia.autodialer2.phone

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.os.SystemClock
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import app.dialer.call.BackgroundColorListener
import app.dialer.call.CallFinishConsumer
import app.dialer.call.CallInfo
import app.dialer.call.CallManager
import app.dialer.call.CallRevealListener
import app.dialer.call.DigitEightClickListener
import app.dialer.call.DigitNineClickListener
import app.dialer.call.DigitSevenClickListener
import app.dialer.call.DigitSixClickListener
import app.dialer.call.DisconnectedPredicate
import app.dialer.call.ExtDelayCountdown
import app.dialer.call.ExtDialTicker
import app.dialer.call.ImmersiveModeGuard
import app.dialer.call.Key0Listener
import app.dialer.call.Key1Listener
import app.dialer.call.Key2Listener
import app.dialer.call.Key3Listener
import app.dialer.call.Key4Listener
import app.dialer.call.Key5Listener
import app.dialer.call.KeyHashListener
import app.dialer.call.KeyStarListener
import app.dialer.extensions.callStateToString
import app.dialer.extensions.config
import app.dialer2.Countdown
import app.dialer.utils.CountryCodes
import app.dialer.DialerUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.ui.DialpadKeyButton
import ru.zenvotia.autodialer2.ui.ripple.RippleBackground

import timber.log.Timber

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Implements SensorEventListener itself so onResume can register this activity for proximity
 * readings; its UI state lives in the fields below and is read and written both by instance
 * methods and by the static updateCallState in the companion.
 */
class CallActivity : AppCompatActivity(), SensorEventListener {
    /**
     * Set true only by updateCallState on state 2 and reset to false in onStart; on state 4 it
     * chooses between stopping the ripples (true) and starting the countdown and extension dialing
     * (false), and it gates the ended styling on state 7.
     */
    var isRinging = false

    /**
     * Mirrors the mic button: starts true, and each tap flips it, swaps the icon and broadcasts
     * the new value under the EXTRA_MICROPHONE action.
     */
    var isMicOn = true

    /**
     * Text shown in numberInfo: pureNumber passed through PhoneNumberUtils.formatNumber for the
     * SIM's country, or pureNumber itself when that returns null, with an extension line added in
     * mode 2; the prefix lookup splits this string on spaces.
     */
    private var preparedNumber = ""

    /**
     * The filtered number cut at its first comma, e.g. "+79123456789,101" becomes "+79123456789";
     * used for formatting, the prefix checks and the contact lookup.
     */
    private var pureNumber = ""

    /**
     * Extension digits waiting to be sent as DTMF in mode 1; copied from CallInfo.extNumber in
     * onCreate and emptied once state 4 takes them, so an empty value means nothing is left to
     * send.
     */
    var extNumber = ""

    /**
     * Null when the device reports no proximity sensor; onResume then skips registration and the
     * wake lock is never acquired.
     */
    private var proximitySensor: Sensor? = null

    /**
     * Holds the callStates subscriptions from onStart and onDisconnected; onStop clears them, and
     * clear leaves the container usable when onStart adds to it again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Toggled by the dialpad button: false means the next tap slides the pad in, true means it
     * slides it out.
     */
    private var dialpadShown = false

    /**
     * Guards startDurationTimer so a second call while a countdown runs does not create another;
     * stopDurationTimer resets it to false.
     */
    private var durationStarted = false

    /**
     * Proximity screen-off lock created in onCreate and left null if creation threw;
     * onSensorChanged acquires and releases it and onPause releases it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private lateinit var sensorManager: SensorManager

    /**
     * Coroutine that sends extension digits when no pre-delay is configured; onDisconnected
     * cancels it, which stops dialExtNumber at its next suspension.
     */
    var dialExtJob: Job? = null

    /**
     * Assigned only when a countdown is actually started, so every cancel of it sits in a
     * try/catch for the case where it was never assigned.
     */
    private lateinit var durationTimer: CountDownTimer
    /**
     * Holds either an ExtDelayCountdown (mode 2, from onCreate) or an ExtDialTicker (mode 1, from
     * state 4); any earlier instance is cancelled before a new one is stored, and onDisconnected
     * cancels it.
     */
    private lateinit var extDialTimer: Countdown

    /**
     * Set true by updateCallState for every state other than 1, 2 and 9.
     */
    var isCallEnded = false

    // The background pulse of states 1, 2 and 9; the other states cancel it.
    var backgroundAnimator: ValueAnimator? = null

    /**
     * The data URI's specific part with everything except digits, '+', '*', '#' and ',' removed,
     * comma part included; only logged here.
     */
    private var rawNumber = ""

    lateinit var rectAnswer: Rect

    /**
     * Kept after onCreate uses it to create the wake lock.
     */
    private var powerManager: PowerManager? = null


    /**
     * Set in onStart to half the screen width; revealY below is half the height, and both are
     * logged on state 4.
     */
    @JvmField var revealX: Int = 0

    @JvmField var revealY: Int = 0

    /**
     * Initialised from config.speakerphoneEnabled in onCreate; the speaker button flips it and
     * disableSpeakerphone forces it false.
     */
    private var isSpeakerOn = true

    @JvmField var rectHangup: Rect? = null

    @JvmField var revealDone = false

    @JvmField var answerOutside = false

    var isAnswered = false

    /**
     * Performs a fresh findViewById on each call; no view is stored.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    /**
     * Forces the speaker off: clears the flag, shows the muted icon and broadcasts false under the
     * EXTRA_SPEAKERPHONE action. updateCallState calls it on state 2, so an incoming call starts
     * with the speaker off whatever the configured default.
     */
    fun disableSpeakerphone() {
        this.isSpeakerOn = false
        (findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonSpeakerphone) as ImageButton).setImageResource(ru.zenvotia.autodialer2.R.drawable.ic_volume_mute)
        // The speaker button's own broadcast uses the same action and extra key, so a receiver
        // sees one key for both directions.
        this.sendBroadcast(Intent("ru.zenvotia.autodialer2.EXTRA_SPEAKERPHONE").putExtra("is_speakerphone_enabled_action_", false))
    }

    /**
     * Cancels the countdown, clears durationStarted so a later startDurationTimer may create a new
     * one, and hides the duration row; runs from the cancel button, from onDisconnected and when
     * the configured total is -1.
     */
    fun stopDurationTimer() {
        this.durationStarted = false
        // durationTimer is lateinit, so if no countdown was ever created reading it throws; the
        // catch only logs, and the row is still hidden below.
        try {
            this.durationTimer.cancel()
        } catch (exception: Exception) {
            Timber.e("E:" + exception)
        }

        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.callDurationInfoRL) as RelativeLayout).visibility = View.INVISIBLE

    }

    /**
     * Shows and starts the call-length countdown when config.callDurationEnabled is set, otherwise
     * hides the row. It is called on state 1 when durationFromDialing is set, or else on state 4
     * of a call that did not ring; when the countdown reaches zero it calls onDisconnected.
     */
    private fun startDurationTimer() {
        if (config.callDurationEnabled) {
            (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.callDurationInfoRL) as RelativeLayout).visibility = View.VISIBLE
            try {
                if (!this.durationStarted) {
                    // Adds the configured parts into one total: 0 h, 2 min and 30 s give 30 + 2 *
                    // 60 + 0 * 3600 = 150 seconds.
                    val totalSeconds: Long = (config.durationSeconds
                            + 60 * config.durationMinutes
                            + 60 * 60 * config.durationHours).toLong()
                    // A total of exactly -1 starts no countdown and goes through stopDurationTimer
                    // instead.
                    if (totalSeconds == -1L) {
                        stopDurationTimer()
                    } else {
                        Timber.d("DDH_ dur start timer durat=" + totalSeconds)
                        // Counts down totalSeconds * 1000 ms in 1000 ms steps; with 150 seconds
                        // that is 150000 ms, ticking once a second into callDurationInfo1.
                        this.durationTimer = object : CountDownTimer(totalSeconds * 1000L, 1000L) {

                            override fun onTick(millisUntilFinished: Long) {
                                // The remaining milliseconds go to
                                // DialerUtils.formatDurationString as a string, and its result is
                                // shown as is.
                                val formattedDuration: String = DialerUtils.formatDurationString(this@CallActivity.applicationContext, millisUntilFinished.toString())
                                ((this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.callDurationInfo1) as TextView)).text = formattedDuration
                            }

                            override fun onFinish() {
                                Timber.d("DDF_9 onFinish countdowntimer")
                                // Reaching zero ends the call by the same path the disconnect
                                // handling uses.
                                this@CallActivity.onDisconnected()
                            }
                        }
                        // Marked before the start so a repeated state 1 or 4 cannot create a
                        // second countdown.
                        this.durationStarted = true
                        this.durationTimer.start()
                    }
                }
            } catch (exception: Exception) {
                Timber.e("e:" + exception)
            }
        } else {
            (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.callDurationInfoRL) as RelativeLayout).visibility = View.INVISIBLE
        }
        // The cancel button's listener is attached on every call, including when the duration
        // feature is off, so a tap always reaches stopDurationTimer.
        this.findViewById<View>(ru.zenvotia.autodialer2.R.id.cancelDurationCallActivity).setOnClickListener { v: View? ->
            this@CallActivity.stopDurationTimer()
        }
    }

    /**
     * Switches the screen to its ended look and ends the call. It hides the dialpad and button
     * panel, turns the status and chronometer red, blackens the background, stops the duration
     * countdown, hangs up through CallManager and cancels any pending extension dialing. The
     * subscription it adds is what finishes the activity.
     */
    fun onDisconnected() {
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.dialpad) as View).visibility = View.GONE
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.lowerBackground) as View).visibility = View.GONE
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.faceNumberRL) as RelativeLayout).visibility = View.VISIBLE
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.guidelinePosition) as Guideline).setGuidelinePercent(0.57f)


        // Waits for the first state 7 from CallManager.callStates, delays it two seconds and then
        // finishes; it sits in disposables, so an onStop before then drops it.
        this.disposables.add(CallManager.callStates.filter { integer: Int -> integer == 7 }.delay(2L, TimeUnit.SECONDS).firstElement().subscribe { integer: Int ->
            Timber.d("DDF_11 resultDisconnected finished")
            this.finish()
        })
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonPanelLL) as LinearLayout).visibility = View.INVISIBLE
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.chronometerCallStatus) as Chronometer).stop()
        ((this.findViewById<View>(ru.zenvotia.autodialer2.R.id.chronometerCallStatus) as Chronometer).setTextColor(this.getColor(ru.zenvotia.autodialer2.R.color.myRed)))
        ((this.findViewById<View>(ru.zenvotia.autodialer2.R.id.textviewCallStatus) as TextView)).visibility = View.VISIBLE
        ((this.findViewById<View>(ru.zenvotia.autodialer2.R.id.textviewCallStatus) as TextView)).setTextColor(this.getColor(ru.zenvotia.autodialer2.R.color.myRed))
        ((this.findViewById<View>(ru.zenvotia.autodialer2.R.id.textviewCallStatus) as TextView)).text = this.getString(ru.zenvotia.autodialer2.R.string.call_ended)
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.imageStatusCall_callactivity) as ImageView).setImageResource(ru.zenvotia.autodialer2.R.drawable.phone_tube_hangup)
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.callActivityLayout) as ConstraintLayout).background = this.getDrawable(android.R.color.black)
        ((this.findViewById<View>(ru.zenvotia.autodialer2.R.id.numberInfo) as TextView)).setTextColor(this.getColor(android.R.color.white))

        stopDurationTimer()
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.callDurationInfoRL) as RelativeLayout).visibility = View.INVISIBLE
        // Hang-up goes through CallManager, the same object whose callStates feed updateCallState.
        CallManager.hangUp()

        try {
            // Cancelling the coroutine stops dialExtNumber at its next delay, so no further DTMF
            // tones follow the hang-up.
            this.dialExtJob?.cancel()
        }
        catch (exception: Exception) {
            Timber.e("Error:" + exception)
        }

        // The info text is hidden before the cancel, so it is hidden even when extDialTimer was
        // never assigned and the cancel throws into the catch.
        try {
            (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.extNumberInfo) as TextView).visibility = View.INVISIBLE
            this.extDialTimer.cancel()
        } catch (exception: Exception) {
            Timber.e("E:" + exception)
        }

    }

    /**
     * Sends each character of number as a DTMF tone through CallManager.sendDtmfTone, showing it
     * in extNumberInfo first. Each digit waits 1000 ms, then the rest of delayBetweenExtDigits.
     * With a value of 3000 and "12" the sequence is: wait 1 s, send '1', wait 2 s, wait 1 s, send
     * '2', wait 2 s, return. An empty string returns at once.
     */
    suspend fun dialExtNumber(number: String) {
        var i = 0
        do {
            // Exit point: returns once every character has been sent.
            if (i >= number.length)
                return

            val digit = number.get(i)

            // delay is a suspension point, so a cancelled dialExtJob ends the loop here or at the
            // second delay.
            delay(1000L)
            // Views may only be touched on the main thread, so the append switches there while the
            // waiting stays on the background dispatcher.
            withContext(Dispatchers.Main) {
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.extNumberInfo) as TextView).append(digit.toString())
            }
            CallManager.sendDtmfTone(digit)
            val rest: Long = this@CallActivity.config.delayBetweenExtDigits.toLong()
            // A configured value of 1000 or less makes this delay zero or negative, which kotlinx
            // delay treats as no wait, so digits then come one second apart.
            delay(rest - 1000L)
            i++
        }
        while (true)
    }

    /**
     * Accuracy changes are ignored; only distance readings in onSensorChanged matter.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Left empty without calling super, so the Back button does not leave the call screen.
     */
    override fun onBackPressed() {
    }

    /**
     * ON CREATE
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // From API 27 the activity's own setShowWhenLocked, setTurnScreenOn and
        // requestDismissKeyguard replace the older window flags used in the else branch; both
        // branches add cheek-press ignoring and the no-limits layout.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The null callback means the outcome of the dismiss request is not observed.
            keyguardManager.requestDismissKeyguard(this, null)
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES or
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES or
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // Translucent status is cleared and system-bar backgrounds are enabled so that the
        // transparent statusBarColor set below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Immersive full-screen layout with the navigation bar hidden.
        val flags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        window.decorView.systemUiVisibility = flags
        window.statusBarColor = Color.TRANSPARENT

        val decorView = window.decorView
        // ImmersiveModeGuard gets the decor view and the same flag set, and is called whenever the
        // system UI visibility changes.
        decorView.setOnSystemUiVisibilityChangeListener(ImmersiveModeGuard(decorView, flags))

        // The layout is inflated only here, after the window setup; every findViewById below
        // depends on it.
        setContentView(ru.zenvotia.autodialer2.R.layout.activity_call)

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        try {
            powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while held; it is only acquired
            // in onSensorChanged, and localClassName serves as its tag.
            wakeLock = powerManager!!.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, localClassName)
        } catch (exception: Exception) {
            Timber.e("e:" + exception)
        }

        // The number arrives as the intent's data URI; schemeSpecificPart is the text after the
        // scheme, e.g. "+7 912 345-67-89,101".
        val data = intent.data
        if (data != null) {
            val numberI = data.schemeSpecificPart
            Timber.d("GLA_ numberI=" + numberI)
            val p = Pattern.compile("[^0-9+*#,]")

            // With the example above the filter yields "+79123456789,101".
            rawNumber = p.matcher(numberI).replaceAll("")
            pureNumber = rawNumber

            // Anything after the first comma is dropped from pureNumber; with no comma the number
            // stays whole.
            if (pureNumber.indexOf(',') >= 0) {
                val commaParts = pureNumber.split(',')
                pureNumber = commaParts[0].trim()
            }

            Timber.d("GGT_ number=%s", pureNumber)

            val tm = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The SIM country code is upper-cased before it is passed as the default region to
            // formatNumber.
            val countryCode = tm.simCountryIso

            // formatNumber returns null when it cannot format, so the unformatted number is kept.
            preparedNumber = PhoneNumberUtils.formatNumber(pureNumber, countryCode.uppercase(Locale.getDefault())) ?: pureNumber

            // Mode 2 shows the extension in the number label and counts down the pre-delay right
            // away; mode 1 stores the digits so state 4 of a call that did not ring sends them;
            // any other value does neither.
            if (config.methodDialExtension == 2) {

                if (CallInfo.extNumber.isNotEmpty()) {
                    // The extension goes on a new line under the number; the prefix lookup splits
                    // on spaces but reads only the first two groups.
                    preparedNumber = preparedNumber + " \n" + (getString(R.string.ext_dot) + " " + CallInfo.extNumber)

                    // A positive delayBeforeExt is in seconds: 5 shows the pause in the info text
                    // and runs an ExtDelayCountdown of 5000 ms in 1000 ms steps, while zero or
                    // less hides the text.
                    if (config.delayBeforeExt > 0) {
                        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.extNumberInfo) as TextView).visibility = View.VISIBLE
                        val pauseTime: Long = config.delayBeforeExt.toLong()
                        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.extNumberInfo) as TextView).text = getString(R.string.delay_before_ext) + ":  " + pauseTime + " " + getString(R.string.sec)
                        // Cancels a countdown left from an earlier run; on first use extDialTimer
                        // is unassigned and the catch absorbs the failure.
                        try {
                            this.extDialTimer.cancel()
                        } catch (exception: Exception) {
                            Timber.e("E:" + exception)
                        }

                        this.extDialTimer = ExtDelayCountdown((this.findViewById<View>(ru.zenvotia.autodialer2.R.id.extNumberInfo) as TextView), pauseTime, 1000 * pauseTime, 1000L)

                        this.extDialTimer.start()
                    } else {
                        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.extNumberInfo) as TextView).visibility = View.INVISIBLE
                    }

                }
            } else if (config.methodDialExtension == 1) {
                this.extNumber = CallInfo.extNumber
                // Clearing the shared CallInfo value means a later launch does not pick up the
                // same extension again.
                CallInfo.extNumber = ""
            }
        } else {
            // finish() does not return from onCreate, so the setup below still runs with all
            // number fields empty.
            finish()
        }

        // The country lookup runs on Dispatchers.Default and posts its result to the main thread,
        // so onCreate does not wait for it.
        CoroutineScope(Dispatchers.Default).launch {

                // Stays null when there is no non-empty second group, when CountryCodes finds no
                // code, or when anything throws; the country label is then hidden.
                var prefix: String? = null

                try {

                    // The first space-separated group of the formatted number is the base prefix.
                    // The second group's leading digits can select a longer prefix, and a later
                    // match overrides an earlier one.
                    val numberGroups = preparedNumber.split(" ")

                    var operatorCode = numberGroups[0]

                    var nextDigits = ""

                    if (numberGroups.size > 1)
                        nextDigits = numberGroups[1]

                    if (nextDigits != "") {

                        // Example: for a preparedNumber of "+7 777 123 4567" the groups are "+7"
                        // and "777", so operatorCode becomes "+77"; a second group starting with 6
                        // gives "+76".
                        if ((pureNumber.startsWith("+7") && nextDigits.startsWith("7"))) {
                            operatorCode = "+77"
                        }

                        if ((pureNumber.startsWith("+7") && nextDigits.startsWith("6"))) {
                            operatorCode = "+76"
                        }

                        // For Finland
                        if ((pureNumber.startsWith("+358") && nextDigits.startsWith("18"))) {
                            operatorCode = "+35818"
                        }

                        // For Moldova
                        if ((pureNumber.startsWith("+373") && nextDigits.startsWith("533"))) {
                            operatorCode = "+373533"
                        }

                        // For Turkey
                        if ((pureNumber.startsWith("+90") && nextDigits.startsWith("392"))) {
                            operatorCode = "+90392"
                        }

                        if ((pureNumber.startsWith("+374") && nextDigits.startsWith("97"))) {
                            operatorCode = "+37497"
                        }

                        // The listed three-digit codes are all different, so at most one of them
                        // can match a given second group; e.g. "876-555-0100" gives "+1876", and
                        // no match leaves "+1".
                        if ((pureNumber.startsWith("+1"))) {

                            if (nextDigits.startsWith("268")) operatorCode = "+1268"
                            if (nextDigits.startsWith("242")) operatorCode = "+1242"
                            if (nextDigits.startsWith("246")) operatorCode = "+1246"
                            if (nextDigits.startsWith("767")) operatorCode = "+1767"
                            if (nextDigits.startsWith("809")) operatorCode = "+1809"
                            if (nextDigits.startsWith("829")) operatorCode = "+1829"
                            if (nextDigits.startsWith("473")) operatorCode = "+1473"
                            if (nextDigits.startsWith("876")) operatorCode = "+1876"
                            if (nextDigits.startsWith("869")) operatorCode = "+1869"
                            if (nextDigits.startsWith("758")) operatorCode = "+1758"
                            if (nextDigits.startsWith("784")) operatorCode = "+1784"
                            if (nextDigits.startsWith("868")) operatorCode = "+1868"
                            if (nextDigits.startsWith("264")) operatorCode = "+1264"
                            if (nextDigits.startsWith("441")) operatorCode = "+1441"
                            if (nextDigits.startsWith("284")) operatorCode = "+1284"
                            if (nextDigits.startsWith("345")) operatorCode = "+1345"
                            if (nextDigits.startsWith("664")) operatorCode = "+1664"
                            if (nextDigits.startsWith("649")) operatorCode = "+1649"
                            if (nextDigits.startsWith("670")) operatorCode = "+1670"
                            if (nextDigits.startsWith("939")) operatorCode = "+1939"
                            if (nextDigits.startsWith("787")) operatorCode = "+1787"
                            if (nextDigits.startsWith("684")) operatorCode = "+1684"
                            if (nextDigits.startsWith("671")) operatorCode = "+1671"
                            if (nextDigits.startsWith("340")) operatorCode = "+1340"
                        }

                        // CountryCodes.isoCodeByPrefix maps the chosen prefix to a region code; a
                        // Locale with an empty language and that code gives the country's name in
                        // the default locale's language.
                        val code = CountryCodes.isoCodeByPrefix(operatorCode)

                        if (code != null) {
                            prefix = Locale("", code).displayCountry
                        }
                    }
                } catch (exception: Exception) {
                    Timber.e("DDR_ e:" + exception)
                }

                // Both outcomes change the view, so both switch to Dispatchers.Main.
                if (prefix != null) {
                    withContext(Dispatchers.Main) {
                        (this@CallActivity.findViewById<View>(R.id.textViewCountryOfNumber) as TextView).visibility = View.VISIBLE
                        (this@CallActivity.findViewById<View>(R.id.textViewCountryOfNumber) as TextView).text = prefix
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        (this@CallActivity.findViewById<View>(R.id.textViewCountryOfNumber) as TextView).visibility = View.INVISIBLE
                    }
                }

        }

        Timber.d("WWE_ GLA_ number=" + rawNumber)
        Timber.d("WWE_ GLA_ preparedNumber=" + preparedNumber)
        Timber.d("WWE_ GLA_ pureNumber=" + pureNumber)
        Timber.d("WWE_ GLA_ extNumber=" + extNumber)
        Timber.d("WWE_ GLA_ config.methodDialExtension=" + config.methodDialExtension)

        // The initial speaker state comes from config; only the icon is set here, and no broadcast
        // is sent until a tap.
        this.isSpeakerOn = config.speakerphoneEnabled
        if (this.isSpeakerOn)
            (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonSpeakerphone) as ImageButton).setImageResource(ru.zenvotia.autodialer2.R.drawable.ic_volume_up)
        else
            (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonSpeakerphone) as ImageButton).setImageResource(ru.zenvotia.autodialer2.R.drawable.ic_volume_mute)

        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonSpeakerphone) as ImageButton).setOnClickListener {
            // Turning off reuses disableSpeakerphone; turning on mirrors it with the unmuted icon
            // and a true broadcast.
            if (this@CallActivity.isSpeakerOn)
                this@CallActivity.disableSpeakerphone()
            else {
                this@CallActivity.isSpeakerOn = true
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonSpeakerphone) as ImageButton).setImageResource(ru.zenvotia.autodialer2.R.drawable.ic_volume_up)
                this@CallActivity.sendBroadcast(Intent("ru.zenvotia.autodialer2.EXTRA_SPEAKERPHONE").putExtra("is_speakerphone_enabled_action_", true))
            }
        }

        //mic
        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).setOnClickListener {
            // Both directions broadcast under EXTRA_MICROPHONE with the extra key exactly as
            // written here, which any receiver must match.
            if (this@CallActivity.isMicOn) {
                this@CallActivity.isMicOn = false
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).setImageResource(ru.zenvotia.autodialer2.R.drawable.ic_mic_off)
                this@CallActivity.sendBroadcast(Intent("ru.zenvotia.autodialer2.EXTRA_MICROPHONE").putExtra("is_mcrophon_enabled_action_", false))
            } else {
                this@CallActivity.isMicOn = true
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).setImageResource(ru.zenvotia.autodialer2.R.drawable.ic_mic)
                this@CallActivity.sendBroadcast(Intent("ru.zenvotia.autodialer2.EXTRA_MICROPHONE").putExtra("is_mcrophon_enabled_action_", true))
            }
        }

        // Both animations are loaded once and reused by every dialpad tap.
        val animSlideDown = AnimationUtils.loadAnimation(applicationContext, ru.zenvotia.autodialer2.R.anim.slide_down)
        val animSlideUp = AnimationUtils.loadAnimation(applicationContext, ru.zenvotia.autodialer2.R.anim.slide_up)

        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonDialPad) as ImageButton).setOnClickListener {
            // Opening moves the guideline to 0.65 and hides the caller face area; closing waits
            // for the slide-down to end before hiding the pad and restoring 0.57, the value
            // onDisconnected also sets.
            if (!this@CallActivity.dialpadShown) {
                this@CallActivity.dialpadShown = true

                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.dialpad) as View).visibility = View.VISIBLE
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.dialpadLL)).startAnimation(animSlideUp)

                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.lowerBackground) as View).visibility = View.VISIBLE
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.faceNumberRL) as RelativeLayout).visibility = View.INVISIBLE

                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.guidelinePosition) as Guideline).setGuidelinePercent(0.65f)

            } else {
                this@CallActivity.dialpadShown = false
                (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.dialpadLL)).startAnimation(animSlideDown)

                // setAnimationListener replaces any earlier listener on the shared animSlideDown,
                // so repeated closes keep a single end handler.
                animSlideDown.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.dialpad) as View).visibility = View.GONE
                        (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.lowerBackground) as View).visibility = View.GONE
                        (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.faceNumberRL) as RelativeLayout).visibility = View.VISIBLE

                        (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.guidelinePosition) as Guideline).setGuidelinePercent(0.57f)
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }

        }

        // Set up the dialpad
        val tableLayout = findViewById<View>(ru.zenvotia.autodialer2.R.id.callActivityLayout) as ConstraintLayout

        // create an instance of the CallActivity obj.
        CallActivity()

        // The key listeners are wired once here, against the activity's root ConstraintLayout.
        configureKeypadListeners(tableLayout)
    }

    /**
     * Fills each of the 12 dialpad keys with its number and letter text, then gives each key its
     * own click listener built with this activity. buttonIds, numberIds and letterIds are parallel
     * arrays: index i in each describes the same key, 0 to 9, then star, then pound, so they must
     * keep the same order and length.
     */
    fun configureKeypadListeners(fragmentView: ConstraintLayout) {
        val buttonIds = intArrayOf(R.id.dialZero, R.id.dialOne, R.id.dialTwo, R.id.dialThree,
                R.id.dialFour, R.id.dialFive, R.id.dialSix, R.id.dialSeven, R.id.dialEight, R.id.dialNine,
                R.id.dialAsterisk, R.id.dialSharp)
        val numberIds = intArrayOf(R.string.dialpad_0_number, R.string.dialpad_1_number,
                R.string.dialpad_2_number, R.string.dialpad_3_number, R.string.dialpad_4_number, R.string.dialpad_5_number,
                R.string.dialpad_6_number, R.string.dialpad_7_number, R.string.dialpad_8_number, R.string.dialpad_9_number,
                R.string.dialpad_star_number, R.string.dialpad_pound_number)
        val letterIds = intArrayOf(R.string.dialpad_0_letters, R.string.dialpad_1_letters,
                R.string.dialpad_2_letters, R.string.dialpad_3_letters, R.string.dialpad_4_letters,
                R.string.dialpad_5_letters, R.string.dialpad_6_letters, R.string.dialpad_7_letters,
                R.string.dialpad_8_letters, R.string.dialpad_9_letters, R.string.dialpad_star_letters,
                R.string.dialpad_pound_letters)
        val res = resources

        var keyIndex = 0

        // The bound 12 matches the array lengths; a shorter array would throw here.
        while (keyIndex < 12) {
            val customView = fragmentView.findViewById<View>(buttonIds.get(keyIndex))
            val button = customView as DialpadKeyButton
            // Each key is made to fill its cell with TableRow layout params.
            button.layoutParams = TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val numValueView = button.findViewById<View>(R.id.dialpad_key_number) as TextView
            val numberString = res.getString(numberIds[keyIndex])


            numValueView.setText(numberString)

            // The number string doubles as the key's accessibility description.
            button.contentDescription = numberString

            val lettersView = button.findViewById<View>(R.id.dialpad_key_letters) as TextView
            val lettersString = res.getString(letterIds[keyIndex])
            lettersView.text = lettersString

            // Keys 0, star and pound get the dialpad_key_null_size text size for their letter
            // line.
            if (buttonIds.get(keyIndex) == R.id.dialZero || buttonIds.get(keyIndex) == R.id.dialAsterisk || buttonIds.get(keyIndex) == R.id.dialSharp) {
                lettersView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.dialpad_key_null_size))
            }

            keyIndex++
        }

        (fragmentView.findViewById<View>(R.id.dialOne) as DialpadKeyButton).setOnClickListener(Key1Listener(this@CallActivity) as View.OnClickListener)

        (fragmentView.findViewById<View>(R.id.dialTwo) as DialpadKeyButton).setOnClickListener(Key2Listener(this@CallActivity) as View.OnClickListener)
        (fragmentView.findViewById<View>(R.id.dialThree) as DialpadKeyButton).setOnClickListener(Key3Listener(this@CallActivity) as View.OnClickListener)
        // Four
        (fragmentView.findViewById<View>(R.id.dialFour) as DialpadKeyButton).setOnClickListener(Key4Listener(this@CallActivity) as View.OnClickListener)
        // Five
        (fragmentView.findViewById<View>(R.id.dialFive) as DialpadKeyButton).setOnClickListener(Key5Listener(this@CallActivity) as View.OnClickListener)
        // Six
        (fragmentView.findViewById<View>(R.id.dialSix) as DialpadKeyButton).setOnClickListener(DigitSixClickListener(this@CallActivity) as View.OnClickListener)
        // Seven
        (fragmentView.findViewById<View>(R.id.dialSeven) as DialpadKeyButton).setOnClickListener(DigitSevenClickListener(this@CallActivity) as View.OnClickListener)
        // Eight
        (fragmentView.findViewById<View>(R.id.dialEight) as DialpadKeyButton).setOnClickListener(DigitEightClickListener(this@CallActivity) as View.OnClickListener)
        // Nine
        (fragmentView.findViewById<View>(R.id.dialNine) as DialpadKeyButton).setOnClickListener(DigitNineClickListener(this@CallActivity) as View.OnClickListener)
        (fragmentView.findViewById<DialpadKeyButton>(R.id.dialZero) as DialpadKeyButton).setOnClickListener(Key0Listener(this@CallActivity) as View.OnClickListener)
        // Star
        (fragmentView.findViewById<View>(R.id.dialAsterisk) as DialpadKeyButton).setOnClickListener(KeyStarListener(this@CallActivity) as View.OnClickListener)
        // Sharp
        (fragmentView.findViewById<View>(R.id.dialSharp) as DialpadKeyButton).setOnClickListener(KeyHashListener(this@CallActivity) as View.OnClickListener)

    }


    /**
     * Only logs and calls super, which does not replace getIntent(), so a number sent to the
     * running activity is not read.
     */
    override fun onNewIntent(intent: Intent) {
        Timber.d("BBB_ intent=" + intent)
        super.onNewIntent(intent)
    }

    /**
     * The listener is registered only between onResume and onPause; the proximity wake lock is
     * released on pause, and a "near" reading after onResume takes it again.
     */
    override fun onPause() {
        super.onPause()
        try {
            sensorManager.unregisterListener(this)
            // isHeld is checked first because releasing a lock that is not held throws.
            if (wakeLock?.isHeld == true) wakeLock?.release()
        } catch (exception: Exception) {
            Timber.e("e:" + exception)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("FFP_ onResume")
        try {
            // Without a proximity sensor nothing is registered, and the wake lock stays unused.
            if (proximitySensor == null)
                return
            // Registration is undone in onPause, so readings arrive only while the activity is
            // resumed.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (exception: Exception) {
            Timber.e("e:" + exception)
        }
    }

    /**
     * Reads the proximity distance from values[0]. Below 3.3 it acquires the screen-off wake lock
     * if it is not already held; at or above 3.3 it releases a held lock, which lets the screen
     * turn back on.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val distance = event.values[0]
        Timber.d("SDX_ distance=$distance")
        if (distance < 3.3f) {

            if (!wakeLock!!.isHeld) {
                // The timeout is 60 * 60 * 18 * 1000 = 64,800,000 ms, or 18 hours, after which the
                // lock lapses even without a far reading.
                wakeLock?.acquire((60 * 60 * 18 * 1000).toLong())
            }

        } else {

            if (wakeLock!!.isHeld) {
                wakeLock?.release()
            }

        }
    }

    /**
     * Runs on every start: resets isRinging, shows the SIM slot icon when config.showSimId is set,
     * centres the reveal point, attaches the answer and hang-up click listeners and subscribes to
     * CallManager.callStates.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("BBB_ onstart callactivity")

        // Reset so that only a later state 2 marks this call as incoming.
        this.isRinging = false

        val mgr = getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        if (this@CallActivity.config.showSimId) {

            var indexSim = -1

            try {
                val call = CallManager.currentCall
                // The current call's phone account handle id is compared against the ICC IDs of
                // SIM slots 1 and 0.
                val iccId: String? = if (call != null && call.details != null && call.details.accountHandle != null) {
                    call.details.accountHandle.id
                } else {
                    null
                }


                // Slot 1 is checked first; slot 0 is tried only when slot 1's ICC ID is not
                // contained in the handle id.
                val isSimTwo: Boolean? = if (iccId != null) {

                    val sub2 = mgr.getActiveSubscriptionInfoForSimSlotIndex(1)
                    val iccid2 = sub2.iccId

                    iccId.contains(iccid2, false)

                } else
                    null

                // A null handle id leaves isSimTwo null, so this throws and the empty catch leaves
                // indexSim at -1; a slot with no active subscription ends the same way.
                if (isSimTwo!!)
                    indexSim = 1
                else {
                    val sub1 = mgr.getActiveSubscriptionInfoForSimSlotIndex(0)
                    val iccid1 = sub1.iccId

                    if (iccId!!.contains(iccid1, false)) {
                        indexSim = 0
                    }
                }
            } catch (exception: Exception) {
            }


            // -1, left by any failure or when neither slot matches, hides the SIM icon.
            when (indexSim) {
                0 -> {
                    (this@CallActivity.findViewById<View>(R.id.imageSimId_callactivity) as ImageView).visibility = View.VISIBLE
                    (this@CallActivity.findViewById<View>(R.id.imageSimId_callactivity) as ImageView).setImageResource(R.drawable.sim1)
                }
                1 -> {
                    (this@CallActivity.findViewById<View>(R.id.imageSimId_callactivity) as ImageView).visibility = View.VISIBLE
                    (this@CallActivity.findViewById<View>(R.id.imageSimId_callactivity) as ImageView).setImageResource(R.drawable.sim2)
                }
                else -> (this@CallActivity.findViewById<View>(R.id.imageSimId_callactivity) as ImageView).visibility = View.GONE
            }

        } else {
            (this@CallActivity.findViewById<View>(ru.zenvotia.autodialer2.R.id.imageSimId_callactivity) as ImageView).visibility = View.GONE
        }

        // Centre of the screen in pixels.
        revealX = this.getResources().getDisplayMetrics().widthPixels / 2

        revealY = getResources().getDisplayMetrics().heightPixels / 2

        (findViewById<View>(ru.zenvotia.autodialer2.R.id.answer) as ImageButton).setOnClickListener(CallClickListener(0, this@CallActivity))
        (findViewById<View>(ru.zenvotia.autodialer2.R.id.hangup) as ImageButton).setOnClickListener(CallClickListener(1, this@CallActivity))


        // Every emitted state goes to updateCallState with this activity.
        val stateDisposable = CallManager.callStates.subscribe { state: Int -> updateCallState(this@CallActivity, state) }
        // Only the first state accepted by DisconnectedPredicate is used: one second after it
        // arrives it is handed to CallFinishConsumer with this activity.
        val finishDisposable = CallManager.callStates.filter(DisconnectedPredicate.INSTANCE).delay(1L, TimeUnit.SECONDS).firstElement().subscribe(CallFinishConsumer<Int>(this@CallActivity))
        // Both go into disposables so onStop can drop them; onStart subscribes anew after each
        // restart.
        disposables.add(stateDisposable)
        disposables.add(finishDisposable)

        (this.findViewById<View>(ru.zenvotia.autodialer2.R.id.inputPanel) as TextView).append("")

    }



    override fun onStop() {
        super.onStop()
        // With both callStates subscriptions ended, state changes while stopped are not applied to
        // the views.
        disposables.clear()
    }

    companion object {


        /**
         * Applies one call state to the activity's views; it takes the activity as a parameter and
         * is called from the callStates subscription. Every call refreshes the number and contact
         * name. State 2 sets up the incoming layout, 7 after ringing shows the ended look, 3 and 4
         * get the flat background, 1, 2 and 9 pulse, and 4 starts the connected-call work; ripples
         * and button availability follow the state.
         */
        @JvmStatic
        fun updateCallState(activity: CallActivity, newState: Int) {
            val stateName = callStateToString(newState)

            Timber.d("AAW_ callInfo=$stateName")

            if (newState == 2) {  //INCOMING
                activity.isRinging = true

                // An incoming call starts with the speaker off, whatever the configured default.
                activity.disableSpeakerphone()

                (activity.findViewById<View>(R.id.textviewCallStatus) as TextView).text = activity.getString(R.string.incoming_call)

                (activity.findViewById<View>(R.id.buttonPanelLL) as LinearLayout).visibility = View.INVISIBLE
                (activity.findViewById<View>(R.id.layoutAnswerRipple) as RippleBackground).startRippleAnimation()
                (activity.findViewById<View>(R.id.layoutHangupRipple) as RippleBackground).startRippleAnimation()

                (activity.findViewById<View>(R.id.hangup) as ImageButton).setOnTouchListener(CallSwipeTouchListener(0, activity))
                (activity.findViewById<View>(R.id.answer) as ImageButton).setOnTouchListener(CallSwipeTouchListener(1, activity))

            } else {
                Timber.d("DDT_ here")
            }

            (activity.findViewById<View>(R.id.numberInfo) as TextView).text = activity.preparedNumber

            // The contact name is looked up again on every state change.
            var contactDisplayName: String? = null

            val context = activity.applicationContext

            val lookupNumber = activity.pureNumber

            try {
                // Without READ_CONTACTS the lookup is skipped and the name stays hidden.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    var contactName: String? = null
                    // PhoneLookup's filter URI matches the encoded pureNumber against stored
                    // numbers; only DISPLAY_NAME is requested, and the first row is used.
                    val contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(lookupNumber))
                    val projection = arrayOf<String>(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    val cursor = context.getContentResolver().query(contactUri, projection, null, null, null)

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                        }
                        // The cursor is closed whether or not a row was found.
                        if (!cursor.isClosed) {
                            cursor.close()
                        }
                    }

                    contactDisplayName = contactName


                }
            } catch (exception: Exception) {
                Timber.e(exception.getLocalizedMessage())
                // A failed query hides the name rather than showing stale text.
                contactDisplayName = null
            }

            if (contactDisplayName != null) {
                (activity.findViewById<View>(R.id.nameInfo) as TextView).visibility = View.VISIBLE
                (activity.findViewById<View>(R.id.nameInfo) as TextView).text = contactDisplayName
            } else {
                (activity.findViewById<View>(R.id.nameInfo) as TextView).visibility = View.INVISIBLE
            }

            Timber.d("PHO_ name =%s", (activity.findViewById<View>(R.id.nameInfo) as TextView).text)


            // This ended styling applies only to calls that rang first; onDisconnected applies the
            // same look on its own path.
            if ((activity.isRinging) && (newState == 7)) {
                (activity.findViewById<View>(R.id.chronometerCallStatus) as Chronometer).stop()
                (activity.findViewById<View>(R.id.chronometerCallStatus) as Chronometer).setTextColor(activity.getColor(R.color.myRed))
                (activity.findViewById<View>(R.id.textviewCallStatus) as TextView).visibility = View.VISIBLE
                (activity.findViewById<View>(R.id.textviewCallStatus) as TextView).setTextColor(activity.getColor(R.color.myRed))
                (activity.findViewById<View>(R.id.textviewCallStatus) as TextView).text = activity.getString(R.string.call_ended)
                (activity.findViewById<View>(R.id.imageStatusCall_callactivity) as ImageView).setImageResource(R.drawable.phone_tube_hangup)
                (activity.findViewById<View>(R.id.callActivityLayout) as ConstraintLayout).background = activity.getDrawable(android.R.color.black)
                (activity.findViewById<View>(R.id.numberInfo) as TextView).setTextColor(activity.getColor(android.R.color.white))
                (activity.findViewById<View>(R.id.buttonPanelLL) as LinearLayout).visibility = View.INVISIBLE

            }

            // STATE_ACTIVE, STATE_HOLDING
            if (newState == 4 || newState == 3) {
                (activity.findViewById<View>(R.id.callActivityLayout) as ConstraintLayout).setBackgroundColor(activity.getColor(R.color.colorCallBackgroundFlat))
            }

            // Pulses between the two background colours over 2500 ms, reversing forever, for
            // states 1, 2 and 9.
            if (newState == 1 || newState == 2 || newState == 9) {
                var colorFrom: Int = activity.getColor(R.color.colorCallBackgroundFlat)
                var colorTo: Int = activity.getColor(R.color.colorActivityCallBackgroundFlat2)
                val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)

                colorAnimation.duration = 2500 // milliseconds
                colorAnimation.setEvaluator(ArgbEvaluator())
                colorAnimation.repeatCount = ValueAnimator.INFINITE
                colorAnimation.repeatMode = ValueAnimator.REVERSE
                colorAnimation.addUpdateListener(BackgroundColorListener(activity))
                // Any earlier pulse is cancelled before the new one is stored, so repeated states
                // do not stack animators.
                activity.backgroundAnimator?.cancel()
                activity.backgroundAnimator = colorAnimation
                colorAnimation.start()

            } else {
                // Every other state marks the call ended, stops the pulse and clears any view
                // animation on the root layout.
                activity.isCallEnded = true
                activity.backgroundAnimator?.cancel()
                (activity.findViewById<View>(R.id.callActivityLayout) as ConstraintLayout).clearAnimation()
            }

            // The mic and dialpad buttons are disabled and tinted neonGray in states 1 and 9, and
            // re-enabled with no tint in every other state.
            if ((newState != 1) && (newState != 9)) {
                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).backgroundTintList = null
                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).isEnabled = true

                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonDialPad) as ImageButton).backgroundTintList = null
                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonDialPad) as ImageButton).isEnabled = true

            } else {
                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity.applicationContext, R.color.neonGray))
                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonMic) as ImageButton).isEnabled = false

                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonDialPad) as ImageButton).backgroundTintList = ColorStateList.valueOf(activity.applicationContext.getColor(R.color.neonGray))
                (activity.findViewById<View>(ru.zenvotia.autodialer2.R.id.buttonDialPad) as ImageButton).isEnabled = false
            }

            // With durationFromDialing the countdown begins at state 1; otherwise state 4 starts
            // it for calls that did not ring.
            if (newState == 1) {
                if (activity.config.durationFromDialing) {
                    activity.startDurationTimer()
                }


            }

            // Each arrival of state 4 adds a CallRevealListener while the tree observer is alive,
            // shows the button panel and resets the chronometer base to now, so a call coming back
            // from hold counts from zero again.
            if (newState == 4) { // CALL_STATE_ACTIVE
                Timber.d("CCO_ revealX=" + activity.revealX)
                Timber.d("CCO_ revealY=" + activity.revealY)

                (activity.findViewById<View>(R.id.callActivityLayout) as ConstraintLayout).viewTreeObserver.let { viewTreeObserver ->
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver?.addOnGlobalLayoutListener(
                                CallRevealListener(activity))
                    }
                }

                (activity.findViewById<View>(R.id.buttonPanelLL) as LinearLayout).visibility = View.VISIBLE

                // An answered incoming call only stops the ripples; the countdown, the extension
                // digits and the autoDialActive change run only for calls that did not ring.
                if (activity.isRinging) {
                    (activity.findViewById<View>(R.id.layoutAnswerRipple) as RippleBackground).stopRippleAnimation()
                    (activity.findViewById<View>(R.id.layoutHangupRipple) as RippleBackground).stopRippleAnimation()
                } else {
                    // startDurationTimer ignores a repeat while a countdown runs, so a call that
                    // is held and becomes active again keeps its countdown.
                    if (!activity.config.durationFromDialing)
                        activity.startDurationTimer()

                    if ((activity.config.methodDialExtension == 1) &&
                        (activity.extNumber.isNotEmpty())) {
                        // The digits are taken once, so a call that is held and made active
                        // again does not send them a second time.
                        val rawdigits = activity.extNumber
                        activity.extNumber = ""

                        (activity.findViewById<View>(R.id.extNumberInfo) as TextView).visibility = View.VISIBLE

                        // With a positive pre-delay, e.g. 3, ExtDialTicker gets the info view, the
                        // blink animation, the digits and a 3000 ms countdown in 1000 ms steps;
                        // with none, dialExtNumber sends the digits at once on a background
                        // coroutine.
                        if (activity.config.delayBeforeExt > 0) {
                            val v: TextView = (activity.findViewById<View>(R.id.extNumberInfo) as TextView)

                            val pauseTime: Long = activity.config.delayBeforeExt.toLong()

                            // just basic effect
                            val anim1 = AlphaAnimation(0.0f, 1.0f)
                            // The fade from 0 to 1 takes 1000 ms after a 20 ms offset and reverses
                            // endlessly, which makes the text blink.
                            anim1.duration = 1000
                            anim1.startOffset = 20
                            anim1.repeatMode = Animation.REVERSE
                            anim1.repeatCount = Animation.INFINITE



                            try {
                                // Cancels an ExtDelayCountdown or ExtDialTicker left from before;
                                // the catch covers a timer that was never assigned.
                                activity.extDialTimer.cancel()
                            } catch (exception: Exception) {
                                Timber.e("E:" + exception)
                            }

                            activity.extDialTimer = ExtDialTicker(activity, v, anim1, rawdigits, pauseTime, pauseTime * 1000, 1000L)

                            activity.extDialTimer.start()
                        } else {
                            // The job is stored so onDisconnected can stop the digits partway
                            // through.
                            activity.dialExtJob = CoroutineScope(Dispatchers.Default).launch {
                                activity.dialExtNumber(rawdigits)
                            }
                        }



                    }

                    // With autoDialMode 0, a call that did not ring clears autoDialActive once it
                    // reaches state 4.
                    if (activity.config.autoDialMode == 0)
                            activity.config.autoDialActive = false

                }

                (activity.findViewById<View>(R.id.imageStatusCall_callactivity) as ImageView).visibility = View.VISIBLE
                (activity.findViewById<View>(R.id.imageStatusCall_callactivity) as ImageView).setImageResource(R.drawable.phone_tube_green)

                (activity.findViewById<View>(R.id.textviewCallStatus) as TextView).visibility = View.GONE

                (activity.findViewById<View>(R.id.chronometerCallStatus)  as Chronometer).visibility = View.VISIBLE

                (activity.findViewById<View>(R.id.chronometerCallStatus)  as Chronometer).base = SystemClock.elapsedRealtime()
                (activity.findViewById<View>(R.id.chronometerCallStatus)  as Chronometer).start()
            }

            // The answer ripple shows only in state 2 and the hang-up ripple in states 1, 2 and 4;
            // both are gone in any other state.
            val hangupRippleStates = listOf(1, 2, 4)

            (activity.findViewById<View>(R.id.layoutAnswerRipple) as RippleBackground).visibility = if (newState == 2) View.VISIBLE else View.GONE
            (activity.findViewById<View>(R.id.layoutHangupRipple) as RippleBackground).visibility = if (newState in hangupRippleStates) View.VISIBLE else View.GONE


            // Holding needs nothing beyond the flat background set above; it is only logged.
            if (newState == 3) { // CALL_STATE_HOLDING

                Timber.d("AAW_ holding")
            }

        }

    }


}
