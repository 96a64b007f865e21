/*
 * Runs the single-number dialer page. It lays out the number, interval, call-count, duration,
 * extension-delay, method and SIM controls from the stored settings and wires each to a listener
 * class. A run starts from the start button once permissions and the dialer role allow it. It
 * counts the interval down and places a call through CallCountdownTimer, then waits for that call
 * to end before counting again; onCallPlaced and onCallEnded pass control through awaitingCallEnd.
 * Call ends arrive as a broadcast for method 2 or from CallManager's call states. A run started on
 * the list tab stops this one through the shared DialerViewModel, and views are read through a
 * cache cleared with the view.
 */
package app.calllist.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build
import android.telecom.TelecomManager
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.Toast
import androidx.fragment.app.Fragment
import ru.zenvotia.autodialer2.MainActivity
import ru.zenvotia.autodialer2.R
import app.ads.ViewIds
import ru.zenvotia.autodialer2.activities.EmptyActivity
import ru.zenvotia.autodialer2.activities.SettingsActivity
import app.ui.dialogs.CustomNumberPicker
import ru.zenvotia.autodialer2.prefs.settings
import ru.zenvotia.autodialer2.ui.number_autocomplete.NumberItem
import timber.log.Timber
import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Settings
import android.telecom.Call
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialer.DialerUtils
import app.dialer.DualSimHelper
import app.dialer.call.CallInfo
import app.dialer.call.CallManager
import app.dialer2.Countdown
import app.dialer2.DialerViewModel
import app.dialer2.MsgNumber
import app.ui.numberautocomplete.NumberItemAdapter
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zenvotia.autodialer2.phone.DefaultAppCallService

class DialerFragment : Fragment() {

    /** The countdown to the next call of a run, while it counts. */
    @JvmField
    var countdownTimer: Countdown? = null

    /** The call-duration button; DurationClickListener relabels it. */
    @JvmField
    var durButton: Button? = null

    /**
     * When true, MethodSelectedListener skips one selection event. It starts false, so the
     * spinner's first event lays the page out for the stored method.
     */
    @JvmField
    var listenerActive = false

    /**
     * Filled by findCachedView. onDestroyView clears it, so a recreated view never gets views from
     * the old one.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so fragments of the same
     * activity share this instance and its state.
     */
    private var dialerViewModel: DialerViewModel? = null

    // True from a call placed by the run until that call ends; its end resumes the countdown.
    private var awaitingCallEnd = false
    /**
     * The coroutine that resumes the countdown after a call; stopCallProcedure cancels it.
     */
    private var resumeJob: Job? = null
    /**
     * Disposed in onDestroyView, matching the subscribe in onViewCreated.
     */
    private var callEndSubscription: Disposable? = null

