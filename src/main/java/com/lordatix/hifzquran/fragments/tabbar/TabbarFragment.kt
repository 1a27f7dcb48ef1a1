/*
 * Hosts the main tab screen, where a bottom navigation bar swaps four child fragments in one
 * container and a search bar filters the sura and para lists. The child fragments are created once
 * as fields and reused on every tab switch. Each edit in the search field reruns both filters,
 * which rebuild filteredSuraList and filteredParaList from DataRepository and push the result to
 * the list fragments. setSearch switches between the title and the search bar, and clearing the
 * text there also resets both filters. The host is reached only through TabbarFragmentInterface.
 */
package com.lordatix.hifzquran.fragments.tabbar

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.fragments.tabbar.bookmark.BookmarkFragment
import com.lordatix.hifzquran.fragments.tabbar.para.ParaListFragment
import com.lordatix.hifzquran.fragments.tabbar.settings.SettingsFragment
import com.lordatix.hifzquran.fragments.tabbar.sura.SuraListFragment
import com.lordatix.hifzquran.model.para.ParaModel
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.utility.DataRepository
import com.lordatix.hifzquran.utility.Utility
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Locale

class TabbarFragment : Fragment() {
    private var bottomNavigationView: BottomNavigationView? = null
    private var searchLL: LinearLayout? = null
    private var searchIV: ImageView? = null
    private var titleLL: LinearLayout? = null
    private var mInterface: TabbarFragmentInterface? = null

    private var suraListFragment = SuraListFragment.newInstance()
    private var paraListFragment = ParaListFragment.newInstance()
    private var bookmarkFragment = BookmarkFragment.newInstance()
    private var settingsFragment = SettingsFragment.newInstance()

