/*
 * Shows the call list in a RecyclerView and handles the actions on it: selecting, deleting,
 * editing and reordering rows, CSV import and export, and dialing the first entry whose status is
 * "1". Rows come from the CallTaskViewModel.callTasks LiveData into CallListAdapter.items. The
 * adapter's click, long-click, action and selection callbacks come back into this fragment, and
 * selection state is shared through the companion selectionMode and the adapter's selectedIds and
 * selectedItems. New and edited rows arrive as broadcasts carrying JSON, which Gson decodes and
 * the view model writes on the IO dispatcher, after which the LiveData refreshes the list.
 * onViewCreated must run before most other methods, because it creates mAdapter, mItemTouchHelper,
 * calltaskViewModel and both receivers; calls, export and import resume from
 * onRequestPermissionsResult under request codes 1, 10 and 20.
 */
package app.calllist.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.telecom.TelecomManager
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.ArrayList

import app.calllist.adapter.CallListAdapter
import app.itemtouch.listener.CallListListener
import app.calllist.touch.ItemTouchHelperCallback
import app.calltask.data.CallTaskEntity
import app.calltask.data.CallTaskViewModel
import app.calltask.data.ExportCsvTask
import app.calltask.data.ImportCsvTask
import app.calltask.data.InsertNewItemTask
import app.calltask.data.DeleteTasksTask
import app.calltask.data.UpdateByIdTask
import app.dialer.DualSimHelper
import app.dialer.FileCallback
import app.dialer.FileDialog
import app.dialer.FileHandler
import app.dialer.PremiumHelper
import app.dialer.call.CallInfo
import app.dialer2.DialerCallback
import app.dialer2.DialerViewModel
import app.dialer2.MsgNumber
import r.a.a.d
import ru.zenvotia.autodialer2.MainActivity
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity
import ru.zenvotia.autodialer2.activities.SettingsActivity

/**
 * Serves as the adapter's CallListListener, which reports the selection count and drag starts, and
 * as a DialerCallback.
 */
class CallListFragment : Fragment(), CallListListener, DialerCallback {
    /**
     * Set in onCreate and used both to register createReceiver and to unregister the receivers in
     * onDestroyView, so registration and unregistration always use the same context.
     */
    private lateinit var mContext: Context
    /**
     * Created in onViewCreated; getAdapter called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CallListAdapter
    /**
     * Attached to the list in onViewCreated; onStartDrag hands view holders to it when the adapter
     * asks for a drag.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper

    /**
     * Non-null only while the contextual bar is open: onResult creates it, and onDestroyActionMode
     * sets it back to null.
     */
    private var actionMode: ActionMode? = null
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with anything else in the same
     * activity; it stays null until onViewCreated, which is why the start button reaches it with
     * ?.
     */
    private var callStateViewModel: DialerViewModel? = null
    /**
     * Scoped to this fragment and assigned in onViewCreated; the receivers, the export path, the
     * delete action and getCalltaskViewModel all read it.
     */
    lateinit var calltaskViewModel: CallTaskViewModel

    /**
     * createReceiver inserts a new row and editReceiver updates an existing one; both are built in
     * onViewCreated.
     */
    internal lateinit var createReceiver: BroadcastReceiver
    internal lateinit var editReceiver: BroadcastReceiver

