/*
 * Shows the para list in a vertical RecyclerView with dividers and opens the tapped para's page in
 * MainActivity. onCreateView builds the adapter from the current paraList and the shared typefaces
 * in PrefsApplication. setData stores the new list and refreshes the adapter only once the adapter
 * exists. A list set before the view is created is therefore kept in paraList and shown when
 * initAdapter runs.
 */
package com.lordatix.hifzquran.fragments.tabbar.para

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordatix.hifzquran.MainActivity
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.model.para.ParaModel
import com.lordatix.hifzquran.utility.PrefsApplication

class ParaListFragment: Fragment(), ParaListAdapter.ParaListInterface {
    internal var mAdapter: ParaListAdapter? = null
    lateinit var recyclerView: RecyclerView
    private var paraList: ArrayList<ParaModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_para_list, container, false)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        initAdapter()
        return rootView
    }

    fun initAdapter() {
        mAdapter = ParaListAdapter()
        // Passing this as the interface routes row taps back to onClick below.
        mAdapter?.initData(paraList, this, PrefsApplication.bnTypeface, PrefsApplication.arTypeface, PrefsApplication.enTypeface)
        var layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
    }

    fun setData(paraList: ArrayList<ParaModel>) {
        this.paraList = paraList
        // Before onCreateView, mAdapter is null, so only the field changes and the list is bound
        // later in initAdapter.
        mAdapter?.resetData(paraList)
    }

    /**
     * The safe cast means a tap does nothing when the host is not MainActivity.
     */
    override fun onClick(model: ParaModel) {
        (activity as? MainActivity)?.gotoPage(model.page)
    }

    companion object {
        fun newInstance(): ParaListFragment {
            return ParaListFragment()
        }
    }
}
