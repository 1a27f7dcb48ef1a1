/*
 * Shows the book PDF from assets in a paging viewer and keeps the toolbar, para labels, bookmark
 * icon and recitation controls in step with the page on screen. onCreateView loads the sura, para
 * and audio lists, creates a RecitingManager with this fragment as its callback, wires the buttons
 * and loads the document at currentPage. Each viewer page change updates currentPage, stores the
 * last visited page, relabels the screen and passes the new page on to RecitingManager. The
 * RecitingInterface callbacks only switch the play, stop, playing-info and download-progress views
 * and show snackbars. Bookmarks live in Prefs as one ", "-joined string of page numbers.
 */
package com.lordatix.hifzquran.fragments.reading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.lordatix.hifzquran.MainActivity
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.databinding.FragmentGotoBinding
import com.lordatix.hifzquran.databinding.FragmentReadingBinding
import com.lordatix.hifzquran.fragments.tabbar.bookmark.BookmarkFragment
import com.lordatix.hifzquran.model.para.ParaModel
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.DialogHelper
import com.lordatix.hifzquran.utility.K
import com.lordatix.hifzquran.utility.LanguageManager
import com.lordatix.hifzquran.utility.PrefsApplication
import com.lordatix.hifzquran.utility.RecitingManager
import com.lordatix.hifzquran.utility.Settings.SettingsActivity
import com.pixplicity.easyprefs.library.Prefs

class ReadingFragment : Fragment(), OnPageChangeListener, RecitingManager.RecitingInterface {
    private lateinit var binding: FragmentReadingBinding
    private var recitingManager: RecitingManager? = null
    /**
     * The book page shown, counted from 1 as the book prints it; the viewer counts from 0.
     */
    var currentPage = 1

    /**
     * Holds the sura and para lists for BookmarkFragment's page rules, which the title and the
     * para info follow as the bookmark rows do.
     */
    private val pageInfo = BookmarkFragment.newInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReadingBinding.inflate(inflater, container, false)
        pageInfo.suraList = DataRepository.getSuraList(context)
        // The cast gives pageInfo the list type it stores, and onPageChanged indexes that list by
        // para number.
        pageInfo.paraList = DataRepository.getParaList(context) as ArrayList<ParaModel>
        // Loaded now, so the page's suras are known by the time the first page is shown.
        DataRepository.getAudioSuraList(context)
        recitingManager = RecitingManager(context, this)

        binding.toolbarTitleTV.typeface = PrefsApplication.enTypeface
        binding.menuIV.setOnClickListener { (activity as? MainActivity)?.showTabbar() }
        binding.gotoIV.setOnClickListener { showGoto() }
        binding.settingsIV.setOnClickListener { SettingsActivity.show(context) }
        binding.bookmarkIV.setOnClickListener { toggleBookmark() }
        // Recitation starts from the page now on screen, not from the page that was first loaded.
        binding.playIV.setOnClickListener { recitingManager?.startPlaying(this, currentPage) }
        // The recitation stops once the ayat that is playing ends.
        binding.stopIV.setOnClickListener { recitingManager?.stopQueued = true }

