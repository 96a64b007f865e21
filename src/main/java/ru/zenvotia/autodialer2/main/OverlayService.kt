/*
 * Shows a floating window over other apps with a call-duration countdown, an optional banner ad, a
 * cancel button and a drag handle, and runs as a foreground service. onCreate inflates the layout
 * and wires the handle to onTouch and the cancel button to StopDurationClickListener. It then
 * starts the timer, sets up the ad container and adds two windows: the visible one and a zero-size
 * helper with the same gravity. onStartCommand posts the foreground notification, and onTouch
 * moves the window using the helper's screen position. onDestroy cancels the timer and removes
 * both windows.
 */
package ru.zenvotia.autodialer2.main

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat

import app.dialer.PremiumHelper
import app.calllist.ui.AdViewListener
import app.calllist.ui.CallDurationTimer
import app.calllist.ui.StopDurationClickListener

import config.prefs.store.PreferencesProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.views.CustomAppCompatImageView

import timber.log.Timber

import kotlin.math.abs

/**
 * Плавающее окно с отсчетом длительности звонка.
 */
class OverlayService() : Service(), View.OnTouchListener, View.OnClickListener {

    /**
     * Set in onCreate and used to add, move and remove both windows; reading it before onCreate
     * runs throws.
     */
    lateinit var wm: WindowManager
    /**
     * The inflated overlay; onDestroy checks whether it is attached before removing either window.
     */
    lateinit var rootView: View
    /**
     * Zero-size helper window; it is null after onDestroy, and a move event then throws inside
     * onTouch, where the exception is caught and logged.
     */
    @JvmField
    var touchOverlayView: View? = null

    /**
     * обработчик таймера звонка
     */
    @JvmField
    var durationTimer: CountDownTimer? = null

    /**
     * вью обратного отсчета звонка
     */
    lateinit var durationInfoView: TextView
    /**
     * Second getter that returns the same TextView as durationInfoView.
     */
    val callDurationInfo_OW: TextView get() = durationInfoView
    /**
     * Offset from the finger's raw position to the window's left edge, taken on ACTION_DOWN: with
     * the window at x 100 and the finger at 130 it is -30, so a finger at 180 places the window at
     * 150.
     */
    @JvmField
    var dragOffsetX = 0f
    @JvmField
    var dragOffsetY = 0f
    /**
     * Window's screen position when the touch began; moves that stay within one pixel of it are
     * ignored.
     */
    @JvmField
    var initialViewX = 0
    @JvmField
    var initialViewY = 0
    /**
     * Cleared on each ACTION_DOWN and set after the first real move; it decides what ACTION_UP
     * returns.
     */
    @JvmField
    var isDragging = false

