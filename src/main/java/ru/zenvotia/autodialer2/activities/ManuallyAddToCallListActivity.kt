/*
 * Shows a form for adding one phone number to the call list. On confirm, it packs the number and
 * its call settings into a CallTaskEntity, sends it as JSON in a broadcast limited to this app's
 * package, and closes. ClickListener and ToggleListener are single classes whose integer action
 * code, set in onCreate, picks which button or toggle they serve. The confirm step reads the
 * mutable fields simSlot, duration and extDelay, which other listeners and dialogs can change
 * through the activity. For users without a paid version, onCreate watches the call task table's
 * row count and sets limitReached, which turns confirm into a premium prompt. Picking a contact
 * goes through permission request 151, then picker request 551, whose result fills the number
 * field.
 */
package ru.zenvotia.autodialer2.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomSQLiteQuery

import app.ads.ViewIds
import app.calltask.data.CallTaskDaoImpl
import app.calltask.data.CallTaskEntity
import app.calltask.data.CallTaskViewModel
import app.calltask.data.QueryFirstIdCallable
import app.ui.dialogs.ManualDelayExtensionClickListener
import app.ui.dialogs.ManualDismissOnClickListener
import app.ui.dialogs.ManualDurationPickerListener
import app.ui.dialogs.ManualRepeatConfirmListener
import app.ui.dialogs.ManualRepeatPickerListener
import app.ui.dialogs.RewardVideoReceiver
import app.ui.dialogs.DurationPickerDialog
import app.dialer.PremiumHelper

import com.google.gson.Gson

import q.m.i.d

import ru.zenvotia.autodialer2.R

class ManuallyAddToCallListActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate's unpaid branch, so reading it when a paid version exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel : CallTaskViewModel
    @JvmField var limitReached = false
    /**
     * Stays null when a paid version exists, because onCreate registers a receiver only in the
     * unpaid branch; onDestroy checks for null before unregistering.
     */
    private var rewardedAdReceiver: BroadcastReceiver? = null


    /**
     * Action codes as wired in onCreate are: 0 for the contacts button, 1 for the number-of-calls
     * button, 2 for the duration button, 3 for cancel and 4 for OK. Any other code does nothing.
     */
    class ClickListener(
        private val action: Int,
        private val activity: ManuallyAddToCallListActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (action) {
                0 -> {    activity.requestContactsAndPick(activity.applicationContext)   }
                1 -> { activity.showCallCountPicker() }
                2 -> {
                    var displayTimeInSeconds: Int
                    var displayTimeInMinutes: Int
                    var displayTimeInHours: Int
                    // duration holds milliseconds as a string. For example, "3725000" gives 3725
                    // s, which is 5 s, 2 min and 1 h. The default "-1" divides to 0, so the picker
                    // opens at 0:0:0. Whole days are dropped by the % 24.
                    displayTimeInSeconds = ((activity.duration.toLong() / 1000).toInt()) % 60
                    displayTimeInMinutes = (activity.duration.toLong() / (1000 * 60) % 60).toInt()
                    displayTimeInHours = (activity.duration.toLong() / (1000 * 60 * 60) % 24).toInt()

                    val detDurationPickerDialog = DurationPickerDialog(
                        activity,
                        ManualDurationPickerListener(activity),
                        displayTimeInHours, displayTimeInMinutes, displayTimeInSeconds, true
                    )
                    detDurationPickerDialog.show()
                }
                3 -> {    activity.finish()   }
                4 -> {
                    // Once the free limit is reached, OK shows the premium dialog and keeps the
                    // form open.
                    if (activity.limitReached) {
                        PremiumHelper.showNoPremiumDialog(activity)
                    } else {

                        val data = Intent()

                        val numberEditText =
                            activity.findViewById<EditText>(ViewIds.numberEditText_additemactivity) as EditText
                        // isEmpty only checks for zero length, so a field holding just spaces
                        // passes and is sent as is.
                        if (TextUtils.isEmpty(numberEditText.text)) {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.phone_number_is_missing),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            val  number    = numberEditText.text.toString()
                            val  numOfCalls   =
                                activity.findViewById<Button>(ViewIds.buttonNumberCalls_additemactivity).text.toString()
                            val  sim        = activity.simSlot.toString()
                            val  checkboxEnableDuration =
                                activity.findViewById<SwitchCompat>(ViewIds.checkboxEnableDuration_additemactivity)

                            // "-1" marks "no duration" in the sent item. It overwrites the
                            // activity's field, so a duration picked before the switch was turned
                            // off is discarded.
                            if (!checkboxEnableDuration.isChecked) {
                                activity.duration = "-1"
                            }


                            val checkbox_extNumber =
                                activity.findViewById<CheckBox>(ViewIds.checkboxExtNumber_additemactivity)

                            // Without the extension checkbox, the extension is sent as an empty
                            // string even if the hidden field has text.
                            val extNum = if (checkbox_extNumber.isChecked)
                                activity.findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity).text.toString() else ""

                            val   chkStopCallDurationTimer = activity.findViewById<AppCompatCheckBox>(ViewIds.chkStopCallDurationTimer).isChecked

                            // The stop-timer choice is encoded as the string "1" or "0". It is
                            // read whatever the duration switch says, even though the checkbox is
                            // hidden when the switch is off.
                            var   stopCallTimer = if (chkStopCallDurationTimer) "1" else "0"


                            // Clears any delay picked earlier, so an item without an extension
                            // never carries an extension delay.
                            if (!checkbox_extNumber.isChecked) {
                                activity.extDelay = "0"
                            }

                            // setPackage keeps the broadcast inside this app: only this package's
                            // receivers for the action get it.
                            data.action = "ru.zenvotia.autodialer2.REPLY_EXTRA_CREATE_ITEM"
                            data.setPackage(activity.packageName)

                            // Пытаемся найти имя контакта по номеру телефона
                            var contactName: String? = null
                            // The lookup runs only when READ_CONTACTS is already granted. No
                            // permission is requested here, so without it the name stays null and
                            // an empty name is sent.
                            try {
                                val context = activity.applicationContext
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                                    val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
                                    val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
                                    val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
                                    if (cursor != null) {
                                        // PhoneLookup may match several contacts; only the first
                                        // row's display name is used, and no row gives null.
                                        val name = if (cursor.moveToFirst())
                                            cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)) else null
                                        if (!cursor.isClosed) {
                                            cursor.close()
                                        }
                                        contactName = name
                                    }
                                }
                            } catch (ex: Exception) {
                                // Any failure during the lookup only logs the message and leaves
                                // contactName null, so the item is still sent.
                                r.a.a.d.b(ex.localizedMessage)
                            }

                            // If contact name is not found, use empty string (no phone fallback)
                            val nameToSend = contactName ?: ""

                            // Длительность звонка
                            val callDuration = activity.duration
                            // Читаем комментарий из формы создания карточки (editTextComment)
                            val commentFromForm = activity.findViewById<EditText>(ViewIds.editTextComment).text.toString().trim()
                            // The arguments are positional, so their order must match
                            // CallTaskEntity's constructor. Every setting is passed as a string,
                            // including duration ("-1" when disabled) and extDelay ("0" without an
                            // extension).
                            val item = CallTaskEntity(
                                0L, number, -1L, numOfCalls, callDuration, sim,
                                "1",
                                extNum,
                                nameToSend,
                                commentFromForm,
                                 "", "", activity.extDelay, stopCallTimer
                            )

                            // The entity is sent as Gson JSON text under the key
                            // extra_json_to_action_activity, not as a Parcelable.
                            val json = Gson().toJson(item)
                            data.putExtra("extra_json_to_action_activity", json)

                            // The activity finishes right after sending, whether or not any
                            // receiver handles the broadcast.
                            activity.sendBroadcast(data)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Action 0 serves the extension checkbox and action 1 serves the call-duration switch, as
     * wired in onCreate.
     */
    internal class ToggleListener(
        private val action: Int,
        private val activity: ManuallyAddToCallListActivity
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (action) {
                // Чекбокс добавочного номера
                0 ->
                {
                    if (isChecked) {
                        activity.findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity).visibility = View.VISIBLE
                        activity.findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).visibility = View.VISIBLE
                        // extDelay is in milliseconds; a non-"0" value shows the full hourglass
                        // and a label in whole seconds.
                        if (activity.extDelay != "0") {
                            activity.findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_full)
                            activity.findViewById<LinearLayout>(ViewIds.layoutDelayExtNum_Add).visibility = View.VISIBLE
                            // Integer division truncates: "2500" is shown as 2 sec.
                            val delayOfNumExtString = (activity.extDelay.toInt()/1000).toString()

                            val cs = activity.getString(R.string.delay_before_ext) + ":  " + delayOfNumExtString + " " + activity.getString(R.string.sec)
                            activity.findViewById<TextView>(ViewIds.txtViewDelayExtNumber_Add).text = cs
                        } else {
                            // INVISIBLE rather than GONE keeps the row's space, so the layout does
                            // not jump when the checkbox toggles.
                            activity.findViewById<LinearLayout>(ViewIds.layoutDelayExtNum_Add).visibility = View.INVISIBLE
                            activity.findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_empty)
                        }
                    } else {
                       activity.findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity).visibility = View.INVISIBLE
                       activity.findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).visibility = View.INVISIBLE
                       activity.findViewById<LinearLayout>(ViewIds.layoutDelayExtNum_Add).visibility = View.INVISIBLE
                    }
                }

                // Переключатель длительности звонка
                1 -> {
                    // The duration button can only be used while the switch is on; the confirm
                    // step then turns the off state into duration "-1".
                    activity.findViewById<Button>(ViewIds.buttonDuration_additemactivity).isEnabled = isChecked

                    // Показываем/скрываем чекбокс "Прерывать таймер звонка после ответа"
                    val chk = activity.findViewById<AppCompatCheckBox>(ViewIds.chkStopCallDurationTimer)
                    chk.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
        }

    }


    /**
     * The context parameter is used only for the permission check. The request uses code 151,
     * which onRequestPermissionsResult matches before opening the picker.
     */
    private fun requestContactsAndPick(context: Context) {
        try{
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted; request it
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    151
                )
            } else {
                // Permission has already been granted
                pickContact()
            }
        }catch (e:Exception){
            r.a.a.d.b("e:$e")
        }
    }

    /**
     * ACTION_PICK with the phone content type lets the user pick a single phone entry. Request
     * code 551 is matched in onActivityResult. If no app handles the intent, the
     * ActivityNotFoundException is caught and logged.
     */
    private fun pickContact() {
        try{
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            startActivityForResult(intent, 551)
        }catch (e:Exception){
            r.a.a.d.b("e:$e")
        }
    }

    /**
     * A denial, or a cancelled request that returns empty grantResults, leaves the form unchanged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 151 is requestContactsAndPick's request: once granted, the picker opens.
        if (requestCode == 151 && grantResults.contains(PackageManager.PERMISSION_GRANTED)) pickContact()
    }

    /**
     * Only a successful pick for request 551 is handled; a cancelled picker leaves the number
     * field as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((requestCode == 551) && (resultCode == Activity.RESULT_OK)) {
            var cursor: Cursor? = null
            var contactNumber = ""

          try {
            try {
                val uriOfContact = data?.data
                val selectedContact = uriOfContact
                val columnForNumber = arrayOf(Phone.NUMBER)

                // A null result Uri makes !! throw. The inner catch turns that, like any query
                // failure, into an empty number.
                cursor = contentResolver
                    .query(selectedContact!!, columnForNumber, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(Phone.NUMBER)
                    contactNumber = cursor.getString(columnIndex)
                }
            } catch (e:Exception){
                contactNumber = ""
            } finally {
                // The finally block closes the cursor on both the success path and the exception
                // path.
                cursor?.close()
            }

            // Strips common formatting characters: "+1 (555) 010-2030" becomes "+15550102030".
            // Other characters, such as dots, are kept.
            contactNumber = contactNumber.replace(" ", "")
            contactNumber = contactNumber.replace("-", "")
            contactNumber = contactNumber.replace("(", "")
            contactNumber = contactNumber.replace(")", "")
            // A failed pick still writes the empty string, which clears whatever number was typed
            // before.
            findViewById<EditText>(ViewIds.numberEditText_additemactivity).setText(contactNumber)
            // Moving the selection to the end places the cursor after the inserted number.
            findViewById<EditText>(ViewIds.numberEditText_additemactivity).setSelection(findViewById<EditText>(ViewIds.numberEditText_additemactivity).text.length)

          }
          catch (ee: Exception){
            // Ошибки при заполнении поля номера игнорируются
          }
        }
    }


    /**
     * Builds a number picker dialog for the call count, with a range of 1 to 10000. It starts from
     * the count button's current label. OK is handled by ManualRepeatConfirmListener, which
     * receives this activity and the picker; cancel goes to a shared dismiss listener.
     */
    private fun showCallCountPicker() {
    // 1) Корневой RelativeLayout со всей нашей разметкой
    val container = RelativeLayout(this)

    // 2) Сам picker
    val numPicker = NumberPicker(this)
    // 3) Параметры размещения контейнера
    container.layoutParams = RelativeLayout.LayoutParams(50, 50)
    // 4) Параметры для picker-а внутри контейнера, чтобы он оказался по центру по горизонтали
    val containerParams = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    // 5) Добавляем numPicker в контейнер, а контейнер — в диалог
    container.addView(numPicker, containerParams)

        val alertDialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.number_of_calls_colon))
            setView(container)                   // вот контейнер с numPicker
            numPicker.maxValue = 10000
            numPicker.minValue = 1
            // The label is parsed as an Int, so the button must only ever hold a plain number;
            // onCreate starts it at "1".
            numPicker.value = findViewById<Button>(
                ViewIds.buttonNumberCalls_additemactivity
            ).text
                .toString()
                .toInt()
            // With wrapping off, scrolling stops at 1 and at 10000 instead of jumping from one end
            // to the other.
            numPicker.wrapSelectorWheel = false

            numPicker.setOnValueChangedListener(
                ManualRepeatPickerListener(numPicker)
            )
            setPositiveButton(
                android.R.string.ok,
                ManualRepeatConfirmListener(this@ManuallyAddToCallListActivity, numPicker)
            )
            setNegativeButton(android.R.string.cancel, ManualDismissOnClickListener.instance)
        }.create()

