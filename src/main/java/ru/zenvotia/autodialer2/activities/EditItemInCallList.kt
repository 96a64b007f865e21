/*
 * Edits one call-list entry: phone number, repeat count, optional call duration, SIM slot,
 * extension digits with a delay before them, a stop-timer flag and a comment. onCreate decodes the
 * entry from Gson JSON in the intent extra, copies it into the activity's string fields and sets
 * up the widgets from them. Two private listener classes switch on an integer selector to handle
 * checkbox and switch changes and button taps. The fields carry current values between those
 * callbacks and are read back when OK is pressed. OK rebuilds the entry, serializes it to JSON
 * under the same extra key, broadcasts it only to this package and finishes.
 */
package ru.zenvotia.autodialer2.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import app.calltask.data.CallTaskEntity
import app.ui.dialogs.DelayExtensionClickListener
import app.ui.dialogs.DismissOnClickListener
import app.ui.dialogs.EditDurationListener
import app.ui.dialogs.RepeatConfirmListener
import app.ui.dialogs.RepeatPickerListener
import app.ui.dialogs.CustomNumberPicker
import app.ui.dialogs.DurationPickerDialog

import com.google.gson.Gson

import ru.zenvotia.autodialer2.R

/**
 * Values live as strings, in the same form the entity carries them, and the widgets are refreshed
 * from them in onCreate and in the listeners.
 */
class EditItemInCallList: AppCompatActivity(){

    /**
     * Only used to fill the number field; the save path reads the EditText, not this field.
     */
    var phoneNumber = ""
    var repetition = ""
    /**
     * Stays -1 when the activity starts without extras. Otherwise it is passed back unchanged so
     * the saved entry keeps the id it was loaded with.
     */
    var itemId: Long = -1
    /**
     * Index of the checked child in the SIM radio group, kept as a string; onCreate parses it and
     * the group listener rewrites it.
     */
    var simId = "0"
    /**
     * An empty string means the entry has no extension, which leaves the extension checkbox
     * unchecked.
     */
    var extNumber = ""
    @JvmField var duration = "-1"
    var comment = ""
    /**
     * Delay before the extension digits, in milliseconds as a string; "0" means no delay and shows
     * the empty hourglass icon.
     */
    @JvmField var delay = "0"
    /**
     * "1" ticks the stop-timer checkbox on load; the OK handler writes "1" or "0" from that
     * checkbox.
     */
    var stopTimer = "0"

