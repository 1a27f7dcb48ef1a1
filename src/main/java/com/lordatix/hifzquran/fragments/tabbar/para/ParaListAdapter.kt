/*
 * Shows a list of ParaModel rows in a RecyclerView, filling each row's number, title, Arabic title
 * and page count with the typefaces it is given. initData must run before the adapter is attached,
 * because modelList and mInterface are lateinit and getItemCount reads modelList at once.
 * resetData swaps in a new list and redraws every row. A tap on a row's container sends that row's
 * model to the ParaListInterface.
 */
package com.lordatix.hifzquran.fragments.tabbar.para

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.model.para.ParaModel

class ParaListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reading this or mInterface before initData throws UninitializedPropertyAccessException.
     */
    lateinit var modelList: List<ParaModel>
    lateinit var mInterface: ParaListInterface
    private var bnTypeFace: Typeface? = null
    private var arTypeFace: Typeface? = null
    private var enTypeFace: Typeface? = null

    fun initData(
        modelList: List<ParaModel>,
        mInterface: ParaListInterface,
        bnTypeFace: Typeface?,
        arTypeFace: Typeface?,
        enTypeFace: Typeface?
    ) {
        this.modelList = modelList
        this.mInterface = mInterface
        this.bnTypeFace = bnTypeFace
        this.arTypeFace = arTypeFace
        this.enTypeFace = enTypeFace
    }

    interface ParaListInterface {
        fun onClick(model: ParaModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.para_list_row, parent, false)
        return ContentViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ContentViewHolder
        val model = modelList[position]
        // When index is null, the string concatenation shows the text null instead of failing.
        holder.suraNoTV.setText("" + model.index?.toInt())
        holder.suraNoTV.setTypeface(enTypeFace)
        holder.titleTV.setText(model.title)
        holder.titleTV.setTypeface(enTypeFace)
        holder.titleArTV.setText(model.titleAr)
        holder.titleArTV.setTypeface(arTypeFace)
        holder.countTV.setText("" + model.pages)
        holder.countTV.setTypeface(enTypeFace)
        // Each bind replaces the listener, so a recycled holder always reports the model it
        // currently shows.
        holder.suraLL.setOnClickListener { view ->
            mInterface.onClick(model)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun resetData(modelList: List<ParaModel>) {
        this.modelList = modelList
        // There is no diffing, so every visible row is rebound and no per-item animation runs.
        notifyDataSetChanged()
    }

    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var suraLL: LinearLayout = view.findViewById(R.id.suraLL)
        var suraNoTV: TextView = view.findViewById(R.id.suraNoTV)
        var titleTV: TextView = view.findViewById(R.id.titleTV)
        var titleArTV: TextView = view.findViewById(R.id.titleArTV)
        var countTV: TextView = view.findViewById(R.id.countTV)
    }

    /**
     * A null value becomes the text null, whose letters pass through unchanged. For example, 12
     * gives "১২".
     */
    fun getBanglaNum(value: Int?): String? {
        val builder = StringBuilder()
        for (c in value.toString()) {
            builder.append(getBnChar(c))
        }
        return builder.toString()
    }

    /**
     * Maps each ASCII digit to the Bengali digit of the same value. Any other character, such as a
     * minus sign, is returned unchanged.
     */
    fun getBnChar(c: Char): Char {
        return when (c) {
            '0' -> '০'
            '1' -> '১'
            '2' -> '২'
            '3' -> '৩'
            '4' -> '৪'
            '5' -> '৫'
            '6' -> '৬'
            '7' -> '৭'
            '8' -> '৮'
            '9' -> '৯'
            else -> c
        }
    }
}