// 6) Показываем
        alertDialog.show()
    }


    /**
     * Holds the index of the checked SIM radio button within its group. It stays 0 on single-SIM
     * devices and until the user changes the selection.
     */
    var simSlot = 0
    /**
     * Milliseconds as a string, where "-1" means not set. It is public so code outside this class
     * can read and write it.
     */
    @JvmField var duration = "-1"
    /**
     * Delay before dialling the extension, in milliseconds as a string; "0" means no delay.
     */
    @JvmField var extDelay = "0"

    /**
     * A public wrapper so code outside the activity can look up this form's views.
     */
    fun viewById(id: Int): View = findViewById(id)

    /**
     * The premium check and the observer setup run before any view wiring, so limitReached can be
     * updated as soon as the table's count is first delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manually_add_item_calllist)

        if (!PremiumHelper.hasAnyPaidVersion(applicationContext)) {

            viewModel = ViewModelProvider(this).get(CallTaskViewModel::class.java)
            // Следим за количеством записей в списке звонков
            val dao = viewModel.repository.dao as CallTaskDaoImpl
            // The count query takes no bind arguments. createLiveData re-runs QueryFirstIdCallable
            // each time Room reports a change to calltask_table_4, and the observer is tied to
            // this activity's lifecycle.
            val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM calltask_table_4", 0)
            dao.database.invalidationTracker
                .createLiveData(arrayOf("calltask_table_4"), false, QueryFirstIdCallable(dao, countQuery))
                .observe(this, Observer<Long> { amount ->
                    if (amount + 1 > d.o(this).getFreeItemsLimit()) {
                        limitReached = true
                    }
                })
            rewardedAdReceiver = RewardVideoReceiver(this)
            val intFilter = IntentFilter("ru.zenvotia.autodialer2.ACTION_BROADCAST_MANUALLYADD_REWADED_VIDEO_AD")

            try {
                // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the
                // rewarded-video receiver. A failed registration is only logged.
                ContextCompat.registerReceiver(this, rewardedAdReceiver, intFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }catch (e:Exception){
                r.a.a.d.b("e:$e")
            }
        }

        val ibShowContacts = findViewById<ImageButton>(ViewIds.imagebuttonAddFromContact_additem)
        ibShowContacts.setOnClickListener(ClickListener(0, this))

        val number = findViewById<EditText>(ViewIds.numberEditText_additemactivity)
        d.A(number,  null, null)

        val extNumber = findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity)
        extNumber.visibility = View.INVISIBLE
        val extNum = findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity)
        d.A(extNum,  null, null)

        val checkbox_extNumber_additemactivity = findViewById<CheckBox>(ViewIds.checkboxExtNumber_additemactivity)
        checkbox_extNumber_additemactivity.setOnCheckedChangeListener(ToggleListener(0, this))



        val numbCalls = findViewById<Button>(ViewIds.buttonNumberCalls_additemactivity)
        // Sets the starting count that showCallCountPicker parses and the OK handler sends.
        numbCalls.setText("1")
        numbCalls.setOnClickListener(ClickListener(1, this))

        // This local val shadows the duration field, so this.duration stays "-1" until the
        // duration dialog changes it.
        val duration = findViewById<Button>(ViewIds.buttonDuration_additemactivity)
        duration.setText(getString(R.string.call_duration_not_set))
        val checkboxEnableDuration = findViewById<SwitchCompat>(ViewIds.checkboxEnableDuration_additemactivity)
        checkboxEnableDuration.setOnCheckedChangeListener(
            ToggleListener(
                1,
                this
            )
        )

        // Чекбокс "Прерывать таймер звонка после ответа" отображается только при включённом таймере
        run {
            // Setting a listener does not fire it for the current state, so this applies
            // ToggleListener action 1's visibility rule once, for the switch's initial state from
            // the layout.
            val enable = findViewById<SwitchCompat>(ViewIds.checkboxEnableDuration_additemactivity).isChecked
            findViewById<AppCompatCheckBox>(ViewIds.chkStopCallDurationTimer).visibility = if (enable) View.VISIBLE else View.GONE
        }

        val buttonDurationSelect = findViewById<Button>(ViewIds.buttonDuration_additemactivity)
        buttonDurationSelect.setOnClickListener(ClickListener(2, this))

        // On a single-SIM device the SIM row is removed and simSlot keeps its default of 0.
        if (!d.o(this).isDualSim()) {
            findViewById<LinearLayout>(ViewIds.simIdLL_additemactivity).visibility = View.GONE
        } else {

            val sim0 = findViewById<RadioGroup>(ViewIds.radiogroupSim_additemactivity).getChildAt(0) as RadioButton
            // The RadioGroup listener is attached only after this call, so checking the first
            // button does not trigger it; simSlot already matches at 0.
            sim0.isChecked = true

            findViewById<RadioGroup>(ViewIds.radiogroupSim_additemactivity)
                .setOnCheckedChangeListener { group, checkedId ->
                    val radioUsed = findViewById<View>(group.checkedRadioButtonId) as RadioButton
                    // The slot is the checked button's position among the group's children, so the
                    // layout must keep the SIM buttons as direct children in slot order.
                    val index = group.indexOfChild(radioUsed)
                    simSlot = index
                }

        }

        val buttonCancelAddItemToCallList = findViewById<Button>(ViewIds.cancelAddItemToCallList)
        buttonCancelAddItemToCallList.setOnClickListener(ClickListener(3, this))

        val buttonOKAddItemToCallList = findViewById<Button>(ViewIds.OKAddItemToCallList)
        buttonOKAddItemToCallList.setOnClickListener(ClickListener(4, this))

            //CHECK PAUSE BEFORE NUMBER EXTENSION

        if (checkbox_extNumber_additemactivity.isChecked) {
            findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).visibility = View.VISIBLE
            findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity).visibility = View.VISIBLE
            if (extDelay != "0") {
                findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_full)
                findViewById<LinearLayout>(ViewIds.layoutDelayExtNum_Add).visibility = View.VISIBLE
                val delayOfNumExtString = (extDelay.toInt()/1000).toString()
                val cs =  getString(R.string.delay_before_ext) + ":  "  + delayOfNumExtString + " " + getString(R.string.sec)
                findViewById<TextView>(ViewIds.txtViewDelayExtNumber_Add).text = cs
            } else {
                findViewById<LinearLayout>(ViewIds.layoutDelayExtNum_Add).visibility = View.INVISIBLE
                findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_empty)
            }
        } else {
            findViewById<EditText>(ViewIds.edittextExtNumber_additemactivity).visibility = View.INVISIBLE
            findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add).visibility = View.INVISIBLE
        }

        val imgButtonDelayExtNumber: ImageButton =
            findViewById<ImageButton>(ViewIds.imagebuttonPauseExtension_Add)
        // The delay button's listener receives both the activity and the application context.
        imgButtonDelayExtNumber.setOnClickListener(
            ManualDelayExtensionClickListener(
                this,
                applicationContext
            )
        )
    }
    /**
     * Unregisters only the receiver that onCreate registered for unpaid users. Any exception from
     * unregistering is caught and logged, so closing the activity continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            if (rewardedAdReceiver != null) {
                unregisterReceiver(rewardedAdReceiver)
            }
        }catch (e:Exception){
            r.a.a.d.b("e:$e")
        }
    }
}
