/*
 * Runs the app's audio paths end to end against a local HTTP server of ayat files, while
 * Robolectric's media player records every source it is given. Before each test the server starts
 * on a free port, the prdownloader.origin property is set to its address and storage permission is
 * granted. After each test the gate is opened, the server is stopped and the property is cleared.
 * The tests press the sura list's download and stop buttons and the reader's play and stop
 * buttons. They then compare requested file names, files on disk, played sources and view
 * visibility. The gate latch holds server answers back, so in-progress states can be checked.
 */
package com.lordatix.hifzquran

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.lordatix.hifzquran.AppHarness.view
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.FileDownloadManager
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AudioTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    /**
     * Synchronized because the server's handler threads append names while the test thread reads
     * them.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    private val played = mutableListOf<DataSource>()
    /** While set, the server holds every answer until it opens. */
    @Volatile private var gate: CountDownLatch? = null
    /** A sura that the server has no files for. */
    @Volatile private var missingSura = 0

    /** Ayat counts from the app's own sura list, so the server knows which files exist. */
    private val ayatCounts = Regex("\"count\":(\\d+)").findAll(File("src/main/assets/surah.json").readText())
        .map { it.groupValues[1].toInt() }.toList()

    /**
     * A local server of ayat files: sura S, ayat A is /QuranAudio/master/SSS/SSSAAA.mp3, from
     * ayat 0 (the opening) except for suras 1 and 9.
     */
    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and the bound port is read back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/QuranAudio/master/") { exchange ->
            val name = exchange.requestURI.path.substringAfterLast('/')
            requested.add(name)
            // The 10-second timeout frees the handler thread even if a test never opens the gate.
            gate?.await(10, TimeUnit.SECONDS)
            val sura = name.take(3).toInt()
            val ayat = name.drop(3).take(3).toInt()
            // For sura 108, whose count is 3, ayats 0 to 3 exist, which is four files. For sura 1,
            // only ayats 1 to 7 exist. Every file of missingSura answers 404.
            val exists = sura != missingSura && ayat <= ayatCounts[sura - 1] && ayat >= (if (sura == 1 || sura == 9) 1 else 0)
            val body = ByteArray(if (exists) 4096 else 0) { it.toByte() }
            // A length of -1 tells HttpServer there is no body, so a 404 sends headers only.
            exchange.sendResponseHeaders(if (exists) 200 else 404, if (exists) body.size.toLong() else -1)
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("prdownloader.origin", "http://127.0.0.1:${server.address.port}")
        // Granted up front, so the tests do not run into the permission-denied path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stopServer() {
        // The gate is opened first, so a handler thread still waiting on it can finish before the
        // server stops.
        gate?.countDown()
        server.stop(0)
        // Cleared so the server address does not carry into a test that runs without a server.
        System.clearProperty("prdownloader.origin")
    }

    /**
     * For sura 108 this is DemoLab_QuranAudio/108 under the external files directory, holding
     * names such as 108003.mp3.
     */
    private fun folder(sura: Int) = File(context.getExternalFilesDir(null), "DemoLab_QuranAudio/%03d".format(sura))

    private fun ayatFile(sura: Int, ayat: Int) = File(folder(sura), "%03d%03d.mp3".format(sura, ayat))

    /** Starts the app on book page 108, which ends sura 4 and begins sura 5, playing each ayat for 100 ms. */
    private fun readerOnPage108(): MainActivity {
        val activity = AppHarness.launchPastSplash()
        // The provider is replaced only after the splash, so the splash sound keeps its own length
        // and only the reader's sounds are recorded, each 100 ms long.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played.add(source)
            ShadowMediaPlayer.MediaInfo(100, 0)
        }
        val pdf = AppHarness.reader(activity).view<PDFView>(R.id.pdfView)
        AppHarness.waitUntil { pdf.pageCount > 0 }
        activity.gotoPage(108)
        // currentPage changes only through onPageChanged, so this waits until the viewer has
        // actually moved.
        AppHarness.waitUntil { AppHarness.reader(activity).currentPage == 108 }
        return activity
    }

    /**
     * Page 108 in playing order: the last ayat of sura 4, then sura 5's opening file and its ayats
     * 1 and 2.
     */
    private val page108 = listOf(4 to 176, 5 to 0, 5 to 1, 5 to 2)

    /**
     * The expected player sources, built in the form the assertions compare with: each file's
     * canonical path parsed as a Uri.
     */
    private fun sources(files: List<Pair<Int, Int>>) =
        files.map { (sura, ayat) -> DataSource.toDataSource(context, Uri.parse(ayatFile(sura, ayat).canonicalPath)) }

    private fun placeFiles(files: List<Pair<Int, Int>>) = files.forEach { (sura, ayat) ->
        folder(sura).mkdirs()
        // Sixteen zero bytes are enough, because the shadow player takes each sound's length from
        // the provider, not from the file.
        ayatFile(sura, ayat).writeBytes(ByteArray(16))
    }

    private fun readerView(activity: MainActivity, id: Int): View = AppHarness.reader(activity).view(id)

    /**
     * The info row is visible only while showPlaying(true) is in effect.
     */
    private fun playing(activity: MainActivity) = readerView(activity, R.id.playingInfoLL).visibility == View.VISIBLE

    /** Opens the sura tab with the search showing only Al-Kawthar (108), and its row. */
    private fun kawtharRow(): Pair<RecyclerView, SuraModel> {
        val activity = AppHarness.launchPastSplash()
        AppHarness.reader(activity).view<View>(R.id.menuIV).performClick()
        val tabbar = AppHarness.tabbar(activity)
        // The tab bar's first child fragment holds the sura list. The wait for 114 rows ensures
        // the full list is bound before searching.
        val list = tabbar.childFragmentManager.fragments.first().view<RecyclerView>(R.id.recyclerView)
        AppHarness.waitUntil { list.adapter?.itemCount == 114 }
        tabbar.view<View>(R.id.searchIV).performClick()
        tabbar.view<EditText>(R.id.searchET).setText("Kawthar")
        AppHarness.waitUntil { list.adapter?.itemCount == 1 && list.childCount == 1 }
        // suraList is 0-based, so index 107 is sura 108.
        return list to DataRepository.suraList[107]
    }

    private fun RecyclerView.rowView(id: Int): View = getChildAt(0).findViewById(id)

    /** Taps the row's download button, with the server holding its first answer until [gate] opens. */
    private fun startKawtharDownload(): Pair<RecyclerView, SuraModel> {
        // The gate is set before the app starts, so the first file request is held.
        gate = CountDownLatch(1)
        val (list, kawthar) = kawtharRow()
        list.rowView(R.id.downloadIV).performClick()
        AppHarness.waitUntil { list.rowView(R.id.progressLL).visibility == View.VISIBLE }
        return list to kawthar
    }

    @Test
    fun suraDownloadShowsProgressAndEndsComplete() {
        val (list, kawthar) = startKawtharDownload()
        assertEquals(View.VISIBLE, list.rowView(R.id.stopIV).visibility)
        assertEquals("Downloading...", (list.rowView(R.id.audioInfoTV) as TextView).text.toString())

        gate!!.countDown()
        AppHarness.waitUntil { kawthar.isDownloadComplete() }
        assertEquals(listOf("Sura Al-Kawthar download complete"), AppHarness.snackbarTexts(list.rootView))
        AppHarness.waitUntil { list.rowView(R.id.optionalInfoLL).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.rowView(R.id.downloadRL).visibility)
        assertEquals(listOf("108000.mp3", "108001.mp3", "108002.mp3", "108003.mp3"), folder(108).list()!!.sorted())
    }

    @Test
    fun stopEndsTheDownloadAfterTheCurrentFile() {
        val (list, kawthar) = startKawtharDownload()
        list.rowView(R.id.stopIV).performClick()
        gate!!.countDown()

        AppHarness.waitUntil { kawthar.audioDownloaded == 1 && !kawthar.isDownloading }
        AppHarness.idleFor(500)
        assertEquals(listOf("108000.mp3"), requested)
        assertEquals(listOf("108000.mp3"), folder(108).list()!!.toList())
        assertEquals(View.VISIBLE, list.rowView(R.id.downloadIV).visibility)
    }

    @Test
    fun failedSuraDownloadOffersTheDownloadAgain() {
        // Every file of sura 108 answers 404, so the row must fall back to its not-downloaded
        // state.
        missingSura = 108
        val (list, kawthar) = kawtharRow()
        list.rowView(R.id.downloadIV).performClick()
        AppHarness.waitUntil { requested.isNotEmpty() && !kawthar.isDownloading }
        AppHarness.idleFor(100)
        assertEquals("Audio not downloaded", (list.rowView(R.id.audioInfoTV) as TextView).text.toString())
        assertEquals(View.VISIBLE, list.rowView(R.id.downloadIV).visibility)
        assertEquals(View.GONE, list.rowView(R.id.stopIV).visibility)
    }

    @Test
    fun recitationPlaysThePageAyatsInOrderAcrossItsSuras() {
        placeFiles(page108)
        val activity = readerOnPage108()
        readerView(activity, R.id.playIV).performClick()
        AppHarness.idleFor(10)
        assertTrue(playing(activity))
        assertEquals("Sura An-Nisaa", (readerView(activity, R.id.playingInfoTV) as TextView).text.toString())
        assertEquals("Ayat 176", (readerView(activity, R.id.playingAyatTV) as TextView).text.toString())

        AppHarness.waitUntil { played.size == 4 && !playing(activity) }
        assertEquals(sources(page108), played)
        assertEquals(View.VISIBLE, readerView(activity, R.id.playIV).visibility)
        assertTrue(requested.isEmpty())
    }

    @Test
    fun missingAyatFilesAreDownloadedAndThenPlayed() {
        val activity = readerOnPage108()
        gate = CountDownLatch(1)
        readerView(activity, R.id.playIV).performClick()
        AppHarness.idleFor(10)
        assertEquals(View.VISIBLE, readerView(activity, R.id.circularProgressBarLL).visibility)
        gate!!.countDown()

        AppHarness.waitUntil { played.size == 4 && !playing(activity) }
        assertEquals(listOf("004176.mp3", "005000.mp3", "005001.mp3", "005002.mp3"), requested)
        assertEquals(sources(page108), played)
        assertEquals(View.GONE, readerView(activity, R.id.circularProgressBarLL).visibility)
        // Each download updates the count of its own sura.
        assertEquals(1, DataRepository.suraList[3].audioDownloaded)
        assertEquals(3, DataRepository.suraList[4].audioDownloaded)
        assertEquals(0, DataRepository.suraList[0].audioDownloaded)
    }

    @Test
    fun withoutNetworkTheReaderSaysSo() {
        val activity = readerOnPage108()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network info means the app sees no connection, so nothing is fetched or
        // played.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        readerView(activity, R.id.playIV).performClick()
        AppHarness.idleFor(100)
        assertEquals(listOf("No internet, please check your connection"), AppHarness.snackbarTexts(activity.window.decorView))
        assertTrue(played.isEmpty())
        assertTrue(requested.isEmpty())
    }

    @Test
    fun downloadNamesFilesFromAyat1ForSuras1And9AndFromTheOpeningForTheRest() {
        AppHarness.resetProcess()
        DataRepository.getSuraList(context)
        AppHarness.waitUntil { DataRepository.suraList.size == 114 }
        var failed = 0
        val listener = object : FileDownloadManager.FileDownloadManagerInterface {
            override fun downloadStarted(sura: SuraModel?) {}
            override fun downloadProgress(sura: SuraModel?) {}
            override fun downloadCompleted(sura: SuraModel?) {}
            override fun downloadFailed(sura: SuraModel?) { failed++ }
            override fun noInternet() {}
        }
        val fatiha = DataRepository.suraList[0]
        FileDownloadManager(context, listener).dowloadSura(fatiha)
        AppHarness.waitUntil { fatiha.isDownloadComplete() }
        AppHarness.idleFor(500)
        assertEquals((1..7).map { "001%03d.mp3".format(it) }, requested)
        assertEquals(0, failed)

        requested.clear()
        val kawthar = DataRepository.suraList[107]
        FileDownloadManager(context, listener).dowloadSura(kawthar)
        AppHarness.waitUntil { kawthar.audioDownloaded == 4 }
        assertEquals((0..3).map { "108%03d.mp3".format(it) }, requested)

        // The list, the counts and the recitation all read the one folder.
        assertEquals(7, DataRepository.getDowloadCount(context, 1))
        assertEquals(4, DataRepository.getDowloadCount(context, 108))
        // The count is zeroed, so only a recount from the files on disk can make the sura complete
        // again.
        DataRepository.suraList[107].audioDownloaded = 0
        var refreshed = false
        DataRepository.refreshSuraList(context) { refreshed = true }
        AppHarness.waitUntil { refreshed }
        assertTrue(DataRepository.suraList[107].isDownloadComplete())
    }

    @Test
    fun queuedStopHaltsAfterTheCurrentAyatAndPlayResumesAtTheNext() {
        placeFiles(page108)
        val activity = readerOnPage108()
        readerView(activity, R.id.playIV).performClick()
        AppHarness.waitUntil { played.size == 2 }
        readerView(activity, R.id.stopIV).performClick()
        AppHarness.waitUntil { !playing(activity) }
        AppHarness.idleFor(500)
        assertEquals(sources(page108.take(2)), played)
        assertEquals(View.GONE, readerView(activity, R.id.stopIV).visibility)

        readerView(activity, R.id.playIV).performClick()
        AppHarness.idleFor(10)
        assertEquals(sources(page108.take(3)), played)
        assertEquals("Ayat 1", (readerView(activity, R.id.playingAyatTV) as TextView).text.toString())
    }
}
