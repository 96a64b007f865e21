/*
 * This adapter for number autocomplete keeps the full list in allItems and shows a filtered
 * subset. Filter computes matches off the UI thread, and publishResults swaps them into
 * visibleItems, so getCount, getItem and getView all index that subset.
 */
package app.ui.numberautocomplete

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import java.util.Locale

class NumberItemAdapter(
    context: Context,
    val layoutResId: Int,
    val allItems: List<NumberItem>
) :
    ArrayAdapter<NumberItem?>(context, layoutResId, allItems), Filterable {
    private var visibleItems: List<NumberItem> = allItems

    override fun getCount(): Int {
        return visibleItems.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            @SuppressLint("DefaultLocale")
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint?.toString()?.lowercase(Locale.getDefault())
                val results =
                    FilterResults()

                // This is a case-insensitive substring match on number, and a null or empty query
                // shows everything. For example, query "91" keeps "+7912" but drops "+7812".
                results.values = if (query.isNullOrEmpty()) {
                    allItems
                } else {
                    allItems.filter { it.number.lowercase(Locale.getDefault()).contains(query) }
                }
                return results
            }

            override fun publishResults(
                constraint: CharSequence?,
                filterResults: FilterResults
            ) {
                // If values is not a List, the cast fails and the previous visible list stays.
                try {
                    visibleItems = filterResults.values as List<NumberItem>
                    notifyDataSetChanged()
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Position indexes the filtered list, not allItems.
     */
    override fun getItem(position: Int): NumberItem? {
        return visibleItems[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused when given, and layoutResId must inflate to a TextView root or
        // the cast throws.
        val view = convertView as TextView? ?: LayoutInflater
            .from(context)
            .inflate(layoutResId, parent, false) as TextView
        view.text = visibleItems[position].number
        return view
    }
}
