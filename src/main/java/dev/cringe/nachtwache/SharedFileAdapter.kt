/*
 * Holds the shared files from the last submitList and binds each to a card with its name, its size
 * and modification text, and two buttons that call back with that file. Downloading and deleting
 * happen in the owning screen; the adapter only reports which file was chosen. A full submitList
 * redraws every row.
 */
package dev.cringe.nachtwache

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dev.cringe.nachtwache.databinding.ItemSharedFileBinding
import dev.cringe.nachtwache.model.SharedFile

/**
 * Renders one card per shared file with download and delete actions.
 */
class SharedFileAdapter(
    private val onDownload: (SharedFile) -> Unit,
    private val onDelete: (SharedFile) -> Unit,
) : RecyclerView.Adapter<SharedFileAdapter.SharedFileViewHolder>() {

    private val items = mutableListOf<SharedFile>()

    fun submitList(files: List<SharedFile>) {
        items.clear()
        items.addAll(files)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedFileViewHolder {
        val binding = ItemSharedFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SharedFileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SharedFileViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class SharedFileViewHolder(private val binding: ItemSharedFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(file: SharedFile) {
            binding.textSharedName.text = file.name
            // Both parts are shown as received from the server, joined by a middle dot; no
            // formatting happens here.
            binding.textSharedMeta.text = "${file.sizeHuman} · ${file.modified}"
            binding.buttonDownloadShared.setOnClickListener { onDownload(file) }
            binding.buttonDeleteShared.setOnClickListener { onDelete(file) }
        }
    }
}
