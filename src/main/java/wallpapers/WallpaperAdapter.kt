package wallpapers

import advertising.AdsManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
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
) : RecyclerView.Adapter<WallpaperAdapter.ViewHolder>() {

    private var items = listOf<WallpaperItem>()
    var shownItems = listOf<WallpaperItem>()
        private set
    private var listener: AdapterListener? = null

    fun setOnItemClickListener(listener: AdapterListener) {
        this.listener = listener
    }

    fun setItems(items: List<WallpaperItem>) {
        this.items = items
        show(items)
    }

    private fun show(items: List<WallpaperItem>) {
        shownItems = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = shownItems[position]
        holder.name.text = wallpaper.name
        Glide.with(context).load(wallpaper.url).into(holder.thumbnail)
        holder.itemView.setOnClickListener { listener?.onItemClick(wallpaper) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.imgThumb)!!
        val name: TextView = view.findViewById(R.id.tvName)!!
    }

    /** Keeps the items whose name contains the query, ignoring case; an empty query shows all. */
    class WallpaperFilter(private val adapter: WallpaperAdapter) : Filter() {

        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            values = adapter.items.filter { it.name.contains(constraint ?: "", true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            adapter.show(results.values as List<WallpaperItem>)
        }
    }
}
