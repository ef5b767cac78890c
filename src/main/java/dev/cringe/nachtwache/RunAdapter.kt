/*
 * Keeps its own list of RunSummary items and binds each one into a card. Taps on the card and on
 * its three buttons are forwarded to the callbacks supplied by the owner. The adapter never
 * changes a run itself, so the star icon changes only when the owner calls submitList with new
 * data.
 */
package dev.cringe.nachtwache

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dev.cringe.nachtwache.databinding.ItemRunBinding
import dev.cringe.nachtwache.model.RunSummary

/**
 * Renders one card per run with open, star, re-queue and delete actions.
 */
class RunAdapter(
    private val onOpen: (RunSummary) -> Unit,
    private val onStar: (RunSummary) -> Unit,
    private val onRequeue: (RunSummary) -> Unit,
    private val onDelete: (RunSummary) -> Unit,
) : RecyclerView.Adapter<RunAdapter.RunViewHolder>() {

    private val items = mutableListOf<RunSummary>()

    /**
     * The whole list is replaced and every row redrawn, with no diffing. Items are copied into the
     * internal list, so later changes to the passed list do not show until it is submitted again.
     */
    fun submitList(runs: List<RunSummary>) {
        items.clear()
        items.addAll(runs)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RunViewHolder {
        val binding = ItemRunBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RunViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RunViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class RunViewHolder(private val binding: ItemRunBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(run: RunSummary) {
            // A blank title falls back to the run's runId.
            binding.textRunTitle.text = run.title.ifBlank { run.runId }
            binding.textRunMeta.text =
                "${run.job} · ${run.status} · ${run.started} · ${run.duration}"
            binding.textRunMessage.text = run.lastMessage
            binding.buttonStarRun.setImageResource(
                if (run.starred) R.drawable.ic_star_filled else R.drawable.ic_star_outline
            )

            // Listeners are set again on every bind so that a recycled holder always reports the
            // run it currently shows.
            binding.root.setOnClickListener { onOpen(run) }
            binding.buttonStarRun.setOnClickListener { onStar(run) }
            binding.buttonRequeueRun.setOnClickListener { onRequeue(run) }
            binding.buttonDeleteRun.setOnClickListener { onDelete(run) }
        }
    }
}
