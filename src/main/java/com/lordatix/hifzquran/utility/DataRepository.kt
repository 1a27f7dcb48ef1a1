/*
 * Keeps in-memory lists of suras, paras and sura audio entries, each filled from a bundled JSON
 * asset and reused while it is non-empty. Each getter returns the cached list or starts its fetch.
 * The sura and audio fetches run on an IO coroutine, so the getter returns before loading ends,
 * while the para fetch finishes before its getter returns. Each sura model also carries a count of
 * downloaded audio files, set at load and recomputed by refreshSuraList. getDowloadCount here
 * builds a folder path from a sura number and counts the entries in that folder.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import com.lordatix.hifzquran.model.AudioSuraModel
import com.lordatix.hifzquran.model.para.ParaModel
import com.lordatix.hifzquran.model.para.ParaParser
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.model.sura.SuraParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

object DataRepository {

     /**
      * The same list instance is cleared and refilled by fetchSura, so a caller that kept the
      * reference from an earlier getSuraList sees the loaded items once the main-thread handoff
      * has run.
      */
     var suraList:ArrayList<SuraModel> = arrayListOf()
    private var paraList = arrayListOf<ParaModel>()
    private var audioSuraList = arrayListOf<AudioSuraModel>()


    fun getSuraList(context: Context? = null): ArrayList<SuraModel> {
        // Emptiness is the only cache test, here and in the other getters, so a load that produced
        // nothing is tried again on the next call.
        if (suraList.size>0) {
            return suraList
        }
        // fetchSura only launches the work, so a first call may return the list while it is still
        // empty.
        fetchSura(context)
        return suraList
    }

    fun getParaList(context: Context?): List<ParaModel> =
        if (paraList.size>0) {
            paraList
        } else {
            // Unlike the sura and audio loads, this parse runs on the calling thread and is
            // complete before paraList is returned.
            fetchPara(context)
            paraList
        }


    fun getAudioSuraList(context: Context?): List<AudioSuraModel> {
        if (audioSuraList.size>0) {
            return audioSuraList
        }
        fetchAudioPage(context)
        return audioSuraList
    }

    /**
     * Returns null when there is no context or when opening or reading the asset throws
     * IOException. Otherwise it reads the number of bytes that available() reports into one buffer
     * and decodes them as UTF-8.
     */
    fun loadJSONFromAsset(context: Context?, file:String): String? {
        context?:return null
        return try {
            val inputStream = context.assets.open(file)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset = Charset.forName("UTF-8")
            String(buffer, charset)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }
    private fun fetchSura(context: Context?){
        // Without a context there is nothing to read, and JSONArray would throw on the null text
        // in a worker thread; the tab bar asks so while a load from another screen is under way.
        context ?: return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val jsonArray = JSONArray(loadJSONFromAsset(context,"surah.json"))
                val gson = Gson()
                val listType = object : TypeToken<List<SuraParser>>() {}.type
                val surahList: List<SuraParser> = gson.fromJson(
                    jsonArray.toString(),
                    listType
                )
                // Built apart and handed to suraList on the main thread, which the UI reads it on.
                val loadedList = arrayListOf<SuraModel>()
                for (sura in surahList){
                    val suraModel = SuraModel()
                    suraModel.title = sura.title
                    suraModel.titleBn = sura.title_bn
                    suraModel.titleAr = sura.titleAr
                    suraModel.type = sura.type
                    suraModel.count = sura.count
                    suraModel.page = sura.page
                    suraModel.index = sura.index

                    // A null index falls back to sura 1 for the count.
                    suraModel.audioDownloaded = FileDownloadManager(context,null).getDowloadCount(sura.index?.toInt()?:1)
                    loadedList.add(suraModel)
                }
                withContext(Dispatchers.Main) {
                    suraList.clear()
                    suraList.addAll(loadedList)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    private fun fetchPara(context: Context?){
        try {
            // Only JSONException is caught, and the list is cleared only after parsing succeeds,
            // so a failed parse leaves any previous entries in place.
            val jsonArray = JSONArray(loadJSONFromAsset(context,"para.json"))
            val gson = Gson()
            val listType = object : TypeToken<List<ParaParser>>() {}.type
            val parsedList: List<ParaParser> = gson.fromJson(
                jsonArray.toString(),
                listType
            )
            paraList.clear()
           for (para in parsedList){
               val paramodel = ParaModel()
            paramodel.title = para.title
               paramodel.titleAr = para.titleAr
               paramodel.index = para.index
               paramodel.pages = para.pages
                paramodel.page = para.page
                paraList.add(paramodel)
            }
            Log.d("DataRepository", "processJSON: ${gson.toJson(parsedList)}")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    private fun fetchAudioPage(context: Context?){
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val jsonArray = JSONArray(loadJSONFromAsset(context,"audio.json"))
                val gson = Gson()
                val listType = object : TypeToken<List<AudioSuraModel>>() {}.type
                val sura: List<AudioSuraModel> = gson.fromJson(
                    jsonArray.toString(),
                    listType
                )
                // The field is replaced rather than filled, so a list handed out by an earlier
                // getAudioSuraList call stays as it was. The cast relies on Gson producing an
                // ArrayList for a List target.
                audioSuraList = sura as ArrayList<AudioSuraModel>
              Log.e("DataRepository", "fetchAudioPage: ${gson.toJson(sura)}", )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    fun refreshSuraList(context:Context?,onSuccess: () -> Unit) {
        val fileDownlaodManager = FileDownloadManager(context, null)

        val mainScope = CoroutineScope(Dispatchers.Main + Job())
        mainScope.launch {
            // Taken on the main thread, where suraList changes, so the loop below reads a fixed list.
            val loadedList = ArrayList(suraList)
            withContext(Dispatchers.IO) {
                // The copy holds the same SuraModel objects as suraList, so setting
                // audioDownloaded here updates the shared models. onSuccess runs on the main
                // thread only after every count has been set.
                for (i in loadedList.indices){
                    val count = fileDownlaodManager.getDowloadCount(loadedList[i].index?.toInt() ?: 1)
                    loadedList[i].audioDownloaded = count
                }
                withContext(Dispatchers.Main){
                    onSuccess()
                }

            }
        }
    }
     fun getDowloadCount(context: Context?, sura:Int): Int {
         // Build the relative path to the folder
         val text = if (sura<10) "00" else if (sura<100) "0" else ""
         val folderPath = "DemoLab_QuranAudio/${text+sura}/"

         // Get the external storage directory path
         var basePath: String? = Environment.getExternalStorageDirectory().absolutePath
         // From Android 10 on, use the app-specific external files directory instead
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             basePath = context?.getExternalFilesDir(null)?.absolutePath
         }

         // Build the complete path using the base path and folder path
         val path = basePath+"/"+folderPath

         println("path: $path")
         Log.d("Files", "Path: $path")
         val directory = File(path)
         // listFiles gives null when the folder is missing or cannot be listed, which counts as
         // zero. Every entry, folders included, is counted.
         val files = directory.listFiles() ?: emptyArray()
         Log.d("Files", "count: ${files.size}")
        return files.size
    }
}
