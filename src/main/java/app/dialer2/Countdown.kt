package app.dialer2

import android.os.CountDownTimer

/**
 * Base of the app's countdowns: subclasses give onTick and onFinish, start() and cancel() come
 * from CountDownTimer.
 */
abstract class Countdown(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval)
