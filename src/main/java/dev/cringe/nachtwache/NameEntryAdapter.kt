/*
 * Keeps the entries from the last submitList and binds each to a card showing the name and the
 * detail; a tap hands the entry back to the screen. hasName searches that same list, so it only
 * knows the names loaded so far.
 */
package dev.cringe.nachtwache

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dev.cringe.nachtwache.databinding.ItemNameEntryBinding
import dev.cringe.nachtwache.model.NameEntry

/**
 * Renders one card per name (presets, documents); a tap opens that entry.
 */
class NameEntryAdapter(
    private val onOpen: (NameEntry) -> Unit,
) : RecyclerView.Adapter<NameEntryAdapter.NameEntryViewHolder>() {

    private val items = mutableListOf<NameEntry>()

    fun submitList(entries: List<NameEntry>) {
        items.clear()
        items.addAll(entries)
        notifyDataSetChanged()
    }

    /**
     * This is an exact, case-sensitive comparison: with "Plan" listed, "plan" returns false.
     */
    fun hasName(name: String): Boolean = items.any { it.name == name }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameEntryViewHolder {
        val binding = ItemNameEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NameEntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NameEntryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class NameEntryViewHolder(private val binding: ItemNameEntryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(entry: NameEntry) {
            binding.textEntryName.text = entry.name
            // An empty detail, as DocsActivity passes, leaves the subtitle blank.
            binding.textEntrySubtitle.text = entry.detail
            binding.root.setOnClickListener { onOpen(entry) }
        }
    }
}