    /**
     * Started only, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("DRG_ initOverlay2")

        wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        rootView = inflater.inflate(
            R.layout.overlay_window_call_layout,
            null
        )

        val moveItem = rootView.findViewById<CustomAppCompatImageView>(R.id.moveItem_OW)
        moveItem.setOnTouchListener(this)

        rootView.findViewById<AppCompatImageView>(R.id.cancelDuration_OW)
            .setOnClickListener(StopDurationClickListener(this))

        // Looked up before the timer is created, so the view is initialised by the time the timer
        // receives this service.
        durationInfoView = rootView.findViewById(R.id.callDurationInfo_OW)

        setUpDurationTimer()

        showAds()

        // TYPE_APPLICATION_OVERLAY is the overlay window type for apps from Android 8; older
        // versions use TYPE_PHONE.
        val typeParam: Int =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_PHONE
            } else {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
        // Not focusable, so key input stays with the app below; not touch-modal, so touches
        // outside the window go to the windows behind it.
        val layoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            typeParam,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        // Offsets are measured from an anchor on the left edge at the vertical centre, so y = 0
        // centres the window vertically.
        layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        layoutParams.x = 0
        layoutParams.y = 0

        wm.addView(rootView, layoutParams)

        //Вспомогательное вью нулевого размера для определения смещения окна на экране
        touchOverlayView = View(this)

        // Same type, flags and gravity as the main window, so its screen position marks the anchor
        // point; its zero size keeps it from taking any touches.
        val layoutParamsTouch = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            typeParam,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        layoutParamsTouch.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        layoutParamsTouch.x = 0
        layoutParamsTouch.y = 0
        layoutParamsTouch.width = 0
        layoutParamsTouch.height = 0
        wm.addView(touchOverlayView, layoutParamsTouch)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where no timer was created, because it is disabled or its
        // setup threw.
        durationTimer?.cancel()
        // Both windows are removed under this one check, because onCreate adds them together.
        if (rootView.isAttachedToWindow) {
            wm.removeView(rootView)
            wm.removeView(touchOverlayView)
            touchOverlayView = null
        }
    }

    /**
     * Runs on each start request: it ensures the channel exists, builds the notification and puts
     * the service in the foreground.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, OverlayService::class.java),
            0
        )

        // A channel is only needed from Android 8; creating it again with the same id on later
        // starts does not add a second channel.
        val channelId = "overlay_channel_id"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a Notification Channel

            val channelName = "overlay_channel_name"
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )

            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)

        notificationBuilder.setContentTitle(getText(R.string.app_name))
        notificationBuilder.setContentText(getText(R.string.app_name))
        notificationBuilder.setSmallIcon(R.drawable.ic_phone_duration_notif)

        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setTicker(getText(R.string.app_name))

        val notification = notificationBuilder.build()

        // The id is fixed, so repeated start requests replace the same notification.
        startForeground(6661, notification)

        // START_STICKY asks the system to recreate the service after killing it; the intent is not
        // read, so a null intent on restart is harmless.
        return START_STICKY
    }

    /**
     * Начать таймер обратног осчета длительности звонков
     */
    private fun setUpDurationTimer() {

        // Starts only when the preference enables it; any exception is logged and the service then
        // runs without a timer.
        Timber.d("DDF_ handleDurationInPhoneAndroidTimer")

        if (PreferencesProvider.getInstance(this).isDurationTimerEnabled()) {
            try {
                // The total is in seconds: 1 h 2 min 3 s gives 3 + 2·60 + 1·3600 = 3723, and the
                // timer then runs 3723000 ms with 1000 ms ticks.
                val duration = PreferencesProvider.getInstance(this).getDurationSeconds() +
                        PreferencesProvider.getInstance(this).getDurationMinutes() * 60 +
                        PreferencesProvider.getInstance(this).getDurationHours() * 60 * 60

                Timber.d("DDF_ duration=$duration")

                val durat = duration.toLong()
                if (durat != -1L) {
                    Timber.d("DDF_ dur start timer durat=$durat")
                    // Gets this service, the total in seconds, the same total in milliseconds and
                    // a 1000 ms tick; it starts at once and is stored so that onDestroy can cancel
                    // it.
                    durationTimer = CallDurationTimer(
                        this,
                        duration,
                        durat * 1000,
                        1000
                    ).apply { this.start() }
                }
            } catch (e: Exception) {
                Timber.e("e:" + e)
            }
        }
    }

