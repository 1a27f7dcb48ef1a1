/*
 * Drives the tab bar that the reader's menu icon opens: the sura, para, bookmark and settings
 * tabs, their lists, search, and the links they start. openTab launches past the splash, opens the
 * menu, selects a tab and returns the child fragment shown. It also sets the activity and tabbar
 * fields that the other helpers read, so every test calls it first. Opening a row is checked
 * through the reader's PDFView, whose zero-based page is one less than the page number the lists
 * show.
 */
package com.lordatix.hifzquran

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lordatix.hifzquran.AppHarness.view
import com.lordatix.hifzquran.fragments.tabbar.TabbarFragment
import com.lordatix.hifzquran.fragments.tabbar.bookmark.BookmarkFragment
import com.lordatix.hifzquran.fragments.tabbar.para.ParaListAdapter
import com.lordatix.hifzquran.fragments.tabbar.sura.SuraListAdapter
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.K
import com.lordatix.hifzquran.utility.Settings.SettingsActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * Both fields are set by openTab; any helper run before it would hit an uninitialised
     * property.
     */
    private lateinit var activity: MainActivity
    private lateinit var tabbar: TabbarFragment

    /** Starts the app, opens the menu from the reader and selects a tab. */
    private fun openTab(item: Int): Fragment {
        activity = AppHarness.launchPastSplash()
        AppHarness.reader(activity).view<View>(R.id.menuIV).performClick()
        tabbar = AppHarness.tabbar(activity)
        tabbar.view<BottomNavigationView>(R.id.navigationView).selectedItemId = item
        AppHarness.idleFor(100)
        return tabbar.childFragmentManager.fragments.first()
    }

    /**
     * Waits until the adapter holds the expected count and some rows are laid out, since the rows
     * fill after the tab appears.
     */
    private fun rows(tab: Fragment, count: Int): RecyclerView =
        tab.view<RecyclerView>(R.id.recyclerView).also { list -> AppHarness.waitUntil { list.adapter?.itemCount == count && list.childCount > 0 } }

    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    /**
     * page is the one-based page a row names; opening it also hides the tab bar.
     */
    private fun assertOpened(page: Int) {
        val pdf = AppHarness.reader(activity).view<PDFView>(R.id.pdfView)
        AppHarness.waitUntil { pdf.currentPage == page - 1 }
        assertTrue(tabbar.isHidden)
    }

    /**
     * A null key presses cancel, which clears the search; any other key opens search and types
     * that key in.
     */
    private fun search(key: String?) {
        if (key == null) tabbar.view<View>(R.id.searchCancelIV).performClick()
        else {
            tabbar.view<View>(R.id.searchIV).performClick()
            tabbar.view<EditText>(R.id.searchET).setText(key)
        }
        AppHarness.idleFor(100)
    }

    @Test
    fun suraTabListsTheSurasAndOpensOne() {
        val list = rows(openTab(R.id.navigation_sura), 114)
        assertEquals("1", list.text(0, R.id.suraNoTV))
        assertEquals("Sura Al-Faatiha", list.text(0, R.id.titleTV))
        assertEquals("الفَاتِحة", list.text(0, R.id.titleArTV))
        assertEquals("Makkiyah", list.text(0, R.id.typeTV))
        assertEquals("Verses: 7", list.text(0, R.id.countTV))
        assertEquals("Audio not downloaded", list.text(0, R.id.audioInfoTV))

        // Row 1 is Al-Baqara, which begins on page 4, so PDFView page 3 is expected.
        list.getChildAt(1).performClick()
        assertOpened(4)
    }

    @Test
    fun searchFiltersBothListsAndCancelRestoresThem() {
        val suras = rows(openTab(R.id.navigation_sura), 114).adapter as SuraListAdapter
        // Sura indexes are zero-padded strings such as "001", so they are compared as numbers.
        fun found() = suras.modelList.map { it.index?.toInt() }
        // The upper-case key still finds sura 18, so matching ignores case.
        search("KAHF")
        assertEquals(listOf(18), found())
        search(null)
        assertEquals(114, suras.modelList.size)

        tabbar.view<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.navigation_para
        AppHarness.idleFor(100)
        val paras = rows(tabbar.childFragmentManager.fragments.first(), 30).adapter as ParaListAdapter
        search("TABARAK")
        assertEquals(listOf("29"), paras.modelList.map { it.index })
        search(null)
        assertEquals(30, paras.modelList.size)
    }

    @Test
    fun searchMatchesBanglaNamesNumbersAndAnEmptyKey() {
        val suras = rows(openTab(R.id.navigation_sura), 114).adapter as SuraListAdapter
        fun found(key: String): List<Int?> {
            search(key)
            return suras.modelList.map { it.index?.toInt() }
        }
        // A Bangla name matches two suras here, 110 and 114. A number matches only its own sura,
        // and an empty key keeps all 114.
        assertEquals(listOf(110, 114), found("আন-নাস"))
        assertEquals(listOf(114), found("114"))
        assertEquals(114, found("").size)
    }

    @Test
    fun paraTabListsTheParasAndOpensOne() {
        val list = rows(openTab(R.id.navigation_para), 30)
        assertEquals("1", list.text(0, R.id.suraNoTV))
        assertEquals("Alif Lam Meem", list.text(0, R.id.titleTV))
        assertEquals("الم", list.text(0, R.id.titleArTV))
        // The count shown for para 1 is its length in pages: para 1 starts at page 3 and para 2 at
        // page 24, giving 21.
        assertEquals("21", list.text(0, R.id.countTV))

        list.getChildAt(1).performClick()
        assertOpened(24)
    }

    @Test
    fun bookmarksTabListsThePagesInOrderOrThePlaceholder() {
        val tab = openTab(R.id.navigation_bookmark)
        assertEquals(View.VISIBLE, tab.view<View>(R.id.placeholderLL).visibility)
        assertEquals(View.GONE, tab.view<View>(R.id.recyclerView).visibility)

        // Pages are stored unsorted and with spaces, as "300, 24", yet the list shows them in page
        // order, 24 first.
        Prefs.putString(K.BOOKMARK_LIST, "300, 24")
        // showTabbar is called again so the tab rereads the stored list and swaps the placeholder
        // for rows.
        activity.showTabbar()
        val list = rows(tab, 2)
        assertEquals(View.GONE, tab.view<View>(R.id.placeholderLL).visibility)
        assertEquals("1", list.text(0, R.id.indexTV))
        assertEquals("2. Al-Baqara (24)", list.text(0, R.id.suraTV))
        // "(02:1)" is para 2, page 1 within it, the same pair getParaInfo(24) gives.
        assertEquals("(02:1) Sayaqool", list.text(0, R.id.paraTV))
        assertEquals("2", list.text(1, R.id.indexTV))
        assertEquals("18. Al-Kahf (300)", list.text(1, R.id.suraTV))

        list.getChildAt(1).performClick()
        assertOpened(300)
    }

    @Test
    fun bookmarkPageRulesAtTheirEdges() {
        openTab(R.id.navigation_bookmark)
        val rules = tabbar.childFragmentManager.fragments.first() as BookmarkFragment
        // getParaInfo gives the para and the page within it, or null for page 2 and page 612. Para
        // 30 starts at page 584, so page 606 is its 23rd page (606 - 584 + 1), and page 23 is the
        // 21st page of para 1.
        assertNull(rules.getParaInfo(2))
        assertEquals(listOf(1, 1), rules.getParaInfo(3)!!.toList())
        assertEquals(listOf(2, 1), rules.getParaInfo(24)!!.toList())
        assertEquals(listOf(1, 21), rules.getParaInfo(23)!!.toList())
        assertEquals(listOf(30, 23), rules.getParaInfo(606)!!.toList())
        assertNull(rules.getParaInfo(612))
        // getSura gives the sura that holds a page: null for page 2, sura 1 for page 3, sura 114
        // for page 606, and the repository's own entry for sura 2 on page 4.
        assertNull(rules.getSura(2))
        assertEquals("001", rules.getSura(3)!!.index)
        assertEquals("114", rules.getSura(606)!!.index)
        assertEquals(DataRepository.suraList[1], rules.getSura(4))
    }

    @Test
    fun settingsTabShowsTheVersionAndStartsItsLinks() {
        val tab = openTab(R.id.navigation_settings)
        assertEquals("v2.4.2", tab.view<TextView>(R.id.versionTV).text.toString())
        fun started(id: Int): Intent {
            tab.view<View>(id).performClick()
            // Robolectric records each started intent without launching it, so every click's
            // intent is read back from the shadow.
            return shadowOf(activity).nextStartedActivity
        }

        val share = started(R.id.shareLL)
        // Share and contact are wrapped in choosers, and the intent they carry sits in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.lordatix.hifzquran"))

        val contact = started(R.id.contactLL).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, contact.action)
        assertEquals("mailto", contact.data!!.scheme)

        // More apps opens a market link, the follow row opens a web page, and the settings row
        // starts SettingsActivity.
        assertEquals("market", started(R.id.moreAppsLL).data!!.scheme)
        assertEquals("https://facebook.com/sample.studio", started(R.id.followFBLL).dataString)
        assertEquals(SettingsActivity::class.java.name, started(R.id.settingsLL).component!!.className)
    }

    @Test
    fun settingsTabLinksFallBackWhenNoAppOpensThem() {
        val tab = openTab(R.id.navigation_settings)
        val app = RuntimeEnvironment.getApplication()
        // With checkActivities on, starting an intent that no activity handles throws
        // ActivityNotFoundException, as it would on a device without a matching app.
        shadowOf(app).checkActivities(true)
        // Only the web form of the developer page gets a handler. The market link therefore fails,
        // and more apps falls back to this web page.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })

        tab.view<View>(R.id.moreAppsLL).performClick()
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)

        // The follow link has no handler and no fallback, so a snackbar reports that it can't be
        // opened.
        tab.view<View>(R.id.followFBLL).performClick()
        AppHarness.idleFor(100)
        assertEquals(listOf("Can't open link"), AppHarness.snackbarTexts(activity.window.decorView))
    }
}
