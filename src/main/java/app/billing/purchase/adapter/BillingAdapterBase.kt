/*
 * Shows each SkuItem as a row of title, price and description, and hands a clicked item to the
 * subclass's launchPurchaseFlow.
 */
package app.billing.purchase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.entitlement.SkuItem
import ru.zenvotia.autodialer2.R

/** The product rows of the purchase dialog; a click on a product that can be bought starts its purchase. */
abstract class BillingAdapterBase : RecyclerView.Adapter<BillingAdapterBase.SkuViewHolder>() {
    /**
     * Assigning a new list does not redraw the rows; the owner has to notify the adapter.
     */
    var skus: List<SkuItem> = emptyList()

    abstract fun launchPurchaseFlow(skuItem: SkuItem)

    override fun getItemCount() = skus.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SkuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sku_item, parent, false))

    override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
        val item = skus[position]
        // The views are looked up by id on every bind; the holder keeps no references to them.
        holder.itemView.findViewById<TextView>(R.id.sku_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.sku_price).text = item.price
        holder.itemView.findViewById<TextView>(R.id.sku_description).text = item.description
        // A disabled row takes no clicks: a bought product cannot be bought again.
        holder.itemView.isEnabled = item.canPurchase
    }

    inner class SkuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The listener reads skus at click time through the holder's adapter position, so it
            // sees the list current at that moment.
            view.setOnClickListener { launchPurchaseFlow(skus[adapterPosition]) }
        }
    }
}
