/*
 * Binds CallTaskEntity rows to call-list items, keeps a multi-selection and turns drag-and-drop
 * into a persisted move. onBindViewHolder fills each row from items: the formatted number, the
 * name and comment, the call count, the duration, the SIM icon, the selection background and the
 * status colours. A drag starts when the handle is pressed. onItemMove only records positions and
 * notifies the view; the holder's onItemClear then builds a MoveItemTask from them, runs it on the
 * fragment's view model scope and resets the positions. toggleSelected keeps selectedIds and
 * selectedItems in step and reports the count to the fragment.
 */
package app.calllist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.itemtouch.listener.CallListListener
import app.calllist.touch.ItemTouchAdapter
import app.calllist.touch.ItemTouchViewHolder
import app.calllist.ui.CallListFragment
import app.dialer.DialerUtils
import app.calltask.data.CallTaskEntity
import app.calltask.data.MoveItemTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r.a.a.d
import ru.zenvotia.autodialer2.R
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs

class CallListAdapter(
    private val context: Context,
    private val fragment: CallListFragment,
    private val outgoingColor: Int,
) : RecyclerView.Adapter<CallListAdapter.CallTaskViewHolder>(), ItemTouchAdapter {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Target position of the latest move in the current drag, or -1 when no move is pending.
     */
    private var changedPosition: Int = -1
    /**
     * Source position of the first move in the current drag, kept while later moves only update
     * changedPosition.
     */
    private var beforeChangedPosition: Int = -1
    /**
     * Rows are read by index both when binding and when clicking, so a position is valid only for
     * the list assigned at that time.
     */
    var items: List<CallTaskEntity> = emptyList()

    /**
     * Selected ids as strings, in the same order as the entities in selectedItems;
     * addIDIntoSelectedIds changes both together.
     */
    val selectedIds: ArrayList<String> = arrayListOf()
    val selectedItems: ArrayList<CallTaskEntity> = arrayListOf()

    /**
     * The fragment is the drag listener, and selectionCallback below refers to the same fragment.
     */
    @JvmField val listener: CallListListener = fragment
    private val selectionCallback = fragment
    private val numberOfCallsLabel = context.getString(R.string.number_of_calls_colon)
    /**
     * Assigned in onCreateViewHolder and read by every later bind to choose the SIM icon.
     */
    var hasDualSim = false
    var onItemClick: ((CallTaskEntity, Int) -> Unit)? = null
    var onItemLongClick: ((CallTaskEntity, Int) -> Boolean)? = null
    var onItemAction: ((CallTaskEntity, Int) -> Unit)? = null

    override fun getItemCount() = items.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: CallTaskViewHolder, position: Int) {

        val calllistItem = items[position]
        // With number "5551234" and postDial "12" the text is "5551234,12"; a comma is the pause
        // character in Android dial strings.
        val phoneNumberWithPostDial = if (calllistItem.postDial.isNotEmpty()) {
            calllistItem.number + "," +        calllistItem.postDial
        } else {
            calllistItem.number
        }

        // GGT_ handle phone_number_postdial
        holder.numberView.text = run {
            d.a("GGT_ number=%s", phoneNumberWithPostDial)
            // The number is formatted for the SIM's uppercased country code; when formatNumber
            // returns null, the unformatted string is shown.
            val countryCode =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.uppercase(Locale.getDefault())
            PhoneNumberUtils.formatNumber(phoneNumberWithPostDial, countryCode)
                ?: phoneNumberWithPostDial
        }

        holder.nameView.text = calllistItem.name
        // Both branches set visibility because holders are recycled, so a row with a blank name
        // must hide a view that an earlier row showed.
        if (calllistItem.name.trim() != "") holder.nameView.visibility =
            View.VISIBLE else holder.nameView.visibility =
            View.GONE
        // comment handle
        holder.commentView.text = calllistItem.comment
        if (calllistItem.comment.trim() != "") holder.commentView.visibility =
            View.VISIBLE else holder.commentView.visibility =
            View.GONE

        holder.repetitionsView.text = "$numberOfCallsLabel ${calllistItem.repetitions}"
        holder.durationView.text =
            DialerUtils.instance.formatDurationString(context, calllistItem.duration.toLong())


        // LLP_ if we have simCard info and own phone has dual sim,
        // render each item depending on simcard
        if (hasDualSim) {
            // A simSlot of "1" gets the sim2 icon and any other value gets sim1; without dual SIM
            // the drawable is cleared so a recycled row keeps no icon.
            if (calllistItem.simSlot == "1") holder.numberView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.sim2,
                0,
                0,
                0
            )
            else holder.numberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sim1, 0, 0, 0)
        } else holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // Returning false leaves the touch unconsumed; only ACTION_DOWN on the handle asks the
        // listener to start dragging this holder.
        holder.handleView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                listener.onItemDrag(holder)
            }
            false
        }

        val itemId: String = calllistItem.id.toString()
        // Selection is matched by entity id rather than position, so a selected row keeps its
        // highlight when it is bound at another index.
        val containsId = itemId in selectedIds

        // QQQT_OK draw selected item in contrast color on select
        if (containsId) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorControlActivated
                )
            )
        } else
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // Any status other than 0 is drawn as outgoing; each branch sets the icon, its tint and
        // all three text colours so recycled rows carry nothing over.
        if (calllistItem.status.toInt() == 0) { // draw item missed
            holder.activeIcon.setImageResource(R.drawable.ic_action_phone_missed)
            holder.activeIcon.setColorFilter(ContextCompat.getColor(context, R.color.myRed))
            holder.numberView.setTextColor(context.getColor(android.R.color.darker_gray))
            holder.durationView.setTextColor(context.getColor(android.R.color.darker_gray))
            holder.repetitionsView.setTextColor(context.getColor(android.R.color.darker_gray))
        } else { // draw item Outgoing
            holder.activeIcon.setImageResource(R.drawable.ic_action_phone_outgoing)
            holder.activeIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent))
            holder.numberView.setTextColor(outgoingColor)
            holder.durationView.setTextColor(outgoingColor)
            holder.repetitionsView.setTextColor(outgoingColor)
        }

    } // onBindViewHolder

    // методы класса интерфейса
    override fun onItemDismiss(position: Int) {
        d.a("WDV_ onItemDismiss position=$position")

        notifyItemRemoved(position)
    }

    // QQQT_OK swap selected item
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        d.a("WDV_ onItemMove fromPosition=$fromPosition  toPosition=$toPosition")
        // Example: moves 2→3 and then 3→4 leave beforeChangedPosition 2 and changedPosition 4, so
        // one drag becomes one move from 2 to 4.
        if(fromPosition != toPosition){
            changedPosition = toPosition
            // LLP_ at first item move we fill the first "beforeChangedId"
            // LLP_ in this current drag under the finger we get only first id, not further
            if(beforeChangedPosition == -1) beforeChangedPosition = fromPosition
        }else {// LLP_ when the item is dragged back to the very origin position
            changedPosition = -1
            beforeChangedPosition = -1
        }
        // True is returned for every call, including one where the positions are equal.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CallTaskViewHolder {
        d.a("LLP_ onCreateViewHolder viewType=$viewType")
        // This runs before any holder it creates is bound, so later binds see the current dual-SIM
        // state.
        hasDualSim = q.m.i.d.o(context).isDualSimPhone
        val view = inflater.inflate(R.layout.listcall_item, parent, false)
        return CallTaskViewHolder(view)
    }

    fun toggleSelected(index: Int) = addIDIntoSelectedIds(index)

    // QQQT_OK add selected IDs into list
    fun addIDIntoSelectedIds(index: Int) {
        d.a("PPR_ addIDIntoSelectedIds index int")

        // Toggling the same index twice adds and then removes the id and the entity, leaving both
        // lists as they were.
        val itemId = items[index].id.toString()
        val isSelected = itemId in selectedIds

        if (isSelected) {
            selectedIds.remove(itemId)
            selectedItems.remove(items[index])
        } else {
            selectedIds.add(itemId)
            selectedItems.add(items[index])
        }
        // QQQT_OK redraw item on select
        notifyItemChanged(index, null)

        // Selection mode is switched off only when the last id is removed; it is a class-level
        // field on CallListFragment, not per instance.
        if (selectedIds.size < 1) {
            CallListFragment.selectionMode = false
        }
        // The count is reported after every toggle, including when it drops to 0.
        selectionCallback.onResult(selectedIds.size)
    }

    inner class CallTaskViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view),
        ItemTouchViewHolder {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        val numberView: TextView = itemView.findViewById(R.id.numberBTxtView)
        val nameView: TextView = itemView.findViewById(R.id.nameBTxtView)
        val repetitionsView: TextView = itemView.findViewById(R.id.repetitionsTxtView)
        val durationView: TextView = itemView.findViewById(R.id.durationTxtView)
        val activeIcon: ImageView = itemView.findViewById(R.id.activeItem)
        val commentView: TextView = itemView.findViewById(R.id.commentTVInListOfFragment2)
        val handleView: ImageView = itemView.findViewById(R.id.handle)

        init {
            // Listeners are set once per holder and read adapterPosition at click time, so they
            // follow moved rows. A row being removed has no position and ignores the tap.
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition], adapterPosition)
            }

            itemView.setOnLongClickListener {
                adapterPosition != RecyclerView.NO_POSITION && onItemLongClick?.invoke(items[adapterPosition], adapterPosition)!!
            }

            activeIcon.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) onItemAction?.invoke(items[adapterPosition], adapterPosition)
            }

        }// init

        /**
         * Light grey marks the row while it is being dragged.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
            d.a("WDV_ onItemSelected ")
        }

        override fun onItemClear() {
            // After a drop the row is transparent even if its id is selected, until it is bound
            // again.
            itemView.setBackgroundColor(Color.TRANSPARENT)
            d.a("WDV_ onItemClear ")
            d.a("WDV_ onItemClear changedPosition=$changedPosition  beforeChangedPosition=$beforeChangedPosition  getItemCount()=${itemCount}")
            // A task is launched only if at least one move with different positions happened since
            // the last clear.
            if (  (changedPosition != -1 && beforeChangedPosition != -1)
            ) {
                // Example: 2 and 3 give a difference of 1 and so true; 2 and 5 give false.
                val shouldMarkActiveItemsToSpin = abs(changedPosition - beforeChangedPosition) == 1
                // With 10 items, a drop at position 9 counts as the last position.
                val isLastPosition = changedPosition == getItemCount()-1
                d.a("WDV_ onItemClear isLastPosition=$isLastPosition")

                // values are read now, the positions are reset right after the launch
                val beforeChangedId = items[beforeChangedPosition].id
                // onItemMove never reorders items, so these indices read the list as last
                // assigned, not as shown on screen.
                val beforeChangedOrder = items[beforeChangedPosition].position
                val changedId = items[changedPosition].id
                val changedOrder = items[changedPosition].position
                val viewModel = fragment.calltaskViewModel
                // The values are captured before the launch, so the coroutine does not depend on
                // the positions that are reset below; it runs on the IO dispatcher within the view
                // model's scope.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Each id is paired with the other row's order value: beforeChangedId with
                    // changedOrder and changedId with beforeChangedOrder. The task is then invoked
                    // at once.
                    app.calltask.data.MoveItemTask(
                        viewModel,
                        shouldMarkActiveItemsToSpin,
                        beforeChangedId,
                        changedOrder,

                        changedId,
                        beforeChangedOrder,
                        isLastPosition
                    )()
                }
            }
            // The reset runs after every drag ends, whether or not a task was launched, so the
            // next drag starts clean.
            changedPosition = -1
            beforeChangedPosition = -1
        }// onItemClear

    }// CallTaskViewHolder end


}
