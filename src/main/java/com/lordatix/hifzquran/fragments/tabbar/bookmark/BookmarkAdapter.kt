/*
 * Shows bookmarks as rows, each with a running number, a sura line and a para line, all set in the
 * English typeface. The owner must call initData before the list is shown, because the list and
 * the click callback are lateinit and getItemCount reads the list. Later changes go through
 * resetData, which swaps the list and redraws every row. Tapping a row's suraLL passes its
 * BookmarkModel back through BookmarkInterface.
 */
package com.lordatix.hifzquran.fragments.tabbar.bookmark

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.model.bookmark.BookmarkModel

class BookmarkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var arTypeFace: Typeface? = null
    private var enTypeFace: Typeface? = null

    interface BookmarkInterface {
        fun onClick(model: BookmarkModel)
    }

    /**
     * Read by getItemCount and onBindViewHolder, so initData must set it before the RecyclerView
     * asks for items.
     */
    lateinit var modelList: List<BookmarkModel>
    lateinit var mInterface: BookmarkInterface

    fun initData(
        modelList: List<BookmarkModel>, mInterface: BookmarkInterface,
        arTypeFace: Typeface?, enTypeFace: Typeface?
    ) {
        this.modelList = modelList
        this.mInterface = mInterface
        this.arTypeFace = arTypeFace
        this.enTypeFace = enTypeFace
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.bookmark_list_row, parent, false)
        return ContentViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ContentViewHolder
        val model = modelList[position]
        holder.indexTV.text = model.index?.toInt().toString()
        holder.indexTV.typeface = enTypeFace
        // Shows the sura number, title and bookmarked page: sura index 2 on page 5 gives "2.
        // <title> (5)".
        holder.suraTV.text =
            "${model.suraModel?.index?.toInt()}. ${model.suraModel?.title} (${model.page})"
        holder.suraTV.typeface = enTypeFace
        // Shows the para number and the page within that para: para 1 on its third page gives
        // "(1:3) <title>".
        holder.paraTV.text =
            "(${model.paraModel?.index}:${model.paraPage}) ${model.paraModel?.title}"
        holder.paraTV.typeface = enTypeFace
        holder.suraLL.setOnClickListener {
            mInterface.onClick(model)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var suraLL: LinearLayout = itemView.findViewById(R.id.suraLL)
        var indexTV: TextView = itemView.findViewById(R.id.indexTV)
        var suraTV: TextView = itemView.findViewById(R.id.suraTV)
        var paraTV: TextView = itemView.findViewById(R.id.paraTV)
    }

    fun resetData(modelList: List<BookmarkModel>) {
        this.modelList = modelList
        // Redraws every row, since no per-item change is worked out.
        this.notifyDataSetChanged()
    }
}
