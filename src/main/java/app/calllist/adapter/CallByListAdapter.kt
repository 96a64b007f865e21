/*
 * Binds a call list to rows showing the number with its extension, an optional name, the
 * repetition count, the call duration and a stop-timer marker. One row, selectedPosition, is
 * highlighted. A click on another row is passed once to onItemClickListener and greys that row at
 * once. Status and SIM values decide the colours and icons, and dualSim is read from the
 * preferences each time a holder is created, before the first bind uses it.
 */
package app.calllist.adapter

import android.content.Context
import android.graphics.Color
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calltask.data.CallTaskEntity
import app.dialer.DialerUtils
import java.util.Locale
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.phone.CallActivityCallByList

/**
 * Adapter class for the RecyclerView items.
 */
class CallByListAdapter(context: Context, activity: CallActivityCallByList,
                       private val defaultTextColor: Int) : RecyclerView.Adapter<CallByListAdapter.CallViewHolder>() {

    /**
     * Receives the clicked item and its adapter position; it runs at most once, because the lock
     * below is never cleared in this class.
     */
    var onItemClickListener: ((CallTaskEntity, Int) -> Unit)? = null

    // Set after the first accepted click so that further clicks are ignored
    @JvmField var busy: Boolean = false

    // True while the active row is the last one of the list.
    @JvmField var listFinished: Boolean = false
    /**
     * An alias of listFinished; this class only stores the value, and nothing here reads either
     * one.
     */
    var isLastPositionActive: Boolean
        get() = listFinished
        set(value) { listFinished = value }

    /**
     * Assigned in init. In callsLabel's initializer the constructor parameter of the same name
     * shadows this property.
     */
    private var context: Context
    /**
     * Built from the activity, so rows inflate with the activity's theme.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Replacing the list does not redraw rows; callers must notify the adapter.
     */
    var items = emptyList<CallTaskEntity>()
    private val callsLabel: String = context.getString(R.string.number_of_calls_colon)

    /**
     * Starts at 0, so the first row is highlighted and clicks on it are ignored until this
     * changes.
     */
    private var selectedPosition: Int = 0
    /**
     * Setting this does not rebind rows; the old and new positions need a notify before the
     * highlight moves.
     */
    var activePosition: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    private var expanded: Boolean = false
    /**
     * False until onCreateViewHolder reads the preference.
     */
    private var dualSim: Boolean = false

    init {
        this.context = context
    }

    inner class CallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder and reused on every bind.
         */
        val numberText: TextView = itemView.findViewById(R.id.numberBTxtView_calllist)
        val repetitionsText: TextView = itemView.findViewById(R.id.repetitionsTxtView_calllist)
        val durationText: TextView = itemView.findViewById(R.id.durationTxtView_calllist)
        val nameText: TextView = itemView.findViewById(R.id.nameBTxtView_callbylist)
        val stopTimerText: TextView = itemView.findViewById(R.id.txtViewStopTimerInfo_calllist)

        init {

            itemView.setOnClickListener {
                // Clicks on the highlighted row never reach the listener. After the first accepted
                // click, every later click is dropped.
                if (adapterPosition != selectedPosition)
                    if (!busy) {
                        busy = true
                        // The entity and position are read at click time, so the listener gets
                        // whatever list is current then.
                        onItemClickListener?.invoke(items[adapterPosition], adapterPosition)
                        // Gives immediate feedback; the next bind replaces this colour through the
                        // selection check in onBindViewHolder.
                        itemView.setBackgroundColor(Color.LTGRAY)
                    }
            }

        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CallViewHolder, position: Int) {
        val current = items[position]

        // The extension follows a comma, the dial-string pause character: "5551234" with extension
        // "12" gives "5551234,12".
        var sourceCharSequence = if (current.extNumber.isNotEmpty()) {
            current.numberB + "," + current.extNumber
        } else {
            current.numberB
        }

        r.a.a.d.a("GGT_ number=%s", sourceCharSequence)

        // Fetched on every bind; only its SIM country is used.
        var telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // formatNumber expects an upper-case ISO country code and returns null when it cannot
        // format, so the raw string is shown instead.
        holder.numberText.text = PhoneNumberUtils.formatNumber(
                sourceCharSequence,
                telephonyManager.simCountryIso.uppercase(Locale.getDefault())) ?: sourceCharSequence

        holder.nameText.text = current.extNameB
        // An empty name hides the row's name line instead of leaving a blank gap.
        if (current.extNameB != "") {
            holder.nameText.visibility = View.VISIBLE
        } else {
            holder.nameText.visibility = View.GONE
        }
        // Only the string "1" shows the stop-timer line. Any other value hides it, which also
        // resets a recycled view.
        if (current.isStopTimer == "1") {
            holder.stopTimerText.visibility = View.VISIBLE
        } else {
            holder.stopTimerText.visibility = View.GONE
        }

        holder.repetitionsText.text = current.repetitions
        holder.durationText.text = DialerUtils.formatDurationString(context, current.duration)

        // simId "1" gets the sim2 icon and any other value gets sim1. Passing 0 clears the icon so
        // a recycled view does not keep one.
        if (dualSim) {
            if (current.simId == "1") {
                holder.numberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sim2, 0, 0, 0)
            } else {
                holder.numberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sim1, 0, 0, 0)
            }

        } else {
            holder.numberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }



        // Both branches set a colour so a recycled view drops an earlier highlight or click grey.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(context.getColor(R.color.colorAccent))
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Status "0" greys the row; toInt throws on a non-numeric status.
        val textColor = if (current.status.toInt() == 0) {
            holder.numberText.setTextColor(context.getColor(android.R.color.darker_gray))
            holder.durationText.setTextColor(context.getColor(android.R.color.darker_gray))
            context.getColor((android.R.color.darker_gray))
        } else {
            holder.numberText.setTextColor(defaultTextColor)
            holder.durationText.setTextColor(defaultTextColor)
            defaultTextColor
        }
        // repetitionsText takes the colour picked above: darker gray for status 0, otherwise
        // defaultTextColor. For example, status "2" leaves all three texts in defaultTextColor.
        holder.repetitionsText.setTextColor(textColor)

        // Replaces the bare count set earlier with the label, a space and the count, e.g. label +
        // " 3".
        var callsLabelText = "$callsLabel ${current.repetitions}"
        holder.repetitionsText.text = callsLabelText

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallViewHolder {
        val pref = q.m.i.d.o(context)
        // Re-read whenever a holder is created, and applies to every later bind.
        dualSim = pref.isDualSimPhone
        // attachToRoot is false because RecyclerView adds the row itself.
        val itemView = inflater.inflate(R.layout.call_procedure_listadapter_item, parent, false)
        return CallViewHolder(itemView)
    }


}
