/*
 * Wallpaper list adapter: items holds the full list and shownItems the visible subset.
 * WallpaperFilter narrows items by name, then swaps shownItems, which redraws the whole list. A
 * row click passes the bound item to the listener.
 */
package wallpapers

import advertising.AdsManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisanex.motorcycleallvariant.R
import model.WallpaperItem

interface AdapterListener {
    fun onItemClick(wallpaper: WallpaperItem)
}

class WallpaperAdapter(
    private val context: Context,
    private val adsManager: AdsManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = listOf<WallpaperItem>()
    private var listener: AdapterListener? = null
    /**
     * Starts as the empty list; only setItems and WallpaperFilter replace it.
     */
    var shownItems = items
        private set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setOnItemClickListener(listener: AdapterListener) {
        this.listener = listener
    }

    fun setItems(items: List<WallpaperItem>) {
        this.items = items
        // Resets any active filter to the full list.
        shownItems = items
    }

    override fun getItemCount() = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wallpaper = shownItems[position]
        val row = holder.itemView
        row.findViewById<TextView>(R.id.tvName)!!.text = wallpaper.name
        Glide.with(context).load(wallpaper.url).into(row.findViewById<ImageView>(R.id.imgThumb)!!)
        row.setOnClickListener { listener?.onItemClick(wallpaper) }
    }

    class WallpaperFilter(private val adapter: WallpaperAdapter) : Filter() {
        override fun performFiltering(constraint: CharSequence) = FilterResults().apply {
            // Runs on a worker thread and always starts from the full list; the query "cRUIS"
            // keeps "Cruiser", and an empty query keeps every item.
            values = adapter.items.filter { it.name.contains(constraint, true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Runs back on the main thread; the filter is nested, so it may use the private
            // setter.
            adapter.shownItems = results.values as List<WallpaperItem>
        }
    }
}