    /**
     * Запускаем объявления если пользователь НЕ получил разрешение на их отключение
     */
    private fun showAds() {
        /**
         * контейнер и вью для Рекламы
         */
        val viewGroupAd = rootView.findViewById<RelativeLayout>(R.id.layoutAdvertisement_OW)

        // Three outcomes: if ads are disabled in preferences, the container is hidden; if
        // PremiumHelper reports no ads, it is emptied and hidden; otherwise it is shown and
        // receives a banner only when the stored flag is true, staying visible but empty when the
        // flag is false.
        if (!PreferencesProvider.getInstance(this).isAdsDisabled()) {
            val isWithoutAds = PremiumHelper.isWithoutAds(this.applicationContext)

            if (!isWithoutAds) {
                Timber.d("DDL_ checkIsShowAds PremiumHelper.isWithoutAds false")
                viewGroupAd.visibility = View.VISIBLE
                try {
                    Timber.d("SIC_2 adMobShow")

                    // The flag defaults to false, so no banner is added until the flag is stored
                    // as true.
                    if (PreferencesProvider.getInstance(this).preferences.getBoolean(
                            "IS_SHOW_AD_WHEN_CALL_DUR_WIN_AND_PHO__",
                            false
                        )
                    ) {
                        // The banner is built in code and centred horizontally in the ad
                        // container.
                        val adView = AdView(this)
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                        val layoutparams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        adView.layoutParams = layoutparams
                        viewGroupAd.addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                        adView.setAdListener(AdViewListener())
                    }
                } catch (ex: Exception) {
                    Timber.e(ex.localizedMessage)
                }

            } else {
                Timber.d("DDL_ checkIsShowAds PremiumHelper.isWithoutAds true")
                try {
                    viewGroupAd.removeAllViews()
                } catch (ex: Exception) {
                    Timber.e(ex.localizedMessage)
                }
                viewGroupAd.visibility = View.GONE

            }
        } else {
            viewGroupAd.visibility = View.GONE
        }
    }

    /**
     * Returns false on DOWN and MOVE so the handle keeps its own touch handling; it returns true
     * only on UP after a drag, which consumes that event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        Timber.d("DRG_ GBV_ Drag onTouch")

        try {
            // A null event is turned into an exception that the catch block below logs, and the
            // method returns false.
            if (motionEvent == null) throw NullPointerException()
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                val x = motionEvent.rawX
                val y = motionEvent.rawY
                isDragging = false
                val location = IntArray(2)
                // Top-left corner of the visible window on screen.
                rootView.getLocationOnScreen(location) //If you need coordinates within the screen

                initialViewX = location[0]
                initialViewY = location[1]
                dragOffsetX = initialViewX - x
                dragOffsetY = initialViewY - y
                return false
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                val locationTouchView = IntArray(2)
                touchOverlayView?.getLocationOnScreen(locationTouchView) ?: throw NullPointerException()

                val x = motionEvent.rawX
                val y = motionEvent.rawY

                // These are the params the window was added with; changing them and passing them
                // to updateViewLayout moves the window.
                val params: WindowManager.LayoutParams =
                    rootView.layoutParams as WindowManager.LayoutParams

                val newViewX = (dragOffsetX + x).toInt()
                val newViewY = (dragOffsetY + y).toInt()

                // Ignores jitter: with the window at x 100 and the finger moving 0.6 px, 100.6
                // truncates to 100, so nothing moves until a whole pixel is crossed or a drag has
                // already begun.
                if (abs(newViewX - initialViewX) < 1 && abs(newViewY - initialViewY) < 1 && !isDragging
                ) {
                    return false
                }

                // Subtracting the zero-size view's screen position turns the screen point into an
                // offset from the shared gravity anchor. The window is centred vertically, so its
                // offset is that of its middle: with the anchor at (0, 960), a target top-left of
                // (100, 900) and a height of 200, params become (100, 40).
                params.x = newViewX - locationTouchView[0]
                params.y = newViewY + rootView.height / 2 - locationTouchView[1]

                wm.updateViewLayout(rootView, params)
                // Once set, later moves are no longer filtered, and the closing UP is consumed.
                isDragging = true
                return false
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Other actions, such as ACTION_CANCEL, and an UP event without a drag fall
                // through and return false.
                if (isDragging)
                    return true
            }

        } catch (ex: Exception) {
            Timber.e("FCP_ :" + ex.localizedMessage)
            return false
        }

        return false
    }

    /**
     * Only logs the click.
     */
    override fun onClick(view: View?) {
        Timber.d("DRG_ GBV_ Drag onClick")
    }
}