        loadDocument(currentPage)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both flags are cleared before the reload, so one settings change reloads once. The
        // reload reads swipe direction and night mode again and reopens at the current page.
        if (Prefs.getBoolean(K.SETTINGS_CHANGED, false)) {
            Prefs.putBoolean(K.SETTINGS_CHANGED, false)
            Prefs.putBoolean(K.SWIPE_DIRECTION_CHANGED, false)
            loadDocument(currentPage)
        }
    }

    private fun loadDocument(page: Int) {
        binding.progressBar.visibility = View.VISIBLE
        // The viewer's pages are 0-based, so book page 108 opens at viewer index 107.
        binding.pdfView.fromAsset(DOCUMENT)
            .defaultPage(page - 1)
            .swipeHorizontal(Prefs.getBoolean(K.SWIPE_DIRECTION_HORIZONTAL, true))
            .nightMode(Prefs.getBoolean(K.NIGHT_MODE_ENABLED, false))
            .pageSnap(true)
            .pageFling(true)
            .autoSpacing(true)
            .onPageChange(this)
            .onLoad { binding.progressBar.visibility = View.GONE }
            .load()
    }

    /**
     * Shows a book page; before the document has loaded, it loads at that page.
     */
    fun showPage(page: Int) {
        // A page count of 0 means no document is loaded yet, so jumpTo would have nothing to move
        // in.
        if (binding.pdfView.pageCount > 0) binding.pdfView.jumpTo(page - 1) else loadDocument(page)
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Viewer page 0 becomes book page 1.
        currentPage = page + 1
        // The cover, where the reader opens, is not stored, so it does not replace the page that
        // the resume prompt offers.
        if (currentPage > 1) Prefs.putInt(K.LAST_VISITED_PAGE, currentPage)

        // When no sura is found for the page, the app name is shown instead.
        binding.toolbarTitleTV.text = pageInfo.getSura(currentPage)?.getSuraName(LanguageManager.language)
            ?: getString(R.string.app_name)
        val paraInfo = pageInfo.getParaInfo(currentPage)
        // The first entry of the para info is a 1-based para number, so para 3 reads paraList[2].
        // The second entry is shown after "Page". Any missing piece blanks its label.
        val para = paraInfo?.let { pageInfo.paraList.getOrNull(it[0] - 1) }
        binding.paraInfoTV.text = para?.title ?: ""
        // The index is held as a string, so "002" is shown as "Para 2".
        binding.paraNoTV.text = if (para != null) "Para ${para.index?.toInt()}" else ""
        binding.paraPageNoTV.text = if (paraInfo != null) "Page ${paraInfo[1]}" else ""
        updateBookmarkIcon()

        // RecitingManager is told of every page change, first through its flag and then with the
        // new page number.
        recitingManager?.pageChanged = true
        recitingManager?.resetSuraList(currentPage)
    }

    private fun bookmarks(): MutableList<Int> =
        Prefs.getString(K.BOOKMARK_LIST, "").split(", ").filter { it.isNotEmpty() }.map { it.toInt() }.toMutableList()

    private fun toggleBookmark() {
        val pages = bookmarks()
        // remove returns false when the page was not bookmarked, so the same tap adds it. Pages
        // stay in the order they were added.
        if (!pages.remove(currentPage)) pages.add(currentPage)
        Prefs.putString(K.BOOKMARK_LIST, pages.joinToString(", "))
        updateBookmarkIcon()
    }

    private fun updateBookmarkIcon() {
        // Prefs is read again on each call, so the icon follows the stored list rather than a
        // cached one.
        binding.bookmarkIV.setImageResource(
            if (currentPage in bookmarks()) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
        )
    }

    private fun showGoto() {
        val goto = FragmentGotoBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(goto.root).show()
        goto.goButton.setOnClickListener {
            val page = goto.pageET.text.toString().toIntOrNull()
            val para = goto.juzET.text.toString().toIntOrNull()
            // A page entry takes precedence over a para entry. A page must lie in 1..pageCount, so
            // before the document loads that range is empty and every page is refused. A para
            // number is 1-based: para 3 goes to paraList[2].page.
            val target = when {
                page != null -> page.takeIf { it in 1..binding.pdfView.pageCount }
                para != null -> DataRepository.getParaList(context).getOrNull(para - 1)?.page
                else -> null
            }
            if (target == null) {
                // The dialog stays open on bad input, and the snackbar is shown inside it.
                DialogHelper.showSnackBar(goto.root, getString(R.string.goto_invalid), false)
            } else {
                dialog.dismiss()
                (activity as? MainActivity)?.gotoPage(target)
            }
        }
    }

    private fun showPlaying(playing: Boolean) {
        // Play and stop swap places, and the playing-info row appears only together with stop.
        binding.playIV.visibility = if (playing) View.GONE else View.VISIBLE
        binding.stopIV.visibility = if (playing) View.VISIBLE else View.GONE
        binding.playingInfoLL.visibility = if (playing) View.VISIBLE else View.GONE
    }

    private fun showMessage(message: Int) {
        DialogHelper.showSnackBar(binding.audioLL, getString(message), false)
    }

    override fun playingStarted(sura: Int, ayat: Int) {
        showPlaying(true)
        // sura is 1-based, so sura 4 reads suraList[3].
        binding.playingInfoTV.text = DataRepository.suraList.getOrNull(sura - 1)?.getSuraName(LanguageManager.language)
        binding.playingAyatTV.text = "Ayat $ayat"
    }

    override fun playingFailed() {
        showPlaying(false)
        showMessage(R.string.reading_failed)
    }

    override fun playingCompleted() = showPlaying(false)

    override fun playingStopped() = showPlaying(false)

    override fun downloadStarted() {
        // Progress is zeroed before the view is shown, so a previous download's value never
        // appears.
        binding.circularProgressBar.progress = 0f
        binding.circularProgressBarLL.visibility = View.VISIBLE
    }

    override fun downloadProgress(downloadProgress: Float) {
        binding.circularProgressBar.progress = downloadProgress
    }

    override fun downloadCompleted() {
        binding.circularProgressBarLL.visibility = View.GONE
    }

    override fun downloadFailed() {
        // A failed download also ends the playing state, because the recitation that needed the
        // file cannot go on.
        binding.circularProgressBarLL.visibility = View.GONE
        showPlaying(false)
        showMessage(R.string.reading_failed)
    }

    override fun noInternet() {
        showPlaying(false)
        showMessage(R.string.reading_no_internet)
    }

    override fun alreadyPlaying() = showMessage(R.string.reading_already_playing)

    override fun permissionDenied() {
        showPlaying(false)
        showMessage(R.string.permission_denied)
    }

    companion object {
        const val DOCUMENT = "quran.pdf"

        fun newInstance() = ReadingFragment()
    }
}
