/*
 * Base for screens that inflate one fixed layout and reach their hosting activity for navigation
 * and the toolbar title. On attach it keeps the context as a ScreenTitleOwner and as a
 * NavigatorOwner, each only if the context implements it. After the activity is created it pushes
 * ON_CREATE into its lifecycle registry and then hands the activity to subclasses through
 * onCreated. On view teardown it pushes ON_DESTROY.
 */
package com.evsatia.app.ui.base

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsatia.app.R
import com.evsatia.app.extensions.color
import com.evsatia.app.navigation.Navigator
import com.evsatia.app.navigation.NavigatorOwner

abstract class BaseFragment : Fragment(), ScreenTitleOwner, ToolbarStyleOwner {

    private var screenTitleOwnerDelegate: ScreenTitleOwner? = null
    private var navigatorOwner: NavigatorOwner? = null

    /**
     * Black while attached; 0 while context is null, for example before onAttach.
     */
    override val toolbarTextColor: Int
        get() = context?.let { context -> context.color(R.color.black) } ?: 0

    protected val navigator: Navigator? get() = navigatorOwner?.navigator

    abstract val layoutId: Int

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // as? leaves a field null when the host lacks that interface, so title writes then do
        // nothing and navigator returns null.
        screenTitleOwnerDelegate = context as? ScreenTitleOwner
        navigatorOwner = context as? NavigatorOwner
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lifecycleRegistry = lifecycle as LifecycleRegistry
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // onCreated runs only after ON_CREATE is handled, and is skipped when no activity is
        // attached.
        activity?.let { activity ->
            onCreated(activity, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val lifecycleRegistry = lifecycle as LifecycleRegistry
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Reads give null unless a subclass overrides this; writes go to the host, which for
     * MainActivity sets the toolbar title.
     */
    override var screenTitle: String?
        get() = null
        set(value) {
            screenTitleOwnerDelegate?.screenTitle = value
        }

    abstract fun onCreated(activity: Activity, savedInstanceState: Bundle?)
}
