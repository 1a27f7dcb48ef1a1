package com.lordatix.hifzquran

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lordatix.hifzquran.fragments.reading.ReadingFragment
import com.lordatix.hifzquran.fragments.tabbar.TabbarFragment
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.Utility
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Starts the app as Android does, from the manifest's launcher activity, with Robolectric's media
 * player given a length for every sound; and waits for the main thread's work and the app's
 * background loads.
 */
object AppHarness {
    /**
     * The length in ms that every sound reports. launchPastSplash waits 500 ms past it.
     */
    const val SOUND_MS = 1000

    /** The app's objects outlive a test in Robolectric; each test starts as a new process would. */
    fun resetProcess() {
        // Private statics are reached by reflection, so renaming one of these fields makes every
        // test fail here with NoSuchFieldException.
        setStatic(Utility::class.java, "isResumePrompted", false)
        Utility.setPlaying(false)
        DataRepository.suraList = arrayListOf()
        setStatic(DataRepository::class.java, "paraList", arrayListOf<Any>())
        setStatic(DataRepository::class.java, "audioSuraList", arrayListOf<Any>())
    }

    private fun setStatic(owner: Class<*>, name: String, value: Any) {
        owner.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }

    fun registerSounds() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(SOUND_MS, 0) }
    }

    fun launch(): ActivityController<out Activity> {
        resetProcess()
        registerSounds()
        val app = RuntimeEnvironment.getApplication()
        // Whichever activity the manifest marks as launcher is started, so the tests follow a
        // manifest change. !! fails the test if there is none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activity, intent).setup()
    }

    /** Starts the app and lets the splash sound play to its end. */
    fun launchPastSplash(): MainActivity {
        val activity = launch().get() as MainActivity
        idleFor(SOUND_MS + 500L)
        // 114 suras. These loads run on other threads, so they are polled rather than idled for.
        waitUntil { DataRepository.suraList.size == 114 && audioPages().isNotEmpty() }
        return activity
    }

    /** The per-page ayat lists as loaded, read without starting another load. */
    fun audioPages(): List<*> =
        DataRepository::class.java.getDeclaredField("audioSuraList").apply { isAccessible = true }.get(null) as List<*>

    fun reader(activity: MainActivity) = activity.supportFragmentManager.fragments.first { it is ReadingFragment } as ReadingFragment

    fun tabbar(activity: MainActivity) = activity.supportFragmentManager.fragments.first { it is TabbarFragment } as TabbarFragment

    fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

    /** The texts of the snackbars under a view. */
    fun snackbarTexts(view: View): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Runs the main thread's work, 10 ms of the app's clock at a time, until the condition holds,
     * as background work finishes.
     */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        // The timeout uses wall-clock time, not the looper's clock, because the background loads
        // run on real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idleFor(10)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(10)
        }
    }
}
