/*
 * Drives MainActivity under Robolectric through the reader screen: the splash handing over to the
 * reader, the resume prompt, page tracking, bookmarks, the go-to dialog, saved settings and the
 * back-button sequence. Each test launches through AppHarness, mostly past the splash. It then
 * acts on views found by id and checks the PDFView, the stored Prefs values and dialogs taken from
 * ShadowDialog. PDFView counts pages from zero, while the reader's own page and the stored values
 * count from one, so reader page 24 is PDFView page 23.
 */
package com.lordatix.hifzquran

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lordatix.hifzquran.AppHarness.view
import com.lordatix.hifzquran.fragments.splash.SplashFragment
import com.lordatix.hifzquran.fragments.tabbar.bookmark.BookmarkFragment
import com.lordatix.hifzquran.fragments.tabbar.sura.SuraListFragment
import com.lordatix.hifzquran.utility.K
import com.lordatix.hifzquran.utility.Settings.SettingsActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /**
     * The document loads after the view is shown, so callers wait for a page count before jumping
     * or reading the current page.
     */
    private fun pdfView(activity: MainActivity): PDFView =
        AppHarness.reader(activity).view<PDFView>(R.id.pdfView).also { pdf -> AppHarness.waitUntil { pdf.pageCount > 0 } }

    private fun readerText(activity: MainActivity, id: Int) = AppHarness.reader(activity).view<TextView>(id).text.toString()

    @Test
    fun splashCompletesIntoTheReaderAndKeepsTheSoundChoice() {
        // launch stops on the splash, unlike launchPastSplash, so the splash fragment can still be
        // found.
        val activity = AppHarness.launch().get() as MainActivity
        val splash = activity.supportFragmentManager.fragments.first { it is SplashFragment }
        // Clicking the volume icon turns the splash sound off and stores that choice at once.
        splash.view<View>(R.id.volumeIV).performClick()
        assertFalse(Prefs.getBoolean(K.PLAY_SPLASH_SOUND, true))

        // The splash ends after its sound's length, so the clock is run past SOUND_MS before the
        // handover is checked.
        AppHarness.idleFor(AppHarness.SOUND_MS + 500L)
        assertFalse(splash.isAdded)
        assertTrue(AppHarness.reader(activity).requireView().isShown)
    }

    @Test
    fun resumePromptGoOpensTheLastVisitedPage() {
        Prefs.putInt(K.LAST_VISITED_PAGE, 60)
        val activity = AppHarness.launchPastSplash()
        val pdf = pdfView(activity)
        // Until the prompt is answered, the reader stays on the first page.
        assertEquals(0, pdf.currentPage)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Stored page 60 opens PDFView page 59, which lies in sura 3.
        AppHarness.waitUntil { pdf.currentPage == 59 }
        assertEquals("Sura Aal-i-Imraan", readerText(activity, R.id.toolbarTitleTV))
    }

    @Test
    fun pageChangeStoresThePageAndShowsItsSuraAndPara() {
        val activity = AppHarness.launchPastSplash()
        pdfView(activity).jumpTo(23)
        // jumpTo takes the zero-based 23. The reader reports this as page 24 and stores that
        // number.
        AppHarness.waitUntil { AppHarness.reader(activity).currentPage == 24 }

        assertEquals(24, Prefs.getInt(K.LAST_VISITED_PAGE, -1))
        assertEquals("Sura Al-Baqara", readerText(activity, R.id.toolbarTitleTV))
        // Para 2 begins on page 24, so this is that para's first page.
        assertEquals("Sayaqool", readerText(activity, R.id.paraInfoTV))
        assertEquals("Para 2", readerText(activity, R.id.paraNoTV))
        assertEquals("Page 1", readerText(activity, R.id.paraPageNoTV))
    }

    @Test
    fun bookmarkToggleAddsAndRemovesThePage() {
        val activity = AppHarness.launchPastSplash()
        val reader = AppHarness.reader(activity)
        pdfView(activity).jumpTo(29)
        AppHarness.waitUntil { reader.currentPage == 30 }

        reader.view<View>(R.id.bookmarkIV).performClick()
        // Bookmarks are stored as one string of page numbers, so a single bookmark is just "30".
        assertEquals("30", Prefs.getString(K.BOOKMARK_LIST, ""))
        reader.view<View>(R.id.menuIV).performClick()
        val tabbar = AppHarness.tabbar(activity)
        tabbar.view<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.navigation_bookmark
        AppHarness.waitUntil { tabbar.childFragmentManager.fragments.firstOrNull() is BookmarkFragment }
        val list = tabbar.childFragmentManager.fragments.first().view<RecyclerView>(R.id.recyclerView)
        AppHarness.waitUntil { list.childCount == 1 }
        assertEquals("2. Al-Baqara (30)", list.getChildAt(0).findViewById<TextView>(R.id.suraTV).text.toString())

        // With the tab bar closed, a second click on the same page removes the bookmark and leaves
        // an empty string.
        activity.dismissTabbar()
        reader.view<View>(R.id.bookmarkIV).performClick()
        assertEquals("", Prefs.getString(K.BOOKMARK_LIST, ""))
    }

    @Test
    fun gotoOpensAPageOrAParaAndRefusesWhatDoesNotExist() {
        val activity = AppHarness.launchPastSplash()
        val pdf = pdfView(activity)
        // goTo opens the dialog, fills the page and para fields and presses Go. It then lets the
        // looper run briefly so that a refusal's snackbar or the jump can happen.
        fun goTo(page: String, para: String): AlertDialog {
            AppHarness.reader(activity).view<View>(R.id.gotoIV).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.pageET)!!.setText(page)
            dialog.findViewById<EditText>(R.id.juzET)!!.setText(para)
            dialog.findViewById<Button>(R.id.goButton)!!.performClick()
            AppHarness.idleFor(100)
            return dialog
        }

        // Empty fields, page 607 and para 31 are each refused. The dialog stays open with one
        // snackbar and the reader does not move.
        for ((page, para) in listOf("" to "", "607" to "", "" to "31")) {
            val refused = goTo(page, para)
            assertTrue(refused.isShowing)
            assertEquals(listOf("No such page or para"), AppHarness.snackbarTexts(refused.window!!.decorView))
            assertEquals(0, pdf.currentPage)
            refused.dismiss()
        }

        // A valid page closes the dialog, and page 100 becomes PDFView page 99.
        assertFalse(goTo("100", "").isShowing)
        AppHarness.waitUntil { pdf.currentPage == 99 }
        // The page field is left empty so the para is used. Para 3 opens PDFView page 43.
        goTo("", "3")
        AppHarness.waitUntil { pdf.currentPage == 43 }
    }

    @Test
    fun savedSettingsApplyWhenTheReaderResumes() {
        val controller = AppHarness.launch()
        AppHarness.idleFor(AppHarness.SOUND_MS + 500L)
        val activity = controller.get() as MainActivity
        val pdf = pdfView(activity)
        pdf.jumpTo(9)
        AppHarness.reader(activity).view<View>(R.id.settingsIV).performClick()

        // Robolectric records the started intent without launching it, so SettingsActivity is
        // built from that intent by hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        // Without a context, which show allows, nothing starts and nothing throws.
        SettingsActivity.show(null)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Vertical swiping and the switch are chosen; save then stores them and finishes the
        // settings screen.
        settings.findViewById<RadioButton>(R.id.vertical_radio_button).performClick()
        settings.findViewById<Switch>(R.id.switchButton).performClick()
        settings.findViewById<Button>(R.id.saveButton).performClick()
        assertTrue(settings.isFinishing)

        // The saved settings take effect on pause and resume. The PDF reloads for vertical swiping
        // and stays on page 9, and both changed flags are cleared.
        controller.pause().resume()
        AppHarness.waitUntil { pdf.pageCount > 0 && pdf.isSwipeVertical }
        assertEquals(9, pdf.currentPage)
        // nightMode is private to PDFView, so it is read by reflection to see that the switch's
        // setting reached the view.
        assertTrue(PDFView::class.java.getDeclaredField("nightMode").apply { isAccessible = true }.getBoolean(pdf))
        assertFalse(Prefs.getBoolean(K.SETTINGS_CHANGED, true))
        assertFalse(Prefs.getBoolean(K.SWIPE_DIRECTION_CHANGED, true))
    }

    @Test
    fun backReturnsToTheSuraTabThenHidesTheMenuThenAsksBeforeExit() {
        val activity = AppHarness.launchPastSplash()
        // Opening the menu shows the tab bar; selecting the para tab moves it off its home sura
        // tab.
        AppHarness.reader(activity).view<View>(R.id.menuIV).performClick()
        val tabbar = AppHarness.tabbar(activity)
        tabbar.view<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.navigation_para
        AppHarness.idleFor(100)
        assertFalse(tabbar.isOnHome())

        // The first back press returns the tab bar to its sura tab, the second hides it, and the
        // third asks before leaving. The activity finishes only on the positive answer.
        activity.onBackPressed()
        AppHarness.idleFor(100)
        assertTrue(tabbar.childFragmentManager.fragments.first() is SuraListFragment)
        assertFalse(tabbar.isHidden)

        activity.onBackPressed()
        AppHarness.idleFor(100)
        assertTrue(tabbar.isHidden)

        activity.onBackPressed()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(activity.isFinishing)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(activity.isFinishing)
    }
}
