/*
 * Keeps a private copy of the job list and binds each JobSummary to a card. The card's surface and
 * its play button both call back to the owning screen with that job. submitList replaces the whole
 * list and redraws every row, so callers pass the complete list each time.
 */
package dev.cringe.nachtwache

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dev.cringe.nachtwache.databinding.ItemJobBinding
import dev.cringe.nachtwache.model.JobSummary

/**
 * Renders one card per job; a tap opens its mailbox, the play button starts that job.
 */
class JobAdapter(
    private val onOpenMailbox: (JobSummary) -> Unit,
    private val onStartJob: (JobSummary) -> Unit,
) : RecyclerView.Adapter<JobAdapter.JobViewHolder>() {

    private val items = mutableListOf<JobSummary>()

    fun submitList(jobs: List<JobSummary>) {
        items.clear()
        items.addAll(jobs)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
        val binding = ItemJobBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JobViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class JobViewHolder(private val binding: ItemJobBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(job: JobSummary) {
            binding.textJobName.text = job.name
            binding.textJobSubtitle.text = "${job.engine} · ${job.preset}"
            // The order of cases matters: a disabled job reads "deaktiviert" even when its done
            // flag is set, and only enabled jobs can show done or ready.
            binding.textJobStatus.text = when {
                !job.enabled -> "deaktiviert"
                job.done -> "erledigt"
                else -> "bereit"
            }
            binding.textJobCount.text = "Aufgaben: ${job.count}"
            // Listeners are set again on every bind, so a recycled holder calls back with the job
            // it now shows.
            binding.root.setOnClickListener { onOpenMailbox(job) }
            binding.buttonStartJob.setOnClickListener { onStartJob(job) }
        }
    }
}
