/*
 * Hosts three tab stacks (calendar, multimedia, about) in R.id.content, driven by a
 * StackNavigationController wrapped in a StackNavigator. The bottom bar switches stacks, and
 * reselecting a tab clears the current stack. Back pops inside a stack, then returns to calendar,
 * and only then leaves. The controller calls back into getRootFragment to build each stack's root,
 * and into the transaction callbacks to restyle the toolbar from the fragment now shown. Child
 * BaseFragments reach the navigator and the toolbar title through this activity as NavigatorOwner
 * and ScreenTitleOwner.
 */
package com.evsatia.app.ui.base

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.evsatia.app.R
import com.evsatia.app.extensions.color
import com.evsatia.app.navigation.Navigator
import com.evsatia.app.navigation.NavigatorOwner
import com.evsatia.app.navigation.NoOpNavigator
import com.evsatia.app.navigation.StackNavigationController
import com.evsatia.app.navigation.StackNavigationController.RootFragmentListener
import com.evsatia.app.navigation.StackNavigationController.TransactionListener
import com.evsatia.app.navigation.StackNavigationController.TransactionType
import com.evsatia.app.navigation.StackNavigator
import com.evsatia.app.ui.about.AboutFragment
import com.evsatia.app.ui.calendar.CalendarFragment
import com.evsatia.app.ui.videos.VideosFragment

class MainActivity : AppCompatActivity(), NavigatorOwner, RootFragmentListener, TransactionListener,
    ScreenTitleOwner {

    /**
     * Placeholder until onCreate builds the real navigator, so navigator never returns null.
     */
    private var backingNavigator: Navigator = NoOpNavigator()

    override val navigator: Navigator get() = backingNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val stackNavigationController = StackNavigationController.newBuilder(
            savedInstanceState,
            supportFragmentManager,
            R.id.content
        )
            .rootFragmentListener(this)
            .transactionListener(this)
            .build()
        // Assigned before the listeners and the initial switchStack below, so they use the real
        // navigator rather than the placeholder.
        backingNavigator = StackNavigator(stackNavigationController)

        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.action_calendar -> navigator.switchStack(STACK_ID_CALENDAR)
                R.id.action_multimedia -> navigator.switchStack(STACK_ID_MULTIMEDIA)
                R.id.action_about -> navigator.switchStack(STACK_ID_ABOUT)
            }
            // Returning true lets the bar show the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
        // Tapping the tab that is already shown calls clearStack on the current stack instead of
        // switching.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemReselectedListener { item ->
            navigator.clearStack()
        }

        // Calendar is the starting stack; a recreated activity shows again the stack it showed, whose
        // tab the bottom bar restores.
        navigator.switchStack(savedInstanceState?.getString(STATE_STACK_ID) ?: STACK_ID_CALENDAR)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to choose the stack to show after recreation.
        outState.putString(STATE_STACK_ID, navigator.currentStackId)
    }

    /**
     * Order matters: pop within the stack first. At the root of a non-calendar stack, go to
     * calendar and move the bar's selection to match. Only at the calendar root does default back
     * handling run.
     */
    override fun onBackPressed() {
        if (!navigator.isRoot) {
            navigator.pop()
        } else if (navigator.currentStackId != STACK_ID_CALENDAR) {
            navigator.switchStack(STACK_ID_CALENDAR)
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_calendar
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds a new fragment on every call; ids other than the three constants give null.
     */
    override fun getRootFragment(stackId: String): Fragment? = when (stackId) {
        STACK_ID_MULTIMEDIA -> VideosFragment()
        STACK_ID_CALENDAR -> CalendarFragment()
        STACK_ID_ABOUT -> AboutFragment()
        else -> null
    }

    override fun onStackTransaction(fragment: Fragment?, stackId: String) = onFragmentPresented(fragment)

    override fun onFragmentTransaction(
        fragment: Fragment?,
        transactionType: TransactionType
    ) = onFragmentPresented(fragment)

    /**
     * Invalid stack switches are ignored.
     */
    override fun onInvalidStackTransaction(stackId: String) = Unit

    /**
     * Example: for a BaseFragment the color is black and the title null, because its getter
     * returns null; a fragment that is neither owner, or a null fragment, also gets black and a
     * null title.
     */
    private fun onFragmentPresented(fragment: Fragment?) {
        val toolbarStyleOwner = fragment as? ToolbarStyleOwner
        val textColor = toolbarStyleOwner?.toolbarTextColor ?: color(R.color.black)

        val screenTitleOwner = fragment as? ScreenTitleOwner
        val title = screenTitleOwner?.screenTitle

        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(textColor)
        findViewById<Toolbar>(R.id.toolbar).title = title
    }

    /**
     * Reads and writes the toolbar title directly; BaseFragment title writes land here.
     */
    override var screenTitle: String?
        get() = findViewById<Toolbar>(R.id.toolbar).title.toString()
        set(value) {
            findViewById<Toolbar>(R.id.toolbar).title = value
        }

    companion object {
        private const val STACK_ID_CALENDAR = "calendar"
        private const val STACK_ID_ABOUT = "about"
        private const val STACK_ID_MULTIMEDIA = "multimedia"
        /**
         * Bundle key for the current stack id.
         */
        private const val STATE_STACK_ID = "state:stack_id"
    }
}
