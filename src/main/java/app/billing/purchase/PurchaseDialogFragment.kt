/*
 * Shows an AlertDialog whose RecyclerView lists the SKUs on offer, kept current by observing
 * BillingViewModel.purchases. Tapping an item reaches launchPurchaseFlow through
 * BillingAdapterBase. That method builds billing-flow parameters from the item's stored SKU
 * details, hands a LaunchBillingFlow task to the repository's retry policy and closes the dialog.
 * onCreateDialog must run before any item click, because it assigns the view model that
 * launchPurchaseFlow reads.
 */
package app.billing.purchase

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ViewIds
import app.billing.entitlement.SkuItem
import app.billing.purchase.adapter.BillingAdapterBase
import app.billing.repo.BillingViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import ru.zenvotia.autodialer2.R

internal class PurchaseDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateDialog; launchPurchaseFlow reads it, which would throw if the dialog had
     * not been created.
     */
    private lateinit var billingViewModel: BillingViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflate a layout enabling a user to select the SKU to buy:
        val inflater = activity?.layoutInflater!!
        val dialogView = inflater.inflate(
            R.layout.fragment_make_purchase,
            /*root = */null
        )
        val dialogBuilder = AlertDialog
            .Builder(activity!!)
            .setView(dialogView)

        InAppInventoryAdapter(dialogView).run {
            // ... and display the possible SKUs in a RecyclerView the user can choose from
            dialogView.findViewById<RecyclerView>(ViewIds.inapp_inventory).apply {
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // this@run is the InAppInventoryAdapter; a bare this here would be the
                // RecyclerView.
                adapter = this@run
            }

            // Every time the purchases update in BillingViewModel, we update the list of SKUs:
            billingViewModel = ViewModelProvider(this@PurchaseDialogFragment)
                .get(BillingViewModel::class.java)
                .also { model ->
                    model.purchases.observe(
                        this@PurchaseDialogFragment,
                        PurchaseDialogFragment.SkuListObserver(this@run)
                    )
                }
        }

        // Make cancel button dismiss this dialog:
        dialogView.findViewById<Button>(R.id.buttonCancelBuy).apply {
            setOnClickListener {
                dismiss()
            }
        }
        return dialogBuilder.create()
    }

    private class SkuListObserver<T>(
        private val adapter: PurchaseDialogFragment.InAppInventoryAdapter
    ) :
            Observer<T> {
        /**
         * Refreshes only when the emitted list differs by equality, so re-emitting an equal list
         * causes no rebind; a null emission is ignored.
         */
        override fun onChanged(t: T?) {
            (t as List<SkuItem>?)?.apply {
                if (this != adapter.skus) {
                    adapter.skus = this
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Inner so it can read billingViewModel and activity and call dismiss on the fragment.
     */
    private inner class InAppInventoryAdapter(
        private val dialogView: View
    ) : BillingAdapterBase() {
        override fun launchPurchaseFlow(skuItem: SkuItem) {
            val viewModel = billingViewModel
            val purchaseActivity = activity as Activity
            val repository = viewModel.repository
            // SkuDetails parses the stored JSON source; a null source throws here before any flow
            // is started.
            val skuDetails = SkuDetails(skuItem.skuDetailSource!!)
            val purchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            BillingRepository.RetryPolicies.taskExecutionRetryPolicy(
                repository.playStoreBillingClient,
                repository,
                LaunchBillingFlow(repository, purchaseActivity, purchaseParams)
            )
            r.a.a.d.a("SIC_ starting purchase flow for SkuDetail:\n $skuItem")
            // The dialog closes right after the task is handed off, without waiting for the
            // billing flow's result.
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
