/*
 * Holds the task lines as plain strings and binds each to a card whose edit and delete buttons
 * report the line together with its position. submitList swaps the whole list and redraws every
 * row, which keeps those positions in step with the list after each server answer.
 */
package dev.cringe.nachtwache

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dev.cringe.nachtwache.databinding.ItemMailboxTaskBinding

/**
 * Renders one card per task line of a mailbox; edit and delete report the line and its index.
 */
class MailboxTaskAdapter(
    private val onEdit: (String, Int) -> Unit,
    private val onDelete: (String, Int) -> Unit,
) : RecyclerView.Adapter<MailboxTaskAdapter.TaskViewHolder>() {

    private val items = mutableListOf<String>()

    fun submitList(lines: List<String>) {
        items.clear()
        items.addAll(lines)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = ItemMailboxTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // The index is the position at bind time. Every change goes through submitList and redraws
        // all rows, so the index matches the list currently shown.
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class TaskViewHolder(private val binding: ItemMailboxTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(line: String, index: Int) {
            binding.textTaskContent.text = line
            binding.buttonEditTask.setOnClickListener { onEdit(line, index) }
            binding.buttonDeleteTask.setOnClickListener { onDelete(line, index) }
        }
    }
}