    private var filteredSuraList = ArrayList<SuraModel>()
    private var filteredParaList = ArrayList<ParaModel>()



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tabbar, container, false)

        filteredSuraList = DataRepository.getSuraList()
        filteredParaList = DataRepository.getParaList(context) as ArrayList<ParaModel>

        searchLL = view.findViewById(R.id.searchLL)
        searchIV = view.findViewById(R.id.searchIV)
        titleLL = view.findViewById(R.id.titleLL)
        bottomNavigationView = view.findViewById(R.id.navigationView)
        bottomNavigationView?.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // The menu icon and the title both close search before asking the host to dismiss this
        // screen.
        view.findViewById<ImageView>(R.id.tabbarMenuV).setOnClickListener {
            setSearch(false)
            mInterface?.dismissTabbar()
        }

        view.findViewById<LinearLayout>(R.id.titleLL).setOnClickListener {
            setSearch(false)
            mInterface?.dismissTabbar()
        }

        val searchET = view.findViewById<EditText>(R.id.searchET)
        searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count : Int, after : Int) {}
            // Runs on every edit, including the setText(null) in setSearch, so clearing the field
            // restores the full sura and para lists.
            override fun onTextChanged(s: CharSequence?, start: Int, before : Int, count : Int) {
                println("searchET " + s)
                filterSura(s.toString())
                filterPara(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        view.findViewById<ImageView>(R.id.searchIV).setOnClickListener {
            setSearch(true, true)
        }

        view.findViewById<ImageView>(R.id.searchCancelIV).setOnClickListener {
            setSearch(false)
        }

        openFragment(suraListFragment)

        suraListFragment.setData(filteredSuraList)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Selecting the item in code runs mOnNavigationItemSelectedListener, so every resume
        // returns to the sura tab with search closed.
        bottomNavigationView?.selectedItemId = R.id.navigation_sura
    }

    /**
     * Forwards only to the sura and bookmark fragments; the para and settings fragments are not
     * refreshed.
     */
    fun refresData() {
        suraListFragment.refreshData()
        bookmarkFragment.refreshData()
    }

    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_sura -> {
                // setSearch(false) runs first: clearing the text resets filteredSuraList to the
                // full list, which is then passed to the fragment.
                setSearch(false)
                openFragment(suraListFragment)

                suraListFragment.setData(filteredSuraList)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_para -> {
                setSearch(false)
                openFragment(paraListFragment)

                paraListFragment.setData(filteredParaList)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_bookmark -> {
                // Bookmark and settings have no search, so the search icon is hidden as well.
                setSearch(false, showSearchIcon = false)
                openFragment(bookmarkFragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_settings -> {
                setSearch(false, showSearchIcon = false)
                openFragment(settingsFragment)
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }


    /**
     * Rebuilds filteredSuraList from the full list on each call instead of narrowing the previous
     * result, so deleting characters widens the match again. The index is compared as text: for
     * key "1", suras 1, 10 and 21 all match. A null index becomes 0, so key "0" matches it. Only
     * the English title ignores case; Arabic and Bengali titles need an exact substring.
     */
    private fun filterSura(key: String) {
        val list = ArrayList<SuraModel>()
        filteredSuraList = DataRepository.getSuraList()

        if (key.isNotEmpty()) {
            for (s in DataRepository.getSuraList()) {
                //searching first for english title, then arabic title, then bengali title and then sura number (index)
                if (s.title?.lowercase(Locale.ROOT)?.contains(key.lowercase(Locale.ROOT)) == true
                    || s.titleAr?.contains(key) == true
                    || s.titleBn?.contains(key) == true
                    || (s.index?.toInt() ?: 0).toString().contains(key)) {

                    list.add(s)
                }
            }
            filteredSuraList = list
            suraListFragment.setData(list)
        } else {
            suraListFragment.setData(filteredSuraList)
        }
    }

    /**
     * Works like filterSura but matches only the title, ignoring case, or the index as text; key
     * "2" matches paras 2, 12 and 20.
     */
    private fun filterPara(key: String) {
        val list = ArrayList<ParaModel>()
        filteredParaList = DataRepository.getParaList(context) as ArrayList<ParaModel>

        if (key.isNotEmpty()) {
            for (s in filteredParaList) {
                if (s.title?.lowercase(Locale.ROOT)?.contains(key.lowercase(Locale.ROOT)) == true
                    || (s.index?.toInt() ?: 0).toString().contains(key)) {

                    list.add(s)
                }
            }
            filteredParaList = list
            paraListFragment.setData(list)
        } else {
            paraListFragment.setData(filteredParaList)
        }
    }

    /**
     * Showing the search bar puts the search row in place of the title. Hiding it clears the text,
     * which reruns both filters with an empty key. It then restores the title, sets the search
     * icon from showSearchIcon and hides the keyboard. It uses requireView, so it must only run
     * while the view exists.
     */
    private fun setSearch(visible:Boolean, showKeyboard: Boolean = false, showSearchIcon: Boolean = true) {
        if (visible) {

            searchLL?.visibility = View.VISIBLE
            titleLL?.visibility = View.GONE

            if (showKeyboard) Utility.showKeyboard(context, requireView().findViewById(R.id.searchET))

        } else {
            val searchET = requireView().findViewById<EditText>(R.id.searchET)
            searchET.setText(null)

            searchLL?.visibility = View.GONE
            titleLL?.visibility = View.VISIBLE

            if (showSearchIcon) {
                searchIV?.visibility = View.VISIBLE
            } else {
                searchIV?.visibility = View.GONE
            }

            Utility.hideKeyboard(context, requireView().findViewById(R.id.searchET))
        }
    }

    interface TabbarFragmentInterface {
        fun dismissTabbar()
    }

    /**
     * Keeps at most one entry on the child back stack. If the first child fragment is already the
     * target, it returns without a transaction. Otherwise it pops the existing entry before adding
     * the new replace, so tab switches do not stack entries.
     */
    private fun openFragment(fragment: Fragment) {
        val fragmentManager = childFragmentManager

        if (fragmentManager.backStackEntryCount > 0) {
            //single instance of fragment on content
            // nothing to do if the fragment is already shown
            val entryFragment  = fragmentManager.fragments[0]

            if (entryFragment == fragment) {
                return
            } else {
                fragmentManager.popBackStack()
            }
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Compares the first child fragment with the sura fragment instance, so the result is true
     * only while the sura tab is shown.
     */
    fun isOnHome() : Boolean {
        val fragmentManager = childFragmentManager
        val fragmentList    = fragmentManager.fragments
        val fragment        = fragmentList.first()

        return fragment == suraListFragment
    }

    fun showHome() {
        requireView().findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.navigation_sura
    }

    companion object {
        /**
         * The interface is stored only here; a TabbarFragment made through the no-argument
         * constructor has none, and the ?. calls on it then do nothing.
         */
        fun newInstance(mInterface : TabbarFragmentInterface): TabbarFragment {
            val fragmentTabbar = TabbarFragment()
            fragmentTabbar.mInterface = mInterface
            return fragmentTabbar
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // instance state is intentionally not saved
    }
}
