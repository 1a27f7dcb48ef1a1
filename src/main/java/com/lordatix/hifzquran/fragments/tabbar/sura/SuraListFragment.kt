/*
 * Shows the sura list in a RecyclerView through SuraListAdapter, and starts, tracks and cancels
 * per-sura file downloads. The adapter calls back into this fragment through onClick, download and
 * stopDownload. Each download gets its own FileDownloadManager, kept in downloadManagerList, and
 * that manager's started, progress, completed and failed callbacks redraw the matching row.
 * onResume reloads the list from DataRepository, and onPause stops and detaches every manager,
 * marks their suras as stopped and empties the manager list.
 */
package com.lordatix.hifzquran.fragments.tabbar.sura

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordatix.hifzquran.MainActivity
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.DialogHelper
import com.lordatix.hifzquran.utility.FileDownloadManager
import com.lordatix.hifzquran.utility.LanguageManager
import com.lordatix.hifzquran.utility.PrefsApplication

class SuraListFragment : Fragment(), SuraListAdapter.SuraListInterface,FileDownloadManager.FileDownloadManagerInterface{
    companion object{
        fun newInstance() = SuraListFragment()
    }
    private var mAdapter : SuraListAdapter?=null
    private lateinit var mainLL : LinearLayout
    private lateinit var recyclerView : RecyclerView
    /**
     * Holds the list last passed to setData. It is compared by size with the adapter's current
     * list to decide which list row indexes are looked up in.
     */
    private var filteredList=ArrayList<SuraModel>()
    /**
     * One entry per download started from this fragment; entries are only removed when onPause
     * clears the whole list.
     */
    private var downloadManagerList = ArrayList<FileDownloadManager>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root=inflater.inflate(R.layout.fragment_sura_list, container, false)


        mainLL = root.findViewById(R.id.mainLL)
        recyclerView=root.findViewById(R.id.recyclerView)
        // recyclerView must be assigned before this call, because initAdapter configures it and it
        // is lateinit.
        initAdapter()
        return root
    }

    override fun onResume() {
        super.onResume()
        Log.e("LIFE_CYCLE:" + this.javaClass, "onResume")
        resetData()
    }

    override fun onPause() {
        super.onPause()
        Log.e("LIFE_CYCLE:SuraFragment", "onDestroy")
        // Clears each manager's callback and context references after stopping it, so the paused
        // fragment is no longer attached to it.
        for(manager in downloadManagerList){
            manager.stopDowload()
            manager.mInterface = null
            manager.context = null
            val model=manager.downlodingSuraModel
            if(model!=null){
                // The row index comes from the repository list, so the model being downloaded must
                // be an element of DataRepository.suraList.
                val index=DataRepository.suraList.indexOf(model)
                Log.e("STOP_DOWNLOADING", "index: $index")
                DataRepository.suraList[index].isDownloading=false
                DataRepository.suraList[index].isStopEncountered=true
                mAdapter?.notifyItemChanged(DataRepository.suraList.indexOf(model))
            }
        }
        // Later downloads create new managers, so none of the stopped ones are reused after
        // resume.
        downloadManagerList.clear()

    }


    private fun initAdapter(){
        mAdapter= SuraListAdapter()

        mAdapter?.initData(
            DataRepository.suraList, this@SuraListFragment,
            PrefsApplication.bnTypeface, PrefsApplication.arTypeface, PrefsApplication.enTypeface
        )

        val mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // Without an item animator, the frequent notifyItemChanged calls from progress updates
        // redraw rows without change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = mAdapter
    }

    fun refreshData(){
        Log.e("DELEGATE", "refreshData")
        resetData()
    }


    private fun resetData(){
        // The adapter only receives the new list once the refresh callback runs.
        DataRepository.refreshSuraList(context) {
            mAdapter?.resetData(DataRepository.suraList)
        }
    }
    /**
     * Replaces the shown rows with the given subset. After this, callbacks resolve row indexes
     * against this list whenever its size matches the adapter's list.
     */
    fun setData(suraList: ArrayList<SuraModel>){
        filteredList = suraList
        mAdapter?.resetData(suraList)
    }

    override fun onClick(model: SuraModel) {
        (activity as? MainActivity)?.gotoPage(model.page)
    }

    override fun download(model: SuraModel) {
        Log.e("SURA_FRAGMENT","download ${model.title}")
        // The manager is created and recorded only inside the permission callback, and the stop
        // flag is cleared before the download begins.
        DialogHelper.requestPermission(this){
            model.isStopEncountered=false
            val manager = FileDownloadManager(context,this@SuraListFragment)
            manager.dowloadSura(model)
            downloadManagerList.add(manager)
        }
    }

    override fun stopDownload(model: SuraModel) {
        // Only the flag is set here and the row redrawn; no manager is stopped from this method.
        model.isStopEncountered=true
            //--MEANS_SEARCH_MODE
            val availabeSuralist=if(mAdapter?.modelList?.size==filteredList.size){
                filteredList
            }else{
                DataRepository.suraList
            }
            val index = availabeSuralist.indexOf(model)
            mAdapter?.notifyItemChanged(index)


    }

    override fun downloadStarted(sura: SuraModel?) {
        Log.e("SURA_FRAGMENT","downloadStarted")
        val availabeSuralist=if(mAdapter?.modelList?.size==filteredList.size){
            filteredList
        }else{
            DataRepository.suraList
        }
        val index = availabeSuralist.indexOf(sura)
        mAdapter?.notifyItemChanged(index)


    }

    override fun downloadProgress(sura: SuraModel?) {
        val availabeSuralist=if(mAdapter?.modelList?.size==filteredList.size){
            filteredList
        }else{
            DataRepository.suraList
        }
        val index = availabeSuralist.indexOf(sura)
        mAdapter?.notifyItemChanged(index)
    }

    override fun downloadCompleted(sura: SuraModel?) {

        Log.e("SURA_FRAGMENT","downloadCompleted")

        val availabeSuralist=if(mAdapter?.modelList?.size==filteredList.size){
            filteredList
        }else{
            DataRepository.suraList
        }
        val index = availabeSuralist.indexOf(sura)

        // The message language follows LanguageManager: the first branch uses titleBn and the
        // English branch uses title.
        val successMsg=if(LanguageManager.language == LanguageManager.AppLanguage.bangla) {
            "\u09b8\u09c2\u09b0\u09be ${sura?.titleBn} \u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7"
        }else{
            "Sura ${sura?.title} download complete"
        }

        // The snackbar only appears when the sura reports a complete download, but the row is
        // redrawn in every case.
        if(sura!=null && sura.isDownloadComplete()){
            DialogHelper.showSnackBar(mainLL,successMsg,true)

        }
        mAdapter?.notifyItemChanged(index)
    }

    override fun downloadFailed(sura: SuraModel?) {
        Log.e("SURA_FRAGMENT","downloadFailed")
        val availabeSuralist=if(mAdapter?.modelList?.size==filteredList.size){
            filteredList
        }else{
            DataRepository.suraList
        }
        val index = availabeSuralist.indexOf(sura)
        mAdapter?.notifyItemChanged(index)
    }

    override fun noInternet() {
        Log.e("SURA_FRAGMENT","noInternet")
        // The literal text is used when context is null, such as after the fragment has detached.
        val internetMsg = context?.getString(R.string.reading_no_internet)
            ?: "No internet, please check your connection"
        DialogHelper.showSnackBar(mainLL,internetMsg,false)
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }
}