    /**
     * setHasOptionsMenu is called before super.onCreate so that onCreateOptionsMenu is invoked for
     * this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        val pageViewModel = ViewModelProvider(this).get(SectionViewModel::class.java)
        // The fallback of 1 applies only when arguments is null; a bundle without the key gives
        // getInt's default of 0 instead.
        pageViewModel.index.value = arguments?.getInt("section_number") ?: 1
        mContext = requireContext()
    }

    /**
     * Opens a folder chooser. When a folder is picked, all calls are read on the IO dispatcher,
     * then ExportCsvTask is started on the main thread with that list and the folder's absolute
     * path.
     */
    fun exportToCSV() {
        d.a("RRT_ exportToCSV")
        try {
            val scanPath = Environment.getExternalStorageDirectory()
            val directory = File(scanPath, "//DIR//")
            val fileDialog = FileDialog(requireActivity(), directory)
            // Only .csv entries are listed in the chooser.
            fileDialog.filterExtension = ".csv".lowercase()
            // directoryListeners receives the chosen folder. importFromCSV uses fileListeners
            // instead, because it needs a single file.
            fileDialog.directoryListeners.listeners.add(object : FileHandler {
                override fun handleFile(directory: File) {
                    d.a("KKL_ RRT_ file path=" + directory.absolutePath)
                    GlobalScope.launch(Dispatchers.IO) {
                        // The read runs off the main thread; only creating the task happens back
                        // on Dispatchers.Main.
                        val list = calltaskViewModel.getAllCalls()
                        withContext(Dispatchers.Main) {
                            // Nothing is exported once the fragment is no longer attached to an
                            // AppCompatActivity.
                            val host = activity as? AppCompatActivity ?: return@withContext
                            ExportCsvTask(host, list, directory.absolutePath).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR
                            )
                        }
                    }
                }
            })
            // With directoryOnly set, the user picks a folder rather than a file, and the export
            // writes into it.
            fileDialog.directoryOnly = true
            fileDialog.show()
        } catch (e: Exception) {
            // Errors thrown while building or showing the chooser are caught here, so the menu
            // action just does nothing.
            d.b("e:" + e)
        }
    }

    /**
     * Generic shortcut to the root view; requireView throws if called before onCreateView or after
     * onDestroyView.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    fun getAdapter(): CallListAdapter {
        return mAdapter
    }

    fun getAppContext(): Context {
        return mContext
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment2, menu)
    }

    /**
     * Opens a .csv file chooser and passes the chosen file to ImportCsvTask, together with whether
     * the list is empty, the noPremiumDatabaseMaxSize value and the result of
     * PremiumHelper.HasAnyPaidVersion.
     */
    fun importFromCSV(adapter: CallListAdapter) {
        try {
            val scanPath = Environment.getExternalStorageDirectory()
            val directory = File(scanPath, "//DIR//")
            val fileDialog = FileDialog(requireActivity(), directory)
            fileDialog.filterExtension = ".csv".lowercase()
            fileDialog.fileListeners.listeners.add(object : FileCallback {
                override fun handleFile(file: File) {
                    d.a("KKL_ file path=" + file.absolutePath)
                    // Evaluated when the file is picked, not when the chooser opens, so rows added
                    // in between are taken into account.
                    val adapterIsEmpty = adapter.itemCount == 0
                    d.a("DDL_ adapter.isEmpty()=" + (adapter.itemCount == 0))
                    ImportCsvTask(
                        activity as AppCompatActivity,
                        file,
                        adapterIsEmpty,
                        q.m.i.d.o(context!!).noPremiumDatabaseMaxSize,
                        PremiumHelper.HasAnyPaidVersion(context!!)
                    ).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR
                    )
                }
            })
            // Unlike the export chooser, this one shows its hint button.
            fileDialog.showHintButton = true
            fileDialog.show()
        } catch (e: Exception) {
            d.b("e:" + e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_2, container, false)
    }

    /**
     * Needs both CALL_PHONE and READ_PHONE_STATE. Once both are granted, it dials the first row
     * with status "1"; if no row has that status, nothing happens.
     */
    fun makeCall() {
        d.a("DDW_ makeCall")
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 is handled in onRequestPermissionsResult, which calls makeCall
            // again only when both were granted.
            requestPermissions(

                arrayOf(
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE
                ),
                1
            )
        } else {
            // Takes the first match in list order. For example, with statuses "0", "1", "1", the
            // second row is dialed.
            val calltask = getAdapter().items.firstOrNull { it.status == "1" }
            if (calltask != null) {
                val number = calltask.numberB
                // The row is stored as JSON before startActivity, so the saved entry always
                // matches the number about to be dialed.
                val jsonCalltask = Gson().toJson(calltask)
                q.m.i.d.o(requireContext()).prefs.edit()
                    .putString("current_calltask_for_calling_in_call_list", jsonCalltask)
                    .apply()
                val uri = "tel:" + number
                val intent = Intent(Intent.ACTION_CALL, uri.toUri())
                // On dual-SIM phones the row's simId picks the slot; otherwise the intent is sent
                // without a SIM choice.
                if (q.m.i.d.o(requireContext()).isDualSimPhone) {
                    val simNumber = calltask.simId.toInt()
                    DualSimHelper.applySimSlot(requireContext(), intent, simNumber)
                }
                CallInfo.state = 2
                // ACTION_CALL dials directly without showing the dialer, which is why CALL_PHONE
                // is checked above.
                startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // createReceiver is registered in onViewCreated, editReceiver only once a row is
            // changed. Unregistering one that was never registered throws, and the catch absorbs that.
            mContext.unregisterReceiver(createReceiver)
        } catch (e: Exception) {
            d.b("e:" + e)
        }

        try {
            mContext.unregisterReceiver(editReceiver)
        } catch (e: Exception) {
            d.b("e:" + e)
        }
    }

    /**
     * The first report of a selection opens the contextual bar, and later reports update its title
     * with the count. A count of 0 finishes the bar, which runs onDestroyActionMode and clears the
     * selection.
     */
    override fun onResult(selectedCount: Int) {
        if (actionMode == null) {
            actionMode = activity?.startActionMode(ActionModeCallback())
        }
        if (selectedCount > 0) {
            actionMode?.title = selectedCount.toString()
        } else {
            actionMode?.finish()
        }
    }

    /**
     * Called by the adapter so that a drag handle can start moving a row without a long press.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        mItemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Export and import first need WRITE_EXTERNAL_STORAGE; if it is missing they ask for it under
     * codes 10 and 20 and carry on from onRequestPermissionsResult. The item ids are checked one
     * after another, and the method always returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_export) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    10
                )
            } else {
                exportToCSV()
            }
        }
        if (id == R.id.action_import) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    20
                )
            } else {
                importFromCSV(getAdapter())
            }
        }
        if (id == R.id.action_settings_fr2) {
            startActivity(Intent(context, SettingsActivity::class.java))
        }
        if (id == R.id.action_exit_fr2) {
            // Closes the activity and removes its task from recents.
            activity?.finishAndRemoveTask()
        }
        return false
    }

    /**
     * Closing the contextual bar when the fragment pauses also clears the selection through
     * onDestroyActionMode.
     */
    override fun onPause() {
        super.onPause()
        try {
            actionMode?.finish()
        } catch (e: Exception) {
        }
    }

    /**
     * Codes 10 and 20 each request one permission, so one granted entry is enough to resume export
     * or import.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        d.a("RRT_ onRequestPermissionsResult requestCode=" + requestCode)
        if (requestCode == 10) {
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                d.a("RRT_ onRequestPermissionsResult here")
                exportToCSV()
            }
        }
        if (requestCode == 20) {
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                importFromCSV(getAdapter())
            }
        }
        if (requestCode == 1) {
            // Both permissions must be granted, or makeCall would ask again at once.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                makeCall()
            }
        }
    }

    /**
     * Builds the list and its callbacks, registers createReceiver, wires the add and start
     * buttons, and observes the dialer state. It must run before the other methods that use
     * lateinit fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val colorFromTheme: Int? = activity?.let {
            val tv = TypedValue()
            val attrTextColorPrimary = android.R.attr.textColorPrimary
            it.theme.resolveAttribute(attrTextColorPrimary, tv, true)
            val a = it.obtainStyledAttributes(tv.data, intArrayOf(attrTextColorPrimary))
            a.getColor(0, Color.WHITE).also { a.recycle() }
        }

        // The text color falls back to white when there is no activity; otherwise it is whatever
        // getColor returns, with white as its default.
        val textColorPrimary: Int = colorFromTheme ?: Color.WHITE

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewListCalls)
        // The fragment is passed as the adapter's listener, so selection counts reach onResult and
        // drag requests reach onStartDrag.
        mAdapter = CallListAdapter(mContext, this, textColorPrimary)
        recyclerView.adapter = mAdapter
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager

        // Any scroll movement hides the add button. Once scrolling stops, the button comes back
        // unless the list rests at its bottom, that is, it can still scroll up but not down.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) { // down
                    hideFabAddToCallList(this@CallListFragment)
                } else if (dy < 0) { // up
                    val fabAddToCallList = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
                    if (fabAddToCallList.isShown) {
                        hideFabAddToCallList(this@CallListFragment)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, a list shorter than the screen cannot scroll up, so it takes
                    // the else branch and the button is shown.
                    if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                        val fabAddToCallList = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
                        if (fabAddToCallList.isShown) {
                            hideFabAddToCallList(this@CallListFragment)
                        }
                    } else {
                        val fab = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
                        fab.show()
                    }
                }
            }
        })

        // The touch callback works on the adapter directly, so reordering and swiping change
        // adapter.items.
        val callback: ItemTouchHelper.Callback = ItemTouchHelperCallback(getAdapter())
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(recyclerView)

        calltaskViewModel = ViewModelProvider(this).get(CallTaskViewModel::class.java)
        // Each emission replaces the whole item list and calls notifyDataSetChanged, which also
        // updates the empty-list text through adapterDataObserver.onChanged; null emissions are
        // ignored.
        calltaskViewModel.callTasks.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                getAdapter().items = it
                getAdapter().notifyDataSetChanged()
            }
        })
        calltaskViewModel.refreshNameB(mContext)

        // In selection mode a tap toggles the row. Otherwise it opens a dialog offering delete and
        // change for that row.
        getAdapter().onItemClick = { callTask, i ->
            if (selectionMode) {
                getAdapter().toggleSelected(i)
            } else {
                val msg = "TAG_ GGA_ clicked number= " + callTask.numberB
                d.a(msg)
                val context = getAppContext()
                d.a("DDF_ id = %s", callTask.id)
                d.a("DDF_ order = %s", callTask.orderField)
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle("")
                // setItems passes the tapped index to ItemActionListener: 0 for delete, 1 for
                // change.
                val dialogItems = arrayOf(getString(R.string.delete), getString(R.string.change))
                val itemListener = ItemActionListener(this, callTask, context)
                dialog.setItems(dialogItems, itemListener)
                dialog.setNegativeButton(android.R.string.cancel, DismissClickListener.instance)
                val alertDialog = dialog.create()
                alertDialog.show()
            }
        }

        // A long press turns on the shared selection mode, hides the add button and toggles the
        // row; returning true consumes the press so no click follows.
        getAdapter().onItemLongClick = { callTask, i ->
            d.a("TTR_ onLongItemClick")
            if (!selectionMode) {
                selectionMode = true
            }
            val fabAddToCallList = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
            if (fabAddToCallList.isShown) {
                val fab = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
                fab.hide()
            }
            getAdapter().toggleSelected(i)
            true
        }

        // Shows emptyTxtView only when the adapter has no items, and is checked after full
        // refreshes and inserts.
        val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                render()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                render()
            }

            private fun render() {
                val emptyTxtView = requireView().findViewById<TextView>(R.id.emptyTxtView)
                emptyTxtView.visibility = if (getAdapter().itemCount == 0) View.VISIBLE else View.GONE
            }
        }
        getAdapter().registerAdapterDataObserver(adapterDataObserver)

        // The row action is handed to ClickActiveItemAction on the IO dispatcher through
        // updateCallTask.
        getAdapter().onItemAction = { callTask, i ->
            updateCallTask(this@CallListFragment, callTask, i)

        }

        // Reads a CallTaskEntity from the JSON extra and inserts it through InsertNewItemTask in
        // the view model's scope on the IO dispatcher; the LiveData observer then shows the new
        // row.
        createReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extString = intent.extras?.getString("extra_json_to_action_activity")
                val callTask: CallTaskEntity = Gson().fromJson(extString, CallTaskEntity::class.java)
                val viewModel = calltaskViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO, block = InsertNewItemTask(viewModel, callTask))
            }
        }

        // Same decoding as createReceiver, but UpdateByIdTask overwrites the stored row with the
        // same id.
        editReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extString = intent.extras?.getString("extra_json_to_action_activity")
                val callTask: CallTaskEntity = Gson().fromJson(extString, CallTaskEntity::class.java)
                val viewModel = calltaskViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO, block = UpdateByIdTask(viewModel, callTask))
            }
        }

        // Registered once with the view, and not exported. Only broadcasts from inside this app
        // with this action reach it.
        ContextCompat.registerReceiver(
            getAppContext(),
            createReceiver,
            IntentFilter("ru.zenvotia.autodialer2.REPLY_EXTRA_CREATE_ITEM"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The add button opens ManuallyAddToCallListActivity, started through the context from
        // onCreate.
        val fabAddToCallList = view.findViewById<FloatingActionButton>(R.id.fabAddToCallList)
        fabAddToCallList.setOnClickListener {
            val intent = Intent(getAppContext(), ManuallyAddToCallListActivity::class.java)
            getAppContext().startActivity(intent)
        }

        // Before any dialing, clears the active call procedure flag, sets the remaining calls to
        // numberOfCalls and posts true to eventCallCompleted.
        val button = view.findViewById<Button>(R.id.buttonStartCallList)
        button.setOnClickListener {
            d.a("DDW_ " + "buttonStartCallList clicked")
            q.m.i.d.o(context!!).setActiveCallProcedure(false)
            q.m.i.d.o(context!!).setRemainsOfCalls(q.m.i.d.o(context!!).numberOfCalls)
            callStateViewModel?.eventCallCompleted?.value = true
            //check if our app is a default dialer app
            //if not - let user makes it as dialer and do not start calling from here
            val telecomManager = context?.getSystemService(TelecomManager::class.java)
            val defaultDialerPackage = telecomManager?.defaultDialerPackage
            // If another package is the default dialer, the user is only asked to switch, and no
            // call starts on this tap; if this app is already the default, makeCall runs.
            if (
                defaultDialerPackage != context?.packageName
            ) {
                offerToBecomeDefaultDialer(
                    this@CallListFragment,
                    context
                )
            } else {
                makeCall()
            }


        }

        // The same activity-scoped DialerViewModel instance is used here and for the state
        // observer below.
        callStateViewModel = ViewModelProvider(requireActivity()).get(DialerViewModel::class.java)
        ViewModelProvider(requireActivity()).get(DialerViewModel::class.java).state.observe(viewLifecycleOwner,
            Observer<Any> {
                // Every state value is cast to MsgNumber. Name "1" shows the "autodialing
                // continues" message with the number, and a null number is shown as an empty
                // string; any other name hides the message.
                val msgNumber = it as MsgNumber
                d.a("KMK_ msg=%s", msgNumber.name)
                if (msgNumber.name == "1") {
                    view.findViewById<TextView>(R.id.textViewMessageCallStarted).visibility = View.VISIBLE
                    val numberForView = msgNumber.number ?: ""
                    view.findViewById<TextView>(R.id.textViewMessageCallStarted).text =
                        resources.getString(R.string.autodialing_continues, numberForView)
                } else {
                    view.findViewById<TextView>(R.id.textViewMessageCallStarted).visibility = View.GONE
                }
            }
        )
    }

    /**
     * Runs the contextual bar opened by onResult. Delete removes the selected rows from storage
     * and from the adapter, and select-all marks every row.
     */
    inner class ActionModeCallback : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return when (item?.itemId) {
                // DeleteTasksTask removes selectedItems from the DAO. The loop below also removes
                // matching rows from adapter.items right away, so the list changes without waiting
                // for the LiveData refresh.
                R.id.action_delete -> {
                    DeleteTasksTask(calltaskViewModel.dao).execute(getAdapter().selectedItems)
                    val adapter = getAdapter()
                    d.a("PPR_ selectedIds.size=" + adapter.selectedIds.size)
                    if (adapter.selectedIds.size >= 1) {
                        val selectedIdIteration = adapter.selectedIds.listIterator()
                        while (selectedIdIteration.hasNext()) {
                            val selectedId = selectedIdIteration.next()
                            val callTaskIteration =
                                adapter.items.listIterator() as MutableListIterator<CallTaskEntity>
                            var index = 0
                            while (callTaskIteration.hasNext()) {
                                // Rows are matched by their id as a string. For example, with
                                // selectedIds ["5"] and item ids 3, 5, 7, the row with id 5 at
                                // index 1 is removed and reported with notifyItemRangeRemoved(1,
                                // 1).
                                if (selectedId == callTaskIteration.next().id.toString()) {
                                    callTaskIteration.remove()
                                    selectedIdIteration.remove()
                                    adapter.notifyItemRangeRemoved(index, 1)
                                }
                                index++
                            }
                            selectionMode = false
                        }
                    }
                    actionMode?.setTitle("")
                    // Finishing the bar runs onDestroyActionMode, which resets the selection state
                    // and shows the add button again.
                    actionMode?.finish()
                    true
                }
                // Rebuilds selectedIds and selectedItems from every row, redraws all rows, and
                // reports the new count through the listener so onResult updates the bar title; it
                // returns false.
                R.id.select_all -> {
                    val adapter = getAdapter()
                    d.a("PPR_ calltasks.size=" + adapter.items.size)
                    d.a("PPR_ selectedIds.size=" + adapter.selectedIds.size)
                    if (adapter.selectedIds.size <= adapter.items.size) {
                        adapter.selectedIds.clear()
                        adapter.selectedItems.clear()
                        for (calltask in adapter.items) {
                            adapter.selectedIds.add(calltask.id.toString())
                            adapter.selectedItems.add(calltask)
                        }
                        adapter.notifyItemRangeChanged(0, adapter.items.size, null)
                        adapter.listener.onResult(adapter.selectedIds.size)
                    }
                    false
                }
                else -> false
            }
        }

        /**
         * Inflates the contextual menu and returns true so the bar is shown.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            d.a("TTR_ onCreateActionMode")
            val inflater = mode?.menuInflater
            inflater?.inflate(R.menu.action_mode_menu, menu)
            return true
        }

        /**
         * Clears the selected ids, redraws the list, resets selectionMode and actionMode, and
         * shows the add button if it is hidden.
         */
        override fun onDestroyActionMode(mode: ActionMode?) {
            d.a("TTR_ onDestroyActionMode")
            try {
                getAdapter().selectedIds.clear()
                getAdapter().notifyDataSetChanged()
            } catch (e: Exception) {
                d.b(e.localizedMessage)
            }
            selectionMode = false
            actionMode = null
            val fab = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
            if (!fab.isShown) {
                val view = requireView().findViewById<FloatingActionButton>(R.id.fabAddToCallList)
                view.show()
            }
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            d.a("TTR_ onPrepareActionMode")
            // Forces delete to show as a button in the bar instead of in the overflow menu.
            menu?.findItem(R.id.action_delete)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            return true
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of the fragment and survives
         * the fragment being recreated.
         */
        var selectionMode = false

        @JvmStatic fun getCalltaskViewModel(fragment: CallListFragment) = fragment.calltaskViewModel

        /**
         * Hides the add button if the fragment still has a view, then launches HideFabAction on
         * the main dispatcher; any exception is caught.
         */
        fun hideFabAddToCallList(fragment: CallListFragment) {
            try {
                val fabAddToCallList = fragment.view?.findViewById<FloatingActionButton>(
                    R.id.fabAddToCallList
                )
                fabAddToCallList?.hide()
                GlobalScope.launch(Dispatchers.Main, block = HideFabAction(fragment))
            } catch (e: Exception) {
                d.b("hideFabAddToCallList exception:" + e)
            }
        }

        /**
         * Runs ClickActiveItemAction for the tapped row on Dispatchers.IO, outside the fragment's
         * lifecycle.
         */
        fun updateCallTask(fragment: CallListFragment, callTask: CallTaskEntity, i: Int) {
            GlobalScope.launch(Dispatchers.IO, block = ClickActiveItemAction(fragment, callTask, i))
        }

        // Remembers the current default dialer and asks the user to make this app the default one
        fun offerToBecomeDefaultDialer(fragment: Fragment, context: Context?) {
            // Saves the current default dialer in MainActivity.defaultDialerPackage before asking
            // for the switch. If reading it throws, for example when TelecomManager reports null,
            // the catch picks a fallback from the apps that handle ACTION_DIAL.
            d.a("DDW_ offerReplacingToThis2")
            try {
                if (context != null) {
                    MainActivity.defaultDialerPackage =
                        context.getSystemService(TelecomManager::class.java)!!.defaultDialerPackage!!
                }
                d.a("FUC_ defaulApp=%s", MainActivity.defaultDialerPackage)
                d.a("FUC_ packageName=%s", context?.packageName)
            } catch (e: Exception) {
                val packageNames = ArrayList<String>()
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                val resolveInfos = context?.packageManager?.queryIntentActivities(intent, 0)
                if (resolveInfos != null) {
                    for (info in resolveInfos) {
                        packageNames.add(info.activityInfo.applicationInfo.packageName)
                    }
                }
                // The first handler that is not this app is used, but the last one whose package
                // starts with "com.android" takes precedence. For example, ["org.sample.phone",
                // "com.android.dialer"] gives "com.android.dialer", ["org.sample.phone"] gives
                // itself, and an empty list gives "".
                var defaultApp = packageNames.firstOrNull { it != context?.packageName } ?: ""
                if (packageNames.any { it.startsWith("com.android") }) {
                    defaultApp = packageNames.last { it.startsWith("com.android") }
                }
                MainActivity.defaultDialerPackage = defaultApp
            }
            // Asks the system to make this package the default dialer. The request is started from
            // the activity with code 136, so the activity's onActivityResult receives the outcome,
            // not this fragment.
            val intent = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER")
                .putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", context?.packageName)
            fragment.activity?.startActivityForResult(intent, 136)
        }
    }
}
