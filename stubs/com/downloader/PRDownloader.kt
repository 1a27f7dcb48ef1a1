// Stand-in for the PRDownloader library, which no registry serves: the calls that the app makes.
// A request fetches its URL over HTTP on a background thread into the given folder and file, and
// reports progress, completion or error on the main thread. The setting prdownloader.origin (a
// system property such as http://127.0.0.1:8080), when given, takes the place of each URL's
// scheme, host and port, so that runs and tests fetch from a server on this machine.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

object PRDownloader {
    private val nextId = AtomicInteger(1)

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)

    internal fun newId() = nextId.getAndIncrement()
}

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build() = DownloadRequest(url, dirPath, fileName)
}

fun interface OnPauseListener {
    fun onPause()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

class Progress(val currentBytes: Long, val totalBytes: Long)

class Error(private val message: String) {
    override fun toString() = message
}

class DownloadRequest(private val url: String, private val dirPath: String, private val fileName: String) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var progressListener: OnProgressListener? = null

    // Pausing and cancelling are never asked for, so these listeners are kept only to be chained.
    fun setOnPauseListener(listener: OnPauseListener) = this

    fun setOnCancelListener(listener: OnCancelListener) = this

    fun setOnProgressListener(listener: OnProgressListener) = apply { progressListener = listener }

    /**
     * The id is only a counter. PRDownloader can pause or cancel a download by its id, but this
     * stub cannot. Here each start runs on a daemon thread that nothing stops.
     */
    fun start(listener: OnDownloadListener): Int {
        val id = PRDownloader.newId()
        Thread {
            val result = try {
                fetch()
                null
            } catch (e: IOException) {
                Error(e.toString())
            }
            mainHandler.post { if (result == null) listener.onDownloadComplete() else listener.onError(result) }
        }.apply { isDaemon = true }.start()
        return id
    }

    /**
     * Writes to a temporary file beside the folder and moves it in when complete, so the folder
     * only ever holds whole files.
     */
    private fun fetch() {
        val dir = File(dirPath)
        dir.mkdirs()
        val origin = System.getProperty("prdownloader.origin")
        val source = if (origin == null) URL(url) else URL(origin.trimEnd('/') + URL(url).file)
        val connection = source.openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            val total = connection.contentLengthLong
            val temp = File.createTempFile(fileName, ".part", dir.absoluteFile.parentFile)
            var current = 0L
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        current += read
                        val progress = Progress(current, total)
                        mainHandler.post { progressListener?.onProgress(progress) }
                    }
                }
            }
            if (!temp.renameTo(File(dir, fileName))) {
                temp.delete()
                throw IOException("Can't move the download into $dirPath")
            }
        } finally {
            connection.disconnect()
        }
    }
}