    /**
     * Delegates straight to findViewById on every call; nothing is stored.
     */
    fun findViewCached(id: Int): View = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manually_add_item_calllist)

        val i = intent
        val b = i.extras
        // Without extras every field keeps its default, so the form opens empty with duration
        // unset.
        if (b != null) {

            val json = b.getString("extra_json_to_action_activity")
            // The entity is filled field by field below, so every property read here must be
            // present in the JSON.
            val item = Gson().fromJson(json, CallTaskEntity::class.java)

            itemId = item.id
            phoneNumber = item.numberB
            repetition = item.repetitions
            duration = item.duration
            simId = item.simId

            extNumber = item.extNumber
            comment = item.comments
            delay = item.extNumDelBefore
            stopTimer  = item.isStopTimer
        }


        val imgAddFromContacts = findViewById<ImageButton>(R.id.imagebuttonAddFromContact_additem)
        // Listener selector 0 opens the contact picker after the permission check.
        imgAddFromContacts.setOnClickListener(ButtonClickListener(0, this))

        findViewById<android.widget.EditText>(R.id.editTextComment).setText(comment)

        // ----- Номер телефона

        q.m.i.d.A(findViewById<android.widget.EditText>(R.id.numberEditText_additemactivity), null, null)
        findViewById<android.widget.EditText>(R.id.numberEditText_additemactivity).setText(phoneNumber)
        // Moves the cursor to the end of the loaded number so typing appends.
        findViewById<android.widget.EditText>(R.id.numberEditText_additemactivity).setSelection(findViewById<android.widget.EditText>(R.id.numberEditText_additemactivity).text.toString().length)

        //-----Доп.цифры
        q.m.i.d.A(findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity), null, null)

        // Sets the extension row from the loaded value; the block at 155 sets it again from the
        // checkbox state and also handles the delay indicator.
        if(extNumber.length == 0){
            findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).visibility = View.INVISIBLE
            findViewById<android.widget.CheckBox>(R.id.checkboxExtNumber_additemactivity).isChecked = false
            findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).visibility = View.INVISIBLE
        }  else {
            findViewById<android.widget.CheckBox>(R.id.checkboxExtNumber_additemactivity).isChecked = true
            findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).visibility = View.VISIBLE
            findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).setText(extNumber)
            findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).visibility = View.VISIBLE
        }

        // Attached after the initial isChecked assignment, so loading the entry does not run
        // selector 0.
        findViewById<android.widget.CheckBox>(R.id.checkboxExtNumber_additemactivity).setOnCheckedChangeListener(CheckedChangeListener(0,this))

       //----- Число повторов
        findViewById<android.widget.Button>(R.id.buttonNumberCalls_additemactivity).text = repetition
        // Shows the stored repeat count on the button. showRepetitionDialog later parses this text
        // as an integer.
        findViewById<android.widget.Button>(R.id.buttonNumberCalls_additemactivity).setOnClickListener(ButtonClickListener(1,this))

        // Длительность
        val textDur:String
        // Must be a numeric string; "-1" selects the "not set" label instead of a time.
        val t1 = duration.toLong()
        if (t1 != -1L){
            // Splits milliseconds into clock parts; e.g. 3723000 ms gives 3 s, 2 min and 1 h,
            // shown as "01:02:03". Hours wrap at 24.
            var seconds = (t1 / 1000).toInt() % 60
            var minutes = ((t1 / (1000 * 60)) % 60).toInt()
            var hours = ((t1 / (1000 * 60 * 60)) % 24).toInt()
            var s = seconds.toString()
            if(seconds < 10){
                s = "0$s"
            }
            var m = minutes.toString()
            if(minutes < 10){
                m = "0$m"
            }
            var h = hours.toString()
            if(hours < 10){
                h = "0$h"
            }
            // Each part is zero-padded to two digits by the three checks above.
            textDur = "$h:$m:$s"
        } else {
            textDur = applicationContext.getString(R.string.call_duration_not_set)
        }

        findViewById<android.widget.Button>(R.id.buttonDuration_additemactivity).text = textDur

        val switchComp:SwitchCompat = findViewById(R.id.checkboxEnableDuration_additemactivity)
        // Selector 1 enables the duration button and shows or hides the stop-timer checkbox.
        switchComp.setOnCheckedChangeListener(CheckedChangeListener(1,this))

        if(switchComp.isChecked){
            val c = findViewById<AppCompatCheckBox>(R.id.chkStopCallDurationTimer)
            c.visibility = View.VISIBLE
        }   else {
            val c = findViewById<AppCompatCheckBox>(R.id.chkStopCallDurationTimer)
            c.visibility = View.GONE
        }
        // Only "1" ticks the box; any other value leaves the layout default.
        if(stopTimer == "1"){
            findViewById<AppCompatCheckBox>(R.id.chkStopCallDurationTimer).isChecked = true
        }

        findViewById<android.widget.CheckBox>(R.id.checkboxExtNumber_additemactivity).let {
            if(it.isChecked) {
                findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).visibility = View.VISIBLE
                findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).visibility = View.VISIBLE
                // A non-"0" delay shows the full hourglass and a text such as "2 sec". Integer
                // division turns "2500" ms into 2 seconds.
                if(delay != "0") {
                    findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_full)
                    findViewById<android.widget.LinearLayout>(R.id.layoutDelayExtNum_Add).visibility = View.VISIBLE

                    // Preset to 0 seconds so the label has text even if parsing fails.
                    var sVal = getString(R.string.delay_before_ext) + ":  0 " + getString(R.string.sec)
                    try{
                        // An empty string is treated as no delay before parsing.
                        if(delay.length ==0) delay = "0"
                        var mSec = delay.toInt()
                        val secVal: Int = mSec / 1000
                        sVal = getString(R.string.delay_before_ext) + ":  " +secVal.toString() + " " + getString(R.string.sec)
                    }catch (e:Exception){ r.a.a.d.b(e.localizedMessage)
                        // A non-numeric delay hides the delay row, while the "0 sec" default text
                        // is still written.
                        findViewById<android.widget.LinearLayout>(R.id.layoutDelayExtNum_Add).visibility = View.INVISIBLE
                    }
                    findViewById<android.widget.TextView>(R.id.txtViewDelayExtNumber_Add).text = sVal
                }  else {
                    findViewById<android.widget.LinearLayout>(R.id.layoutDelayExtNum_Add).visibility = View.INVISIBLE
                    findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_empty)
                }
            } else {
                findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).visibility = View.INVISIBLE
                findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).visibility = View.INVISIBLE
            }
        }

        findViewById<android.widget.Button>(R.id.buttonDuration_additemactivity).setOnClickListener(ButtonClickListener(2,this))

        // When isDualSimEnabled() returns false, the SIM row is hidden and simId keeps its loaded
        // value.
        val preferences = q.m.i.d.o(this)
        if(!preferences.isDualSimEnabled()) {
            findViewById<LinearLayout>(R.id.simIdLL_additemactivity).visibility = LinearLayout.GONE
        }  else {
            // simId must parse to a child index of the radio group; that child is checked to show
            // the stored slot.
            val idx = simId.toInt()
            (findViewById<RadioGroup>(R.id.radiogroupSim_additemactivity).getChildAt(idx) as RadioButton).isChecked = true
            findViewById<RadioGroup>(R.id.radiogroupSim_additemactivity).setOnCheckedChangeListener { group, _ ->
                val id = group.checkedRadioButtonId
                // Stores the position of the checked button, not its view id, so simId matches the
                // index used at 190.
                val index = group.indexOfChild(findViewById<RadioButton>(id))
                simId = index.toString()
            }
        }

        // The listener from 142 runs only if this assignment changes the switch. It then fixes the
        // enabled state of the duration button and the stop-timer visibility.
        switchComp.isChecked = duration != "-1"

        findViewById<android.widget.Button>(R.id.cancelAddItemToCallList).setOnClickListener(ButtonClickListener(3, this))
        // Selector 3 closes without saving; selector 4 validates and broadcasts the edited entry.
        findViewById<android.widget.Button>(R.id.OKAddItemToCallList).setOnClickListener(ButtonClickListener(4, this))
        findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).setOnClickListener(DelayExtensionClickListener(this, applicationContext))
    }

    private fun startContactPicker(){
        try {
            val myIntent = Intent(Intent.ACTION_PICK)
            // Limits the picker to contacts that have phone numbers, so the returned URI points at
            // a phone row.
            myIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            // 551: request code of the contact picker
            startActivityForResult(myIntent, 551)
        }  catch (e:Exception){
            val s = "e:$e"
            r.a.a.d.b(s)
        }
    }

    /**
     * Handles only the picker request 551; other request codes and cancelled picks leave the form
     * unchanged.
     */
    public override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 551) {
            if (resultCode == Activity.RESULT_OK) {
                // Local variable distinct from the field; the picked number goes only into the
                // EditText.
                var phoneNumber = ""
                var cursor: Cursor? = null
                try {
                    var contactData: android.net.Uri? = null
                    try {
                        // A null data intent throws here, is caught, and leaves contactData null,
                        // so nothing is queried.
                        contactData = data!!.data
                    }
                    catch(e:Exception) {
                    }
                    if (contactData != null) {
                        // получаем курсор с выбранным контактом
                        cursor = contentResolver.query(contactData, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)
                        if (cursor != null) {
                            // нашли контакт
                            if (cursor.moveToFirst()) {
                                // Takes the NUMBER column of the first row of the picked contact.
                                val num_column_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                phoneNumber = cursor.getString(num_column_index)
                            }
                        }
                    }
                } catch (e:Exception){phoneNumber = ""}
                finally {
                    // If closing the cursor fails, the method returns before the number field is
                    // filled.
                    try{ cursor?.close()
                    }   catch(e:Exception){ return }
                }

                try{
                    var ph: String = phoneNumber
                    // Strips formatting characters; e.g. "(555) 123-4567" becomes "5551234567".
                    // Other characters such as "+" are kept.
                    ph = ph.replace(" ", "")
                    ph = ph.replace("-", "")
                    ph = ph.replace("(", "")
                    ph = ph.replace(")", "")
                    findViewById<EditText>(R.id.numberEditText_additemactivity).setText(ph)
                    findViewById<EditText>(R.id.numberEditText_additemactivity).setSelection(findViewById<EditText>(R.id.numberEditText_additemactivity).text.length)
                }
                catch(e:Exception){}
            }
        }
    }

    /**
     * which is 0 for the extension checkbox and 1 for the duration switch; this file creates no
     * other values.
     */
    private class CheckedChangeListener(private val which: Int, private val activity: EditItemInCallList):CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(v: CompoundButton?, checked: Boolean) {
            when(which){
                0 -> {
                    if(checked) {
                        activity.findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).visibility = View.VISIBLE
                        activity.findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).visibility = View.VISIBLE
                        try{
                            activity.findViewById<android.widget.LinearLayout>(R.id.layoutDelayExtNum_Add).let {
                                // Repeats the onCreate delay display so that re-ticking the box
                                // shows the current delay field, not the value from load.
                                if(activity.delay == "0") {
                                    it.visibility = View.INVISIBLE
                                    activity.findViewById<ImageButton>(R.id.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_empty)
                                } else {
                                    activity.findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).setImageResource(R.drawable.ic_hourglass_full)
                                    it.visibility = View.VISIBLE

                                    var sVal = activity.getString(R.string.delay_before_ext) + ":  0 " + activity.getString(R.string.sec)
                                    try{
                                        if(activity.delay.length == 0) activity.delay = "0"
                                        // Trims before parsing, then converts milliseconds to
                                        // whole seconds as in onCreate.
                                        var mSec = activity.delay.trim().toInt()
                                        val secVal: Int = mSec / 1000
                                        sVal = activity.getString(R.string.delay_before_ext) + ":  " + secVal.toString() + " " + activity.getString(R.string.sec)
                                    }catch (e:Exception){ r.a.a.d.b(e.localizedMessage)
                                        it.visibility = View.INVISIBLE
                                    }
                                    activity.findViewById<android.widget.TextView>(R.id.txtViewDelayExtNumber_Add).text = sVal
                                }
                            }
                        } catch (e:Exception){
                            r.a.a.d.b(e.localizedMessage)
                        }
                    }  else {
                        // Unticking hides the digits, the delay button and the delay row. The
                        // typed digits remain in the EditText but are dropped on save.
                        activity.findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).visibility = View.INVISIBLE
                        activity.findViewById<android.widget.ImageButton>(R.id.imagebuttonPauseExtension_Add).visibility = View.INVISIBLE
                        activity.findViewById<LinearLayout>(R.id.layoutDelayExtNum_Add).visibility = View.INVISIBLE
                    }
                }
                1 -> {
                    // The duration button is usable only while the switch is on.
                    activity.findViewById<Button>(R.id.buttonDuration_additemactivity).isEnabled = checked
                    if(checked){
                        activity.findViewById<AppCompatCheckBox>(R.id.chkStopCallDurationTimer).visibility = View.VISIBLE
                    }   else {
                        activity.findViewById<AppCompatCheckBox>(R.id.chkStopCallDurationTimer).visibility = View.GONE
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * which selects the action: 0 contact picker, 1 repeat dialog, 2 duration dialog, 3 cancel, 4
     * save.
     */
    private class ButtonClickListener(private val which:Int, private val activity: EditItemInCallList):View.OnClickListener {
        override fun onClick(v: View?) {
            when(which){
                0 ->  activity.checkContactsPermission(activity, activity.applicationContext)
                1 -> activity.showRepetitionDialog(activity)
                2 -> {
                    // With duration "-1", Long division gives -1 / 1000 = 0, so the dialog opens
                    // at 00:00:00.
                    val time = activity.duration.toLong()
                    val result = time
                    var seconds = (result / 1000).toInt() % 60
                    val minutes = ((result / (1000 * 60)) % 60).toInt()
                    val hours = ((result / (1000 * 60 * 60)) % 24).toInt()

                    // The current duration is split into hours, minutes and seconds, the same way
                    // as in onCreate, and passed in as the starting values.
                    DurationPickerDialog(activity, EditDurationListener(activity), hours, minutes, seconds, true).show()
                }
                3 -> activity.finish()
                4 -> {
                    val intent = Intent()
                    val c = activity.findViewById<android.widget.EditText>(R.id.numberEditText_additemactivity)
                    // An empty number shows a toast and keeps the activity open; nothing is sent.
                    if (TextUtils.isEmpty(c.text)){
                        Toast.makeText(activity.applicationContext, activity.getString(R.string.phone_number_is_missing), Toast.LENGTH_LONG).show()
                    }   else {
                        val number = c.text.toString()
                        val repetition = activity.findViewById<android.widget.Button>(R.id.buttonNumberCalls_additemactivity).text.toString()
                        // With the switch off, any picked duration is dropped and "-1" is saved.
                        if (!activity.findViewById<SwitchCompat>(R.id.checkboxEnableDuration_additemactivity).isChecked){
                            activity.duration = "-1"
                        }
                        var extNumber = ""
                        // Extension digits are kept only while the checkbox is ticked; otherwise
                        // an empty string is saved.
                        if (activity.findViewById<android.widget.CheckBox>(R.id.checkboxExtNumber_additemactivity).isChecked) extNumber = activity.findViewById<android.widget.EditText>(R.id.edittextExtNumber_additemactivity).text.toString()
                        intent.action = "ru.zenvotia.autodialer2.REPLY_EXTRA_EDIT_ITEM"
                        // Restricts delivery to receivers in this app's package.
                        intent.setPackage(activity.packageName)
                        r.a.a.d.a("VVD_ simId="+activity.simId)
                        r.a.a.d.a("\nVVD_ repetition="+  repetition)
                        r.a.a.d.a("\nVVD_ duration=" + activity.duration)

                        // Encodes the stop-timer checkbox as "1" or "0", the form onCreate reads
                        // back.
                        var stT = "0"
                        val c = activity.findViewById<AppCompatCheckBox>(R.id.chkStopCallDurationTimer)
                        if(c.isChecked){
                            stT = "1"
                        }
                        // Without an extension the delay is reset to "0", even if one was set
                        // earlier.
                        if(!activity.findViewById<CheckBox>(R.id.checkboxExtNumber_additemactivity).isChecked) activity.delay = "0"
                           var contactName:String? = null
                        try {
                            // The contact name is looked up only when READ_CONTACTS is already
                            // granted; no request is made here.
                            if(ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                            {
                                // проверка есть ли такой контакт (определение имени по номеру телефона)
                                val selectedContactUriNumber = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
                                val mProjectionNumbers = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
                                val nameCur: Cursor? = activity.applicationContext.contentResolver.query(selectedContactUriNumber, mProjectionNumbers, null, null, null)
                                if (nameCur != null) {
                                    if (nameCur.moveToFirst()) {
                                        contactName = nameCur.getString(nameCur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                                    }
                                    if(!nameCur.isClosed)nameCur.close()
                                }
                            }
                        }catch (e:Exception){r.a.a.d.b(e.localizedMessage)}
                        // An unknown number, a missing permission or a lookup failure all save an
                        // empty name.
                        val cName = contactName?:""

                        // Arguments are positional; the number comes from the EditText, repetition
                        // from the button text, and duration, simId and delay from the fields
                        // adjusted above.
                        val item = CallTaskEntity(activity.itemId, number, -1L, repetition, activity.duration, activity.simId, "1", extNumber, cName,  activity.findViewById<EditText>(R.id.editTextComment).text.toString().trim(), "", "", activity.delay, stT)
                        intent.putExtra("extra_json_to_action_activity", Gson().toJson(item))
                        // The result goes out only as a broadcast to this app. No activity result is set.
                        activity.sendBroadcast(intent)
                        // Finishes only after the broadcast is sent, so a failed save path never
                        // closes the form silently.
                        activity.finish()
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * When the permission is missing, this tap only requests it with code 151. The picker opens
     * from here only when the permission is already granted.
     */
    private fun checkContactsPermission(activity:EditItemInCallList, context: Context){
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                activity.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 151)
            }   else {
                activity.startContactPicker()
            }
        }catch (e:Exception){
            val s = "e:$e"
            r.a.a.d.b(s)
        }
    }

    /**
     * Builds the dialog in code: a centered number picker inside a RelativeLayout, confirmed by
     * RepeatConfirmListener.
     */
    private fun showRepetitionDialog(activity: EditItemInCallList){
        val relativeLayout = RelativeLayout(activity)
        val nPicker = CustomNumberPicker(activity)
        val params = RelativeLayout.LayoutParams(50,50)
        val paramsN = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        paramsN.addRule(RelativeLayout.CENTER_HORIZONTAL)
        relativeLayout.layoutParams = params
        relativeLayout.addView(nPicker, paramsN)
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(activity.getString(R.string.number_of_calls_colon))
        // custom dialog
        dialogBuilder.setView(relativeLayout)
        // Repeat count is limited to the range 1 to 10000.
        nPicker.maxValue = 10000
        nPicker.minValue = 1
        val text = activity.findViewById<android.widget.Button>(R.id.buttonNumberCalls_additemactivity).text
        // The button text must be an integer, as set from the loaded entry or by an earlier
        // confirmation; otherwise toInt throws.
        nPicker.value = text.toString().toInt()
        // Stops the wheel from wrapping past 10000 back to 1.
        nPicker.wrapSelectorWheel = false
        nPicker.setOnValueChangedListener(RepeatPickerListener(nPicker))

        dialogBuilder.setPositiveButton(android.R.string.ok, RepeatConfirmListener(activity, nPicker))
        // Cancel only dismisses; the button text and repeat count stay unchanged.
        dialogBuilder.setNegativeButton(android.R.string.cancel, DismissOnClickListener.instance)
        val b = dialogBuilder.create()
        b.show()
    }
}