    // Method 2: DefaultAppCallService relays the end of a call made by the phone's own dialer.
    private val countdownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onCallEnded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for the fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dialer, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment1, menu)
    }

    // Settings and exit, as on the list tab.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings_fr1) startActivity(Intent(context, SettingsActivity::class.java))
        // finishAndRemoveTask also takes the task out of the recent-apps list.
        if (item.itemId == R.id.action_exit_fr1) activity?.finishAndRemoveTask()
        // False marks the item as not consumed, so other fragments are still offered it.
        return false
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val context = requireContext()
        val settings = context.settings
        // The four buttons share ButtonClickListener and are told apart by the code given here.
        root.findViewById<View>(ViewIds.stopCall).setOnClickListener(ButtonClickListener(0, this))
        root.findViewById<View>(ViewIds.startCall).setOnClickListener(ButtonClickListener(1, this))
        root.findViewById<View>(ViewIds.buttonNumberOfRepeated).setOnClickListener(ButtonClickListener(2, this))
        root.findViewById<View>(ViewIds.imagebuttonAddFromContact).setOnClickListener(ButtonClickListener(3, this))
        // findCachedView relies on requireView, which already returns root here because
        // onCreateView has returned.
        showNumberOfCalls()
        setupAutocomplete(root)

        // The interval shows as a bare number of seconds, the same text stopCallProcedure puts
        // back.
        root.findViewById<Button>(ViewIds.countdownTimer).text = settings.intervalBetweenCalls.toString()
        root.findViewById<View>(ViewIds.countdownTimer).setOnClickListener(CountdownClickListener(0, this, context, root))
        root.findViewById<View>(ViewIds.lowerInterval).setOnClickListener(CountdownClickListener(1, this, context, root))
        root.findViewById<View>(ViewIds.upperInterval).setOnClickListener(CountdownClickListener(2, this, context, root))

        // The duration switch shows the flag of the stored method, as DurationEnabledListener keeps it.
        val durationSwitch = root.findViewById<CompoundButton>(ViewIds.swDuration1)
        durationSwitch.isChecked = if (settings.getMethodDialer() == 2) settings.isDurationEnabledAndroidPhone else settings.callDurationEnabled
        // INVISIBLE rather than GONE keeps the button's space, so the page does not shift when the
        // switch changes.
        root.findViewById<View>(ViewIds.layoutDurationButton).visibility = if (durationSwitch.isChecked) View.VISIBLE else View.INVISIBLE
        // The listener is attached after isChecked is set, so restoring the stored state does not
        // fire it; the checkbox below follows the same order.
        durationSwitch.setOnCheckedChangeListener(DurationEnabledListener(this, root))
        durButton = root.findViewById<Button>(ViewIds.durBtn).apply {
            text = DialerUtils.formatDuration(context, settings.hours, settings.minutes, settings.seconds)
            setOnClickListener(DurationClickListener(this@DialerFragment))
        }
        root.findViewById<CheckBox>(ViewIds.chkDurationTimeWithBeeps).apply {
            isChecked = settings.durationFromDialing
            setOnCheckedChangeListener(DurationWithDialingListener(this@DialerFragment))
        }

        // The delay before the extension, shown as DelayExtensionClickListener shows it.
        val delay = settings.delayExtension
        // A delay of 0 or less hides the line and shows the empty hourglass. A delay of 5 shows
        // the label, a colon, two spaces, 5, a space and the seconds word.
        root.findViewById<View>(ViewIds.layoutDelayExtNum).visibility = if (delay > 0) View.VISIBLE else View.INVISIBLE
        root.findViewById<TextView>(ViewIds.txtViewDelayExtNumber).text = getString(R.string.delay_before_ext) + ":  " + delay + " " + getString(R.string.sec)
        root.findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension).apply {
            setImageResource(if (delay > 0) R.drawable.ic_hourglass_full else R.drawable.ic_hourglass_empty)
            setOnClickListener(DelayExtensionClickListener(this@DialerFragment, context, root))
        }

        root.findViewById<Spinner>(ViewIds.spinnerDialerMethod).apply {
            // The stored method number is used as the spinner position, so the spinner's entries
            // must follow method order.
            setSelection(settings.getMethodDialer())
            onItemSelectedListener = MethodSelectedListener(this@DialerFragment, root)
        }
        root.findViewById<Spinner>(ViewIds.spinnerSimSelection).apply {
            // Only a dual-SIM phone has a SIM to choose, as on the add and edit screens.
            visibility = if (settings.isDualSimPhone) View.VISIBLE else View.GONE
            // The slot stored under sim_number doubles as the spinner position, with 0 as the
            // default; makeCall reads the same key.
            setSelection(settings.prefs.getInt("sim_number", 0))
            onItemSelectedListener = SimSelectedListener(context)
        }

        // A list run starting on the other tab ends this run; the event is consumed.
        dialerViewModel = ViewModelProvider(requireActivity()).get(DialerViewModel::class.java).also { model ->
            model.eventCallCompleted.observe(viewLifecycleOwner, Observer { started ->
                if (started == true) {
                    // LiveData hands its last value to every new observer. Without this reset, a
                    // recreated view would receive true again and stop at once.
                    model.eventCallCompleted.value = false
                    stopCallProcedure(root)
                }
            })
        }
        // Registered for every view and unregistered in onDestroyView; the action string must
        // match the one the sender uses.
        context.registerReceiver(countdownReceiver, IntentFilter("ru.zenvotia.autodialer2.ACTION_BROADCAST_HANDLE_COUNTDOWN2"))
        // Methods 0 and 1: the calls go through CallService, which reports their states to CallManager.
        callEndSubscription = CallManager.callStates.filter { it == Call.STATE_DISCONNECTED }.subscribe { onCallEnded() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each step undoes one from onViewCreated, so the next view registers and subscribes
        // afresh without doubling.
        requireContext().unregisterReceiver(countdownReceiver)
        callEndSubscription?.dispose()
        viewCache.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val context = requireContext()
        // 551 is the code requestContactsPermission uses for the picker.
        if (requestCode == 551 && resultCode == Activity.RESULT_OK) {
            // The picked contact's number goes into the number field.
            data?.data?.let { context.contentResolver.query(it, arrayOf(Phone.NUMBER), null, null, null) }?.use {
                // Only the first row's number is taken, and use closes the cursor either way.
                if (it.moveToFirst()) (findCachedView(ViewIds.phonenumber) as TextView).text = it.getString(0)
            }
        } else if (requestCode == 3758 && hasOverlayPermission(context)) {
            // The overlay the duration switch asked for is allowed now: the switch goes on.
            (findCachedView(ViewIds.swDuration1) as CompoundButton).isChecked = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A denied permission, or an empty result from a cancelled request, ends here with no
        // retry.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        if (requestCode == 551) {
            // With contacts now readable the suggestions are rebuilt. The second call then finds
            // the permission granted and opens the picker.
            setupAutocomplete(requireView())
            requestContactsPermission(requireContext())
        } else if (requestCode == 1) {
            // Goes on only when both CALL_PHONE and READ_PHONE_STATE were granted;
            // startCallProcedure checks CALL_PHONE again before starting the run.
            startCallProcedure()
        }
    }

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, as every
     * requireView use here does.
     */
    fun getRootView(): View = requireView()

    /** Looks a view of the page up once and keeps it until the view is destroyed. */
    fun findCachedView(id: Int): View = viewCache.getOrPut(id) { requireView().findViewById(id) }

    fun findCachedViewById(id: Int): View = findCachedView(id)

    fun cancelCountdown() {
        // Cleared so that a later cancel does nothing and the old timer is not kept.
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /** Counts the interval down to the next call: CallCountdownTimer places it when it ends. */
    fun startTimer(seconds: Long) {
        countdownTimer?.cancel()
        // Any running countdown is cancelled first, so two never count at once. The interval goes
        // in both as seconds and as milliseconds, for example 30 and 30000, with 1000 as the last
        // argument.
        countdownTimer = CallCountdownTimer(this, seconds, seconds * 1000, 1000).also { it.start() }
    }

    /** The start button's last step: a new run. */
    fun onStartButtonClicked() {
        cancelCountdown()
        // Clearing the active flag makes startCallProcedure treat this as a new run and reset the
        // remaining calls, even if a run was in progress.
        awaitingCallEnd = false
        requireContext().settings.setActiveCallProcedure(false)
        showNumberOfCalls()
        startCallProcedure()
    }

    /**
     * Begins a run with the stored number of calls when none is active, then counts the interval
     * down to its next call. Without the call permission it asks for it (code 1) instead.
     */
    fun startCallProcedure() {
        val context = requireContext()
        // The check is on CALL_PHONE. The request adds READ_PHONE_STATE, and
        // onRequestPermissionsResult goes on only when both are granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE), 1)
            return
        }
        val settings = context.settings
        // A run already active keeps its remaining calls; only the countdown restarts.
        if (!settings.isActiveCallProcedure) {
            settings.setActiveCallProcedure(true)
            // The remaining calls start at the stored total, and onCallPlaced ends the run when
            // this count is 0 or less.
            settings.setRemainsOfCalls(settings.numberOfCalls)
            // The number is taken from the field when the run begins and posted to the shared
            // model's state.
            dialerViewModel?.state?.value = MsgNumber("1", (findCachedView(ViewIds.phonenumber) as TextView).text.toString())
        }
        startTimer(settings.intervalBetweenCalls.toLong())
    }

    /** After a call of the run is placed: the run ends when no calls remain, else the end of that call resumes it. */
    fun onCallPlaced() {
        // The countdown has already run out when a call is placed, so the field is dropped without
        // a cancel.
        countdownTimer = null
        // For example, remainsOfCalls 0 stops the run now, while 3 leaves it waiting for the call
        // to end.
        if (requireContext().settings.remainsOfCalls <= 0) stopCallProcedure(getRootView()) else awaitingCallEnd = true
    }

    private fun onCallEnded() {
        if (!awaitingCallEnd) return
        // Cleared before acting, so a repeated end event for the same call does nothing. A
        // still-active run resumes through countdownFromListener on the main thread, and its job
        // is kept so stopCallProcedure can cancel it.
        awaitingCallEnd = false
        // A run ended meanwhile stays ended.
        if (!requireContext().settings.isActiveCallProcedure) stopCallProcedure(getRootView())
        else resumeJob = GlobalScope.launch(Dispatchers.Main) { countdownFromListener(this@DialerFragment) }
    }

    /** Ends the run; the page shows the interval and the number of calls again. */
    fun stopCallProcedure(root: View) {
        // Each step also works when no run is active, so the stop button, the observer and
        // onCallEnded may all call it.
        cancelCountdown()
        resumeJob?.cancel()
        awaitingCallEnd = false
        val context = root.context
        context.settings.setActiveCallProcedure(false)
        root.findViewById<View>(ViewIds.countdownProgress).visibility = View.GONE
        root.findViewById<Button>(ViewIds.countdownTimer).apply {
            visibility = View.VISIBLE
            text = context.settings.intervalBetweenCalls.toString()
        }
        showNumberOfCalls()
        // The shared model gets a MsgNumber with no number when a run ends, where
        // startCallProcedure posted the field's number.
        dialerViewModel?.state?.value = MsgNumber("0", null)
        // The foreground service is stopped only when it reports itself running, and the stop is
        // sent to it as an intent action.
        if (DefaultAppCallService.isRunning) {
            context.startService(Intent(context, DefaultAppCallService::class.java).setAction("ACTION_STOP_FOREGROUND_SERVICE"))
        }
    }

    /** Puts the stored number of calls back on its button, which a run counts down. */
    fun showNumberOfCalls() {
        (findCachedView(ViewIds.buttonNumberOfRepeated) as Button).text =
            getString(R.string.number_of_calls_colon) + "  " + requireContext().settings.numberOfCalls
    }

    /**
     * Calls the number in the field. CallActivity takes the extension from CallInfo; extension
     * method 2 also dials it after a pause (a comma).
     */
    fun makeCall(context: Context) {
        val number = (findCachedView(ViewIds.phonenumber) as TextView).text.toString()
        // Overwritten on every call, so an earlier extension never carries over.
        CallInfo.extNumber = (findCachedView(ViewIds.extensionNumber) as TextView).text.toString()
        // Under extension method 2, number 5551234 with extension 12 dials 5551234,12. Any other
        // method, or an empty extension field, dials 5551234 alone.
        val dialString = if (context.settings.methodDialingExtension == 2 && CallInfo.extNumber.isNotEmpty()) number + "," + CallInfo.extNumber else number
        // Uri.fromParts encodes the dial string, so the comma and other characters reach the
        // dialer intact.
        val intent = Intent(Intent.ACTION_CALL, Uri.fromParts("tel", dialString, null))
        if (context.settings.isDualSimPhone) {
            DualSimHelper.applySimSlot(context, intent, context.settings.prefs.getInt("sim_number", 0))
        }
        // Not a list call: CallService shows it on CallActivity.
        CallInfo.state = 0
        // ACTION_CALL places the call without a confirm screen and needs CALL_PHONE, which
        // startCallProcedure checks before a run.
        startActivity(intent)
    }

    /** Method 2: DefaultAppCallService follows the calls of the phone's own dialer. */
    fun registerPhoneAccount(context: Context) {
        if (!DefaultAppCallService.isRunning) {
            // ContextCompat uses startForegroundService on Android 8 and later, and startService
            // before that.
            ContextCompat.startForegroundService(context, Intent(context, DefaultAppCallService::class.java).setAction("ACTION_START_SERVICE"))
        }
    }

    /**
     * Settings.canDrawOverlays reports whether this app may draw over other apps.
     */
    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Asks to read the contacts, then opens the contact picker; MainActivity hands its result (551) back here. */
    fun requestContactsPermission(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 551)
        } else {
            requireActivity().startActivityForResult(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), 551)
        }
    }

    /** The repeat switch shows its stored choice, and the number of calls with it. */
    fun setupRepeatSwitch(context: Context, root: View) {
        // Defaults to false, so a phone with no stored choice starts with repeats off.
        val enabled = context.settings.prefs.getBoolean("is_repeat_calls_enabled", false)
        root.findViewById<CompoundButton>(ViewIds.swRepeatCalls).apply {
            isChecked = enabled
            // Attached after isChecked, so restoring the stored choice does not write it back.
            setOnCheckedChangeListener(RepeatCallsCheckListener(context, root))
        }
        root.findViewById<View>(ViewIds.layoutRepeatCalls).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** On Android 8.0 method 2 has no duration limit: the start skips its overlay check there. */
    fun hideDuration1OnOreo(root: View) {
        // Only API 26 exactly; 8.1 (O_MR1) and later keep the duration layout.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            root.findViewById<View>(ViewIds.layoutDuration1).visibility = View.GONE
        }
    }

    // The contacts' numbers, once they may be read, are the suggestions of the number field.
    private fun setupAutocomplete(root: View) {
        val context = root.context
        val items = ArrayList<NumberItem>()
        // Without READ_CONTACTS the adapter gets an empty list, and the field still takes typed
        // numbers.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            context.contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), null, null, null)?.use {
                // Rows with a null number are skipped, and a number stored twice appears twice.
                while (it.moveToNext()) it.getString(0)?.let { number -> items.add(NumberItem(number)) }
            }
        }
        root.findViewById<AutoCompleteTextView>(ViewIds.phonenumber).apply {
            // Each call replaces the old adapter with a new one, as happens after the contacts
            // grant.
            setAdapter(NumberItemAdapter(context, R.layout.number_item, items))
            onItemClickListener = AutocompleteItemClickListener(root)
        }
    }

    companion object {
        /** The interval between calls (1..824000 s); OK stores it and shows it on timerButton. */
        @JvmStatic
        fun showIntervalDialog(fragment: DialerFragment, context: Context, timerButton: Button) {
            val picker = CustomNumberPicker(context)
            // Max and min go in before value, so the stored interval is checked against this
            // range, not the picker's defaults.
            picker.maxValue = 824000
            picker.minValue = 1
            picker.value = context.settings.intervalBetweenCalls
            // Without wrapping, scrolling stops at 1 and at 824000.
            picker.wrapSelectorWheel = false
            AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, NumberPickerSaveListener(timerButton, picker, context))
                .setNegativeButton(android.R.string.cancel, DismissListener.INSTANCE)
                .create().show()
        }

        /** Scrolls the page to its bottom, where the duration controls open. */
        @JvmStatic
        fun scrollFragment(fragment: DialerFragment, root: View) {
            // post runs the scroll after the pending layout pass, once newly shown duration views
            // have their height.
            root.post(ScrollToBottomRunnable(root))
        }
    }

    /**
     * buttonType selects the action: 0 stops, 1 starts, 2 opens the number-of-calls picker, 3 asks
     * for contacts permission. Any other value throws at the end.
     */
    class ButtonClickListener(private val buttonType: Int, private val fragment: DialerFragment) : View.OnClickListener {
        override fun onClick(view: View?) {

            if (buttonType == 0) {
                // The countdown is cancelled before the call procedure is stopped, so the
                // countdown cannot go on after a stop.
                fragment.cancelCountdown()
                fragment.stopCallProcedure(fragment.getRootView())

            } else if (buttonType == 1) {

                // A null or empty number shows a toast and returns, so no dialer or permission
                // flow is started.
                if (fragment.requireView()
                        .findViewById<AutoCompleteTextView>(ViewIds.phonenumber).text == null
                    || fragment.requireView()
                        .findViewById<AutoCompleteTextView>(ViewIds.phonenumber).text.isEmpty()
                ) {
                    Toast.makeText(
                        fragment.context,
                        fragment.context?.getString(R.string.phone_number_is_missing),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }

                // The !! throws if the fragment has been detached from its context. Method 2 goes
                // through the phone-account path, and every other method needs this app to be the
                // default dialer.
                if (fragment.context?.let {
                        it.settings
                    }!!.getMethodDialer() == 2
                ) {

                    // приложение уже диалер по умолчанию
                    if (fragment.context?.getSystemService(
                            TelecomManager::class.java
                        )?.defaultDialerPackage ==
                        fragment.context?.packageName
                    ) {
                        // When this app is already the default dialer under method 2, only
                        // EmptyActivity is opened and the phone-account path is skipped.
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                EmptyActivity::class.java
                            )
                        )
                        return
                    }
                    Timber.d("RRU_ DRG_ here1")

                    // canStart lets the overlay check block the start without returning from
                    // inside the nested checks.
                    var canStart = true
                    // On API 26 the overlay check is skipped entirely. On every other level, the
                    // overlay is required only when swDuration1 is on.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                        // Reads the switch on screen, not the stored flag, so the check follows
                        // what the user sees.
                        if (fragment.requireView()
                                .findViewById<Switch>(ViewIds.swDuration1).isChecked
                        ) {
                            if (!fragment.hasOverlayPermission(
                                    fragment.requireContext()
                                )
                            ) {
                                MainActivity.requestOverlayPermission(
                                    fragment.requireContext(),
                                    fragment.requireActivity()
                                )
                                // Without overlay permission the start is abandoned, and the user
                                // has to press start again once it is granted.
                                canStart = false
                            }
                        }
                    }
                    if (!canStart) return
                    Timber.d("RRU_ DRG_ POC_ here 2 req true")
                    // After the phone account is registered, control falls through to
                    // onStartButtonClicked below.
                    fragment.registerPhoneAccount(fragment.requireContext())
                } else {
                    Timber.d("RRU_ here0")

                    // если приложение не установлено по умолчанию, то просим стать
                    if (fragment.context?.getSystemService(
                            TelecomManager::class.java
                        )?.defaultDialerPackage !=
                        fragment.context?.packageName
                    ) {
                        Timber.d("DDW_ RRU_ here1")

                        fragment.context?.apply {
                            try {
                                // The current default dialer is saved before this app asks to
                                // replace it. If the lookup throws, the system dialer handling
                                // ACTION_DIAL is used instead, or the first other one.
                                MainActivity.defaultDialerPackage =
                                    this.getSystemService(TelecomManager::class.java).defaultDialerPackage
                            } catch (e: Exception) {
                                // This path runs only when the lookup throws. It collects the
                                // package of every activity that answers ACTION_DIAL, in the order
                                // the package manager returns them.
                                val foundPackages: MutableList<String> = ArrayList()
                                val dialIntent =
                                    Intent()
                                dialIntent.action =
                                    Intent.ACTION_DIAL
                                val packages: List<ResolveInfo>? =
                                    this.packageManager?.queryIntentActivities(
                                        dialIntent, 0
                                    )
                                if (packages != null) {
                                    for (i in packages.indices) {
                                        val packageInfo = packages[i]
                                        foundPackages.add(packageInfo.activityInfo.applicationInfo.packageName)
                                    }
                                }

                                // Suppose the ACTION_DIAL handlers are a.b.dialer,
                                // com.android.dialer and this app. a.b.dialer is taken first.
                                // Because a com.android package is present, com.android.dialer
                                // then replaces it; with several such packages, the last one wins.
                                var releaseDialer = foundPackages.firstOrNull { it != packageName } ?: ""

                                if (foundPackages.any { it.startsWith("com.android") }) {
                                    releaseDialer = foundPackages.last { it.startsWith("com.android") }
                                }

                                MainActivity.defaultDialerPackage = releaseDialer
                            }

                        }

                        // The request goes through the activity, so result code 135 arrives in the
                        // activity's onActivityResult. Returning here means the call starts only
                        // on a later press.
                        fragment.activity?.startActivityForResult(
                            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                fragment.context?.packageName
                            ),
                            135
                        )
                        return
                    } else {
                        Timber.d("DDW_ RRU_ here2")
                    }
                }

                // This is reached under method 2 after the phone account is registered, or under
                // the other methods once this app is already the default dialer.
                fragment.onStartButtonClicked()
            } else if (buttonType == 2) {

                val context = fragment.requireContext()
                var numberOfCallsButton =
                    fragment.requireView().findViewById<Button>(ViewIds.buttonNumberOfRepeated)

                // The dialog's content is the picker, centred horizontally in this RelativeLayout.
                val relativeLayout = RelativeLayout(context)
                val customNumberPicker = CustomNumberPicker(context)
                val params = RelativeLayout.LayoutParams(50, 50)
                val pickerParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                pickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                relativeLayout.layoutParams = params
                relativeLayout.addView(customNumberPicker, pickerParams)
                val builder = AlertDialog.Builder(context)
                builder.setTitle(fragment.getString(R.string.number_of_calls_colon))
                builder.setView(relativeLayout)

                // The range is 1 to 999999999, so zero calls cannot be picked. The range is set
                // before the stored count is applied so that the count falls inside it.
                customNumberPicker.maxValue = 999999999

                customNumberPicker.minValue = 1

                customNumberPicker.value = context.settings.getNumberOfCalls()

                // With wrapping off, scrolling past 999999999 does not jump back to 1.
                customNumberPicker.wrapSelectorWheel = false

                // CallsPickerListener hears every scroll; NumberOfCallsListener handles OK
                // separately.
                customNumberPicker.setOnValueChangedListener(CallsPickerListener())

                builder.setPositiveButton(
                    android.R.string.ok,
                    NumberOfCallsListener(fragment, customNumberPicker, numberOfCallsButton, context)
                )
                builder.setNegativeButton(android.R.string.cancel, SimCancelListener.INSTANCE)
                val dialog: AlertDialog = builder.create()
                dialog.show()

            } else if (buttonType == 3) {
                fragment.requestContactsPermission(fragment.requireContext())
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Stores the repeat switch under is_repeat_calls_enabled, the key setupRepeatSwitch reads, and
     * shows or hides the repeat layout to match.
     */
    class RepeatCallsCheckListener(
        private val context: Context,
        private val view: View
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The choice is stored before the layout is shown or hidden, so the pref matches the
            // switch even if the view lookup fails.
            context.settings.prefs.edit().putBoolean(
                "is_repeat_calls_enabled", isChecked).apply()

            if (isChecked) view.findViewById<LinearLayout>(ViewIds.layoutRepeatCalls).visibility = View.VISIBLE
            else view.findViewById<LinearLayout>(ViewIds.layoutRepeatCalls).visibility = View.GONE
        }
    }

    /**
     * Copies the picked suggestion into the number field.
     */
    class AutocompleteItemClickListener(private val root: View): AdapterView.OnItemClickListener{
        override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // The cast assumes the adapter yields NumberItem entries and throws ClassCastException
            // for anything else.
            val item = parent.adapter.getItem(position) as NumberItem
            root.findViewById<AutoCompleteTextView>(ViewIds.phonenumber).setText(item.number)
            // This puts the cursor after the inserted number.
            root.findViewById<AutoCompleteTextView>(ViewIds.phonenumber).setSelection(root.findViewById<AutoCompleteTextView>(ViewIds.phonenumber).text.length)
        }
    }

}
