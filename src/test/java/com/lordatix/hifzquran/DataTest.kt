/*
 * Checks under Robolectric that DataRepository builds its sura, para and per-page audio lists from
 * the app's assets, and that RecitingManager picks a page's suras and verses from them. The
 * @Before step clears shared state through AppHarness, starts both repository loads and waits
 * until all 114 suras and the audio pages are present, so each test reads complete lists. The
 * crash test resets again to watch a load from its start.
 */
package com.lordatix.hifzquran

import com.lordatix.hifzquran.model.AudioSuraModel
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.RecitingManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun load() {
        // The lists are read off DataRepository itself, so they outlive a single test. Resetting
        // first makes every load begin from empty.
        AppHarness.resetProcess()
        DataRepository.getSuraList(context)
        DataRepository.getAudioSuraList(context)
        // The loads finish after the calls return, so the lists are polled rather than read at
        // once.
        AppHarness.waitUntil { DataRepository.suraList.size == 114 && AppHarness.audioPages().isNotEmpty() }
    }

    @Test
    fun listsLoadFromTheAssets() {
        val baqara = DataRepository.suraList[1]
        assertEquals(286, baqara.count)
        assertEquals(4, baqara.page)
        assertEquals("Madaniyah", baqara.type)
        assertEquals("114", DataRepository.suraList.last().index)

        val paras = DataRepository.getParaList(context)
        assertEquals(30, paras.size)
        assertEquals(584, paras.last().page)
        assertEquals(604, paras.sumOf { it.pages ?: 0 })

        // Book page 108 ends sura 4 and begins sura 5, from its opening file on.
        val pages = AppHarness.audioPages()
        assertEquals(604, pages.size)
        // Audio pages start at book page 3, so index 105 is book page 108 (105 + 3).
        val page = (pages[105] as AudioSuraModel).suraList
        assertEquals(listOf(108, 108), page.map { it.page })
        assertEquals(listOf(4, 5), page.map { it.sura })
        assertArrayEquals(arrayOf(176, 176), page[0].ayats)
        assertArrayEquals(arrayOf(0, 2), page[1].ayats)
    }

    @Test
    fun suraListFillsOnTheMainThreadAndAnAskWithoutContextCrashesNothing() {
        val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            AppHarness.resetProcess()
            DataRepository.getSuraList(context)
            // As the tab bar asks while the load is under way.
            DataRepository.getSuraList()
            // Sleeping blocks the test thread, so nothing posted to the main looper runs and the
            // list stays empty until waitUntil lets the looper work.
            Thread.sleep(500)
            assertEquals(0, DataRepository.suraList.size)
            AppHarness.waitUntil { DataRepository.suraList.size == 114 }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun recitationTakesThePageSurasAndRanges() {
        val manager = RecitingManager(context, null)
        manager.resetSuraList(108)
        assertEquals(listOf(4, 5), manager.suras.map { it.sura })
        // ayats holds the verses of the page's first sura. On page 108, sura 4's range 176 to 176
        // gives one verse; on page 3, sura 1 gives 1 to 7.
        assertArrayEquals(intArrayOf(176), manager.ayats)
        manager.resetSuraList(3)
        assertEquals(listOf(1), manager.suras.map { it.sura })
        assertArrayEquals(intArrayOf(1, 2, 3, 4, 5, 6, 7), manager.ayats)
    }
}
