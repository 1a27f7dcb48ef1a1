/*
 * Builds the bookmark tab by parsing the bookmarked page numbers stored as one string in Prefs,
 * sorting them and turning them into BookmarkModel rows that name each page's sura and para.
 * onCreateView loads the sura and para lists, then creates the adapter, then fills the data. That
 * order matters because setupData needs both lists for its lookups and calls the adapter. The
 * adapter holds this same modelList object, so setupData rebuilds the list in place and then asks
 * the adapter to redraw. Tapping a row asks MainActivity to open that page.
 */
package com.lordatix.hifzquran.fragments.tabbar.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordatix.hifzquran.MainActivity
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.model.bookmark.BookmarkModel
import com.lordatix.hifzquran.model.para.ParaModel
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.K
import com.lordatix.hifzquran.utility.PrefsApplication
import com.pixplicity.easyprefs.library.Prefs

class BookmarkFragment : Fragment(), BookmarkAdapter.BookmarkInterface {
    var placeholderLL: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    /**
     * Shared with the adapter by reference, so setupData clears and refills it instead of
     * replacing it.
     */
    var modelList = arrayListOf<BookmarkModel>()
    var filteredList = arrayListOf<BookmarkModel>()
    var suraList = arrayListOf<SuraModel>()
    var paraList = arrayListOf<ParaModel>()
    private var mAdapter: BookmarkAdapter? = null

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bookmark, container, false)
        placeholderLL = view.findViewById(R.id.placeholderLL)
        recyclerView = view.findViewById(R.id.recyclerView)
        suraList = DataRepository.getSuraList(context)
        paraList = DataRepository.getParaList(context) as ArrayList<ParaModel>
        initAdapter()
        setupData()
        return view
    }

    private fun initAdapter() {
        if (recyclerView == null) return
        mAdapter = BookmarkAdapter().apply {
            initData(this@BookmarkFragment.modelList,
                this@BookmarkFragment,
                PrefsApplication.arTypeface,
                PrefsApplication.enTypeface)
        }
        val mLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.adapter = mAdapter
    }

    private fun setupData() {
        val bookmarkStr = Prefs.getString(K.BOOKMARK_LIST, "")
        // Cleared first so that a repeat call through refreshData does not duplicate rows.
        modelList.clear()
        if (bookmarkStr.isEmpty()) {
            mAdapter?.resetData(modelList)
            updatePlaceholder()
            return
        }
        // Saved bookmarks are comma-separated page numbers
        var i = 0
        // Each entry must parse as an integer, or toInt throws; pages are listed in ascending
        // order and numbered from 1.
        bookmarkStr
            .split(", ")
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
            .sorted()
            .forEach {
                val model = BookmarkModel().apply {
                    index = (++i).toString()
                    page = it
                    suraModel = getSura(it)
                    // A page with no para falls back to -1, -1, which leaves paraModel and
                    // paraPage unset.
                    val paraInfo = (getParaInfo(it) ?: arrayOf(-1, -1))
                    val paraIdx = paraInfo[0]
                    val currPage = paraInfo[1]
                    if (paraIdx > 0 && currPage > 0) {
                        // The para index is 1-based, so para 3 sits at position 2 of paraList.
                        paraModel = paraList[paraIdx - 1]
                        paraPage = currPage
                    }
                }
                modelList.add(model)
            }
        mAdapter?.resetData(modelList)
        updatePlaceholder()
    }

    /**
     * Re-reads the stored bookmarks and rebuilds the shown list.
     */
    fun refreshData() {
        setupData()
    }

    override fun onClick(model: BookmarkModel) {
        (activity as? MainActivity)?.gotoPage(model.page)
    }

    /**
     * Scans from the last sura backwards and returns the first one whose start page is at or
     * before page. With suras starting at pages 1, 2 and 50, page 30 gives the second sura. This
     * relies on suraList being ordered by start page, and a null start page counts as 0.
     */
    fun getSura(page: Int): SuraModel? {
        for (i in suraList.size - 1 downTo 0) {
            val sura = suraList[i]
            if (page >= (sura.page ?: 0))
                return sura
        }
        return null
    }

    fun getParaInfo(page: Int): Array<Int>? {
        // Pages below 3 or above 611 give null, which setupData turns into no para.
        if (page < 3 || page > 611) return null
        for (i in paraList.size - 1 downTo 0) {
            val para = paraList[i]
            val paraPage = para.page ?: 0
            if (page >= paraPage) {
                // The second value counts pages from 1 within the para: for a para that starts on
                // page 22, page 25 gives 4.
                return arrayOf((para.index?.toInt() ?: 0), page - paraPage + 1) // index, currPage
            }
        }
        return null
    }

    fun updatePlaceholder() {
        if (modelList.size == 0) {
            recyclerView?.visibility = View.GONE
            placeholderLL?.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            placeholderLL?.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(): BookmarkFragment {
            return BookmarkFragment()
        }
    }
}
