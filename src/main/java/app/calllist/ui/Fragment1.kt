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
import app.ui.dialogs2.CustomNumberPicker
import ru.zenvotia.autodialer2.prefs.settings
import ru.zenvotia.autodialer2.ui.number_autocomplete.NumberItem
import timber.log.Timber

class Fragment1 : Fragment() {

    /**
     * buttonType selects the action: 0 stops, 1 starts, 2 opens the number-of-calls picker, 3 asks
     * for contacts permission. Any other value throws at the end.
     */
    class ButtonClickListener(private val buttonType: Int, private val fragment: Fragment1) : View.OnClickListener {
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

                    var can = true
                    // On API 26 the overlay check is skipped entirely. On every other level, the
                    // overlay is required only when swDuration1 is on.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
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
                                can = false
                            }
                        }
                    }
                    if (!can) return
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
                                // replace it. If the lookup throws, the first package handling
                                // ACTION_DIAL is used instead.
                                MainActivity.defaultDialerPackage =
                                    this.getSystemService(TelecomManager::class.java).defaultDialerPackage
                            } catch (e: Exception) {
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

                                var releaseDialer = foundPackages[0]

                                if (foundPackages.contains("com.android")) {
                                    val i = foundPackages.lastIndexOf("com.android")
                                    // the character read here is not used
                                    releaseDialer[i]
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
                var RepeatNumber =
                    fragment.requireView().findViewById<Button>(ViewIds.buttonNumberOfRepeated)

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

                customNumberPicker.setOnValueChangedListener(NumberPickerClickListener())

                builder.setPositiveButton(
                    android.R.string.ok,
                    NumberOfCallsListener(fragment, customNumberPicker, RepeatNumber, context)
                )
                builder.setNegativeButton(android.R.string.cancel, SimCancelListener)
                val dialog: AlertDialog = builder.create()
                dialog.show()

            } else if (buttonType == 3) {
                fragment.requestContactsPermission(fragment.requireContext())
            } else {
                throw NullPointerException()
            }
        }
    }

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
