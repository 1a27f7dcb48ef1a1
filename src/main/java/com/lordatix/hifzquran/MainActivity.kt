/*
 * Hosts the app's one screen, with three fragments added in a single transaction in onCreate: the
 * reader at the bottom, the tab bar added hidden above it, and the splash on top. When the splash
 * calls onComplete, the splash is removed and Utility.handleResumePrompt is given a block that
 * opens the last stored page. The reader's menu button calls showTabbar. gotoPage always hides the
 * tab bar before it moves the reader. The back key peels these layers in order and only then asks
 * before finishing.
 */
package com.lordatix.hifzquran

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lordatix.hifzquran.databinding.ActivityMainBinding
import com.lordatix.hifzquran.fragments.reading.ReadingFragment
import com.lordatix.hifzquran.fragments.splash.SplashFragment
import com.lordatix.hifzquran.fragments.tabbar.TabbarFragment
import com.lordatix.hifzquran.utility.K
import com.lordatix.hifzquran.utility.LanguageManager
import com.lordatix.hifzquran.utility.Utility
import com.pixplicity.easyprefs.library.Prefs

class MainActivity : AppCompatActivity(), SplashFragment.SplashInterface, TabbarFragment.TabbarFragmentInterface {
    private val readingFragment = ReadingFragment.newInstance()
    private val tabbarFragment = TabbarFragment.newInstance(this)
    private val splashFragment = SplashFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragments save no state and take their callbacks from this activity, so they are
        // always built afresh rather than restored.
        super.onCreate(null)
        LanguageManager.refreshCurrentLanguage(this)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
        Utility.updateStatusBarColor(window, this)

        // Set before the transaction, so the splash can reach onComplete on this activity.
        splashFragment.mInterface = this
        // The tab bar is hidden in the same commit that adds it, so it never shows before the menu
        // is tapped. The splash goes into its own container, above the reader.
        supportFragmentManager.beginTransaction()
            .add(R.id.reading_container, readingFragment)
            .add(R.id.tabbar_container, tabbarFragment)
            .hide(tabbarFragment)
            .add(R.id.splash_container, splashFragment)
            .commit()
    }

    override fun onComplete() {
        supportFragmentManager.beginTransaction().remove(splashFragment).commit()
        Utility.handleResumePrompt(this) {
            // With no page stored, the default -1 is what reaches gotoPage.
            gotoPage(Prefs.getInt(K.LAST_VISITED_PAGE, -1))
        }
    }

    fun showTabbar() {
        supportFragmentManager.beginTransaction().show(tabbarFragment).commit()
        // The tab bar is shown first and then refreshed, so it reflects data that changed while it
        // was hidden.
        tabbarFragment.refresData()
    }

    override fun dismissTabbar() {
        supportFragmentManager.beginTransaction().hide(tabbarFragment).commit()
    }

    /**
     * A null page only hides the tab bar and leaves the reader where it is.
     */
    fun gotoPage(page: Int?) {
        dismissTabbar()
        page?.let { readingFragment.showPage(it) }
    }

    override fun onBackPressed() {
        // With the tab bar hidden, back asks before finishing. On a tab other than home it returns
        // home, and on home it hides the tab bar.
        when {
            tabbarFragment.isHidden -> Utility.confirmDismiss(this) { finish() }
            !tabbarFragment.isOnHome() -> tabbarFragment.showHome()
            else -> dismissTabbar()
        }
    }
}
