/*
 * Downloads a sura's per-ayat audio files one at a time into a folder named by the zero-padded
 * sura number. The folder sits under app-specific external storage on Android 10+ and under the
 * external storage root before that. dowloadSura saves the sura in downlodingSuraModel, finds the
 * first missing file and passes it to downloadfile, whose completion callback calls dowloadSura
 * again to relist the folder and take the next gap. The chain ends when nothing is missing, on an
 * error or lost network, or once stopDowload sets the stop flag; each step is reported through
 * mInterface.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import com.lordatix.hifzquran.model.sura.SuraModel
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

class FileDownloadManager(var context: Context?, var mInterface: FileDownloadManagerInterface?) {

    interface FileDownloadManagerInterface {
        fun downloadStarted(sura: SuraModel?)
        fun downloadProgress(sura: SuraModel?)
        fun downloadCompleted(sura: SuraModel?)
        fun downloadFailed(sura: SuraModel?)
        fun noInternet()
    }

    /**
     * Download callbacks read this field when they fire, not the sura passed at start, so they
     * report and update whichever sura dowloadSura received last.
     */
    var downlodingSuraModel: SuraModel? = null

    /**
     * Only logs the sura 001 folder: its path, its file count and each file's size in whole KB, so
     * a 900-byte file shows 0.
     */
    fun getSura() {
        val pathInAndroidData = "DemoLab_QuranAudio/" + "001" + "/"
        val internalStorage = Environment.getExternalStorageDirectory()
        var appSpecificExternalDir: String? = internalStorage.absolutePath
        // Android 10+ uses the app-specific external directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appSpecificExternalDir =
                context?.getExternalFilesDir(null)?.absolutePath
        }

        val path = "$appSpecificExternalDir/$pathInAndroidData"
        println("path: $path")
        Log.d("Files", "Path: $path")
        val directory = File(path)
        val files = directory.listFiles()?: emptyArray()
        Log.d("Files", "count: " + files.size)

        if (!files.isNullOrEmpty()) {
            for (file in files) {
                val fileSizeInKB = file.length() / 1024
                Log.d("File", "FileName: " + file.name + ", size: " + fileSizeInKB)
            }
        }
    }


    /**
     * Counts every entry in the sura's folder whatever its name, and returns 0 when the folder is
     * absent because listFiles then gives null. The padding maps sura 7 to 007, 45 to 045 and 114
     * to 114.
     */
    fun getDowloadCount(sura: Int): Int {
        val pathInAndroidData = "DemoLab_QuranAudio/" + (if (sura < 10) "00" else if (sura < 100) "0" else "") + sura + "/"
        val internalStorage = Environment.getExternalStorageDirectory()
        var appSpecificExternalDir: String? = internalStorage.absolutePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appSpecificExternalDir =
                context?.getExternalFilesDir(null)?.absolutePath
        }

        val path = "$appSpecificExternalDir/$pathInAndroidData"
        println("path: $path")
        Log.d("Files", "Path: $path")
        val directory = File(path)
        val files = directory.listFiles()?: emptyArray()
        Log.d("Files", "count: " + files.size)
        return files.size
    }

    fun dowloadSura(sura: SuraModel?) {

        this.downlodingSuraModel = sura
        if (sura == null) {
            return
        }
        val suraNum = sura.index?.toInt() ?: 0
        val pathInAndroidData = "DemoLab_QuranAudio/" + (if (suraNum < 10) "00" else if (suraNum < 100) "0" else "") + suraNum + "/"
        val internalStorage = Environment.getExternalStorageDirectory()
        var appSpecificExternalDir: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appSpecificExternalDir = context?.getExternalFilesDir(null)?.absolutePath
        }else{
            appSpecificExternalDir = internalStorage.absolutePath
        }
        val path = "$appSpecificExternalDir/$pathInAndroidData"
        Log.d("FILES", "Path: $path")
        val directory = File(path)
        if (!directory.exists()) {
            File(path).mkdirs()
        }
        // Get all files in directory
        val files = directory.listFiles()?: emptyArray()
        Log.d("FILES", "count: " + files.size)

        val totalAyat = sura.count ?: 0

        // Suras 1 and 9 have no opening file, so their count files are ayat 1..count; the rest
        // have count+1 files, ayat 0..count.
        val firstAyat = if(suraNum == 1 || suraNum == 9) 1 else 0
        // Example: sura 2 with count 286 expects 002000.mp3 to 002286.mp3, 287 files; sura 1 with
        // count 7 expects 001001.mp3 to 001007.mp3. A null count makes the range end at 0.
        for(ayatNum in firstAyat..totalAyat) {
            val ayatFileName = getAyatFileName(suraNum, ayatNum)

            println("ayatFileName: $ayatFileName")

            // files is listed fresh on each call, so re-entry from the completion callback sees
            // the file just written and moves past it.
            if (!alreadyExist(ayatFileName, files)) {
                val url =
                    "https://quran-audio.example/QuranAudio/master/" + getSuraDirName(
                        suraNum
                    ) + "/" + ayatFileName
                // Downloads one file at a time; the next one starts when this completes
                downloadfile(url, path, ayatFileName) {
                    // The stop flag is checked only between files, so the file in flight still
                    // completes before the chain halts.
                    if(downlodingSuraModel?.isStopEncountered != true) {
                        this@FileDownloadManager.dowloadSura(sura)
                    }
                }
                // Returning after one start keeps downloads sequential; the loop resumes only
                // through the callback. If no file is missing, the loop ends without any callback.
                return
            } else {
                println("${suraNum}:${ayatFileName} Already have so skip downloading")
            }
        }
    }

    private fun alreadyExist(name: String, files: Array<File>): Boolean {
        for (file in files) {
            println("file.name: " + file.name)
            if (file.name == name) {
                return true
            }
        }
        return false
    }

    private fun getSuraDirName(sura: Int): String {
        val suraDir = StringBuilder()

        when {
            sura < 10 -> {
                suraDir.append("00")
            }
            sura < 100 -> {
                suraDir.append("0")
            }
            else -> {
                suraDir.append("")
            }
        }

        suraDir.append(sura)
        return suraDir.toString()
    }

    /**
     * Three-digit sura followed by three-digit ayat: sura 2, ayat 5 gives 002005.mp3; sura 114,
     * ayat 6 gives 114006.mp3.
     */
    private fun getAyatFileName(sura: Int, ayat: Int): String {
        val fileName = StringBuilder()

        when {
            sura < 10 -> {
                fileName.append("00")
            }
            sura < 100 -> {
                fileName.append("0")
            }
            else -> {
                fileName.append("")
            }
        }
        fileName.append(sura)


        val ayatFileName = StringBuilder()
        when {
            ayat < 10 -> {
                ayatFileName.append("00")
                ayatFileName.append(ayat)
            }
            ayat < 100 -> {
                ayatFileName.append("0")
                ayatFileName.append(ayat)
            }
            else -> {
                ayatFileName.append("")
                ayatFileName.append(ayat)
            }
        }

        fileName.append(ayatFileName)
        fileName.append(".mp3")

        return fileName.toString()
    }

    private fun downloadfile(url: String, path: String, fileName: String, onCompletion: () -> Unit) {
        println("downloadfile: ${downlodingSuraModel?.title} $fileName")

        // path ends in a slash, so plain concatenation gives the full file path. An existing file
        // returns with no listener or onCompletion call.
        val fileCheck = File(path + fileName)
        if (fileCheck.exists()) {
            return
        }


        // Without a network only noInternet is reported and onCompletion never runs, so
        // dowloadSura must be called again to resume.
        if (!NetConManager.isNetAvailable(context)) {
            mInterface?.noInternet()
            return
        }

        println("url: $url")

        PRDownloader.download(url, path, fileName)
                .build()
                .setOnPauseListener {  }
                .setOnCancelListener {  }
                .setOnProgressListener {
                    mInterface?.downloadProgress(downlodingSuraModel)
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        println("${downlodingSuraModel?.title} $fileName: downloadCompleted")
                        // Recounts the folder instead of incrementing, so audioDownloaded follows
                        // what is on disk; a null index counts folder 001.
                        downlodingSuraModel?.audioDownloaded = getDowloadCount(downlodingSuraModel?.index?.toInt() ?: 1)
                        downlodingSuraModel?.isDownloading = false
                        mInterface?.downloadCompleted(downlodingSuraModel)
                        onCompletion.invoke()
                    }

                    override fun onError(error: com.downloader.Error?) {
                        println("${downlodingSuraModel?.title} $fileName: downloadFailed -> $error")
                        // onCompletion is skipped here, so no further ayat are fetched after a
                        // failure.
                        downlodingSuraModel?.isDownloading = false
                        mInterface?.downloadFailed(downlodingSuraModel)
                    }
                })

        println("${downlodingSuraModel?.title} $fileName: downloadStarted")
        downlodingSuraModel?.isDownloading = true
        mInterface?.downloadStarted(downlodingSuraModel)
    }

    /**
     * Only marks the current model; nothing here cancels the running request or clears the flag
     * later.
     */
    fun stopDowload() {
        downlodingSuraModel?.isStopEncountered = true
    }
}
