/*
 * Binds a list of SuraModel rows into a RecyclerView, showing each sura's number, titles, type and
 * verse count, plus a download control that follows the model's download state. initData must be
 * called before the adapter is attached, because modelList and mInterface are lateinit and
 * getItemCount reads the list. Taps on a row, its download icon and its stop icon go to the
 * SuraListInterface callbacks. resetData swaps in a new list and redraws every row.
 */
package com.lordatix.hifzquran.fragments.tabbar.sura

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.utility.LanguageManager
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class SuraListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var modelList: List<SuraModel>
    lateinit var mInterface: SuraListInterface

    private var bnTypeFace: Typeface? = null
    private var arTypeFace: Typeface? = null
    private var enTypeFace: Typeface? = null

    /**
     * Implemented by the host; each callback receives the SuraModel of the tapped row.
     */
    interface SuraListInterface {
        fun onClick(model: SuraModel)
        fun download(model: SuraModel)
        fun stopDownload(model: SuraModel)
    }

    /**
     * Finds every child view once, when the row is created, so binding only sets text, typefaces,
     * visibility and listeners.
     */
    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var suraLL: LinearLayout
        var suraNoTV: TextView
        var titleTV: TextView
        var audioInfoTV: TextView
        var titleArTV: TextView
        var typeTV: TextView
        var countTV: TextView
        var optionalInfoLL: LinearLayout

        // Audio download
        var downloadRL: RelativeLayout
        var downloadIV: ImageView
        var progressLL: LinearLayout
        var circularProgressBar: CircularProgressBar
        var stopIV: ImageView

        init {
            suraLL = view.findViewById(R.id.suraLL)
            suraNoTV = view.findViewById(R.id.suraNoTV)
            titleTV = view.findViewById(R.id.titleTV)
            audioInfoTV = view.findViewById(R.id.audioInfoTV)
            titleArTV = view.findViewById(R.id.titleArTV)
            typeTV = view.findViewById(R.id.typeTV)
            countTV = view.findViewById(R.id.countTV)

            optionalInfoLL = view.findViewById(R.id.optionalInfoLL)

            downloadRL = view.findViewById(R.id.downloadRL)
            downloadIV = view.findViewById(R.id.downloadIV)
            progressLL = view.findViewById(R.id.progressLL)
            circularProgressBar = view.findViewById(R.id.circularProgressBar)
            stopIV = view.findViewById(R.id.stopIV)
        }
    }

    /**
     * Must run before the RecyclerView asks for items. A null typeface makes TextView use its
     * default one.
     */
    fun initData(
        modelList: List<SuraModel>, mInterface: SuraListInterface,
        bnTypeFace: Typeface?, arTypeFace: Typeface?, enTypeFace: Typeface? ) {
        this.modelList = modelList
        this.mInterface = mInterface
        this.bnTypeFace = bnTypeFace
        this.arTypeFace = arTypeFace
        this.enTypeFace = enTypeFace
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position. For example, a list of 10 items yields view types 0 through 9.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Ids equal positions, so an id names a slot in the list, not a particular sura.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context)
            .inflate(R.layout.sura_list_row, parent, false)
        return ContentViewHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val model = modelList[position]

        viewHolder.suraNoTV.text = model.index?.toInt().toString()
        viewHolder.suraNoTV.typeface = enTypeFace

        viewHolder.titleTV.text = "Sura " + model.title
        // The overload that takes the language gives the status text; the parameterless call below
        // gives the value for the progress ring.
        viewHolder.audioInfoTV.text = model.getAudioDownloadPercent(LanguageManager.language)
        viewHolder.titleTV.typeface = enTypeFace

        viewHolder.titleArTV.text = model.titleAr
        viewHolder.titleArTV.typeface = arTypeFace

        viewHolder.typeTV.text = model.type
        viewHolder.countTV.text = "Verses: " + model.count

        viewHolder.typeTV.typeface = enTypeFace
        viewHolder.countTV.typeface = enTypeFace

        // Audio
        viewHolder.circularProgressBar.progress = model.getAudioDownloadPercent()
        // The order of the branches sets the priority. A finished download hides the download area
        // and shows the extra info, whatever the other flags say. A stopped download comes before
        // an active one and shows the download icon again. An active download shows the ring and
        // the stop icon. The idle case matches the stopped layout.
        if (model.isDownloadComplete()) {
            viewHolder.audioInfoTV.visibility = View.GONE
            viewHolder.downloadRL.visibility = View.GONE
            viewHolder.optionalInfoLL.visibility = View.VISIBLE

        } else if (model.isStopEncountered) {
            viewHolder.audioInfoTV.visibility = View.VISIBLE
            viewHolder.downloadRL.visibility = View.VISIBLE
            viewHolder.optionalInfoLL.visibility = View.GONE

            viewHolder.downloadIV.visibility = View.VISIBLE
            viewHolder.progressLL.visibility = View.GONE
            viewHolder.stopIV.visibility = View.GONE

        } else if (model.isDownloading) {
            viewHolder.optionalInfoLL.visibility = View.GONE
            viewHolder.audioInfoTV.visibility = View.VISIBLE
            viewHolder.downloadRL.visibility = View.VISIBLE
            viewHolder.progressLL.visibility = View.VISIBLE

            viewHolder.downloadIV.visibility = View.GONE
            viewHolder.circularProgressBar.visibility = View.VISIBLE
            viewHolder.stopIV.visibility = View.VISIBLE
        } else {
            viewHolder.audioInfoTV.visibility = View.VISIBLE
            viewHolder.downloadRL.visibility = View.VISIBLE
            viewHolder.optionalInfoLL.visibility = View.GONE
            viewHolder.downloadIV.visibility = View.VISIBLE
            viewHolder.progressLL.visibility = View.GONE
            viewHolder.stopIV.visibility = View.GONE
        }

        // Listeners are set again on every bind, so each click reports the model now at this
        // position.
        viewHolder.suraLL.setOnClickListener {
            mInterface.onClick(model)
        }

        viewHolder.downloadIV.setOnClickListener {
            mInterface.download(model)
        }

        viewHolder.stopIV.setOnClickListener {
            mInterface.stopDownload(model)
        }

    }

    /**
     * Since view types follow positions, any positions beyond the old size get new holders.
     */
    fun resetData(modelList: List<SuraModel>) {
        this.modelList = modelList
        this.notifyDataSetChanged()
    }
}
