/*
 * Plays one page's recitation a verse at a time, downloading each verse's MP3 before it plays.
 * resetSuraList loads the page's suras and the first sura's verse range. startPlaying checks the
 * shared playing flag, rewinds the indices if needed and calls requestPermission, which reaches
 * downfile once storage write permission is granted. downfile either plays the existing file or
 * downloads it and plays it when the download finishes. The completion listener in playAudio then
 * advances the indices and calls downfile again, so the chain runs until the page ends or
 * stopQueued is set, with every outcome reported through RecitingInterface.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.fragment.app.Fragment
import com.lordatix.hifzquran.model.AudioPageModel
import com.afollestad.assent.AssentResult
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.assent.showSystemAppDetailsPage
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File
import java.io.IOException

/**
 * RecitingManager works for Audio Recitation Help
 */

class RecitingManager(var context: Context?, var mInterface: RecitingInterface?) {
    /**
     * One player instance is reset and reused for every verse.
     */
    private val mPlayer: MediaPlayer = MediaPlayer()
    var suraIndex: Int = 0
    /**
     * Both indices are positions in suras and ayats, not sura or verse numbers.
     */
    var ayatIndex: Int = 0

    var suras: ArrayList<AudioPageModel> = arrayListOf()
    /**
     * Consecutive verse numbers of the current sura on this page, e.g. a sura whose ayats are [5,
     * 8] gives 5, 6, 7, 8.
     */
    var ayats: IntArray = intArrayOf(0)

    /**
     * When set, the next startPlaying restarts from the first sura and verse of the page.
     */
    var pageChanged = false
    /**
     * When set, the completion listener stops after the current verse instead of moving on.
     */
    var stopQueued = false

    var currentPage: Int = 0 //To track Page get changed whenever resetSuraList() called
    var playingPage: Int = 0 //To track playing page while page get swiped during playing.

    interface RecitingInterface {
        fun playingStarted(sura: Int, ayat:Int)
        fun playingFailed()
        fun playingCompleted()
        fun playingStopped()

        fun downloadCompleted()
        fun downloadFailed()
        fun downloadStarted()
        fun downloadProgress(downloadProgress: Float)

        fun noInternet()
        fun alreadyPlaying()

        fun permissionDenied()
    }

    /**
     * Nothing happens and no callback fires when no suras are loaded for the page.
     */
    fun startPlaying(fragment: Fragment?, page: Int) {

        playingPage = page //PlayingPage set

        if (suras.isEmpty()) {
            println("suras empty")
            return
        }

        if (Utility.isPlaying()) {
            mInterface?.alreadyPlaying()
        } else {
            stopQueued = false
            // ayatIndex equal to ayats.size means the last verse of the current sura has finished,
            // so playback starts over from the top.
            if (pageChanged || ayatIndex == ayats.size) {
                pageChanged = false
                suraIndex = 0
                ayatIndex = 0
            }
            requestPermission(fragment)
        }
    }

    /**
     * The sura comes from suraIndex while the verse comes from index. For example, sura 2 verse
     * 255 becomes "002255.mp3" in the folder "DemoLab_QuranAudio/002/".
     */
    private fun downfile(index: Int) {
        if (suras.isEmpty()) {
            return
        }

        val sura = suras[suraIndex].sura
        val ayat = ayats[index]
        val paddedSura = when {
            sura < 10 -> "00$sura"
            sura < 100 -> "0$sura"
            else -> sura.toString()
        }

        val paddedAyat = when {
            ayat < 10 -> "00$ayat"
            ayat < 100 -> "0$ayat"
            else -> ayat.toString()
        }

        val fileName = "$paddedSura$paddedAyat.mp3"
        val parentDirectory = "DemoLab_QuranAudio/$paddedSura/"
        var directory: String? = Environment.getExternalStorageDirectory().absolutePath

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later the app-specific external files directory replaces the
            // shared storage root.
            directory = context?.getExternalFilesDir(null)?.absolutePath
        }

        val downDirectory = "$directory/$parentDirectory"
        if (!File(downDirectory).exists()) {
            File(downDirectory).mkdirs()
        }

        // downDirectory already ends with "/", so the file name can be appended directly.
        val file = File(downDirectory + fileName)
        if (!file.exists()) {
            println("file not exits")
            // The network is checked only when the file has to be downloaded.
            if (!NetConManager.isNetAvailable(context)) {
                mInterface?.noInternet()
                return
            }

            val url = "https://quran-audio.example/QuranAudio/master/$paddedSura/$fileName"
            PRDownloader.download(url, downDirectory, fileName).build()
                .setOnPauseListener { /*called when download is paused*/ }
                .setOnCancelListener { /* called when download is canceled*/ }
                .setOnProgressListener { progress ->
                    /*called with download progress*/
                    val progressPercent = (progress.currentBytes.toFloat().div(progress.totalBytes)) * 100
                    mInterface?.downloadProgress(progressPercent)
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        mInterface?.downloadCompleted()
                        println("onDownloadComplete")
                        // The entry is found by the downloaded sura's number, as suraList holds the
                        // suras in order.
                        val mSuraModel = DataRepository.suraList[sura - 1]
                        // Refreshes the sura's download count after each finished file.
                        mSuraModel.audioDownloaded = DataRepository.getDowloadCount(context, sura)
                        // playAudio still drops this playback if the user has moved to another
                        // page during the download.
                        playAudio(Uri.parse(file.absolutePath))
                    }

                    override fun onError(error: com.downloader.Error?) {
                        println("onError")
                        mInterface?.downloadFailed()
                    }
                })
            mInterface?.downloadStarted()
        } else {
            println("file already exits")
            playAudio(Uri.parse(file.canonicalPath))
        }
    }

    /**
     * Rewinds to the first sura and rebuilds its verse range, so the next start begins at the top
     * of the page.
     */
    private fun resetIndex() {
        suraIndex = 0
        ayatIndex = 0
        if (suras.size > 0) {
            ayats = (suras[suraIndex].ayats.first()..suras[suraIndex].ayats.last()).toList().toIntArray()
        }
    }

    /**
     * Records the page shown to the user. If the page has no suras, ayats keeps its previous
     * value.
     */
    fun resetSuraList(page: Int) {
        currentPage = page//CurrentPage set
        suras = getSuras(page)
        suraIndex = 0
        ayatIndex = 0
        if (suras.size > 0) {
            ayats = (suras[suraIndex].ayats.first()..suras[suraIndex].ayats.last()).toList().toIntArray()
        }
    }

    private fun getAyats(sura: AudioPageModel): IntArray {
        return (sura.ayats.first()..sura.ayats.last()).toList().toIntArray()
    }

    /**
     * Picks the first group whose first entry is on the requested page and returns an empty list
     * when none matches.
     */
    private fun getSuras(page: Int): ArrayList<AudioPageModel> {
        val mAudioSuraList = DataRepository.getAudioSuraList(context)
        for (audioSuraModel in mAudioSuraList) {
            if (audioSuraModel.suraList.first().page == page) {
                return audioSuraModel.suraList as ArrayList<AudioPageModel>
            }
        }
        return arrayListOf()
    }

    /**
     * Looks only inside the group at position suraIndex and returns the raw ayats array of the
     * entry on the page, or arrayOf(0) when there is none.
     */
    fun getAyats(page: Int): Array<Int> {
        val mAudioSuraList = DataRepository.getAudioSuraList(context)
        for (audioSuraModel in mAudioSuraList[suraIndex].suraList) {
            if (audioSuraModel.page == page) {
                return audioSuraModel.ayats
            }
        }
        return arrayOf(0)
    }

    private fun playAudio(audioUri: Uri) {
        if (context == null) {
            return
        }

        //Playback only continues while the playing page is still the current page.
        if(playingPage != currentPage) return

        // Checked after the page guard, which returns without any callback.
        if (suras.isEmpty() || ayats.isEmpty()) {
            mInterface?.playingFailed()
            return
        }
        if (Utility.isPlaying()) {
            mInterface?.alreadyPlaying()
            return
        }

        // Clears the previous source so that setDataSource can be called again.
        mPlayer.reset()
        try {
            // The flag is set before preparing so that other starts see the player as busy, and
            // each catch clears it again.
            Utility.setPlaying(true)
            mPlayer.setDataSource(context!!, audioUri)
            mPlayer.prepare()
            mPlayer.start()
            mPlayer.setOnCompletionListener {
                Utility.setPlaying(false)
                // The index is advanced first. With verses 5..8, finishing verse 8 makes ayatIndex
                // 4, which equals ayats.size and marks the end of the sura.
                ayatIndex++
                if (stopQueued) {
                    // A queued stop at the very end counts as completion and rewinds. Otherwise
                    // the position is kept, so the next startPlaying resumes at the following
                    // verse.
                    if(ayatIndex == ayats.size) {
                        resetIndex()
                        mInterface?.playingCompleted()
                    } else {
                        mInterface?.playingStopped()
                    }
                    return@setOnCompletionListener
                }
                when {
                    ayatIndex < ayats.size -> {
                        downfile(ayatIndex)
                    }
                    // Moving to the next sura expands its verse range and restarts at index 0.
                    suraIndex < suras.size - 1 -> {
                        suraIndex++
                        val sura = suras[suraIndex]
                        ayats = getAyats(sura)
                        ayatIndex = 0
                        downfile(ayatIndex)
                    }
                    else -> {
                        resetIndex()
                        mInterface?.playingCompleted()
                    }
                }
            }
            // Reports sura and verse numbers, not indices.
            mInterface?.playingStarted(suras[suraIndex].sura, ayats[ayatIndex])
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Utility.setPlaying(false)
            mInterface?.playingFailed()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Utility.setPlaying(false)
            mInterface?.playingFailed()
        } catch (e: IOException) {
            e.printStackTrace()
            Utility.setPlaying(false)
            mInterface?.playingFailed()
        } catch (e: SecurityException) {
            e.printStackTrace()
            Utility.setPlaying(false)
            mInterface?.playingFailed()
        }
    }

    /**
     * With a null fragment neither branch matches, so nothing happens. A denial shows a dialog
     * whose action retries the request. A grant re-enters this method and takes the first branch
     * to downfile.
     */
    internal fun requestPermission(fragment: Fragment?) {
        when {
            fragment?.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE) == true -> downfile(ayatIndex)
            fragment?.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE) == false -> {
                fragment.askForPermissions(Permission.WRITE_EXTERNAL_STORAGE) { results: AssentResult ->
                    when {
                        results[Permission.WRITE_EXTERNAL_STORAGE] == GrantResult.PERMANENTLY_DENIED -> {
                            Log.e("PERMISSION", "permanentlyDenied")
                            DialogHelper.showPermanentlyDenied(fragment.context) {
                                fragment.activity?.showSystemAppDetailsPage()
                            }
                        }
                        results[Permission.WRITE_EXTERNAL_STORAGE] == GrantResult.DENIED -> {
                            Log.e("PERMISSION", "denied")
                            DialogHelper.showPermissionNorms(fragment.context) {
                                requestPermission(fragment)
                            }
                        }
                        else -> {
                            Log.e("PERMISSION", "granted")
                            requestPermission(fragment)
                        }
                    }
                }
            }
        }
    }

}
