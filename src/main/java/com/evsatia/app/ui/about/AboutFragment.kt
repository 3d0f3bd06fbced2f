/*
 * Shows a fixed about screen whose images and legal-notice text open web pages in a custom tab.
 * The layout, toolbar colour and title come from the overrides here. onCreated needs the
 * fragment's view to exist already. Each tap turns a companion constant into a Uri and hands it to
 * a CustomTabsManager that is built lazily.
 */
package com.evsatia.app.ui.about

import android.app.Activity
import android.os.Bundle
import com.evsatia.app.R
import com.evsatia.app.extensions.color
import com.evsatia.app.extensions.string
import com.evsatia.app.extensions.toUri
import com.evsatia.app.ui.base.BaseFragment
import com.evsatia.app.utils.CustomTabsManager
import kotlinx.android.synthetic.main.fragment_about.view.*

class AboutFragment: BaseFragment() {

    // Built on first access from the current context. If there is no context then, the lazy value
    // stays null for good and every tap does nothing.
    private val customTabsManager: CustomTabsManager? by lazy {
        context?.let {
            CustomTabsManager(it)
        }
    }

    override val layoutId: Int = R.layout.fragment_about

    // Falls back to 0 when detached, because looking up the colour needs a context.
    override val toolbarTextColor: Int get() {
        return context?.color(R.color.colorPrimary) ?: 0
    }

    // The setter only forwards to the base property. The getter ignores that value and always
    // reads the about title resource, or gives null with no context.
    override var screenTitle: String?
        set(value) { super.screenTitle = value }
        get() {
        return context?.string(R.string.about_header_title)
    }

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Throws if this runs before the view is created or after it is destroyed.
        val view = this.view!!
        // Every listener below follows the same pattern: a safe call on customTabsManager, so a
        // missing context quietly drops the tap.
        view.imgTwitter.setOnClickListener {
            customTabsManager?.launchCustomTab(TWITTER_URL.toUri())
        }

        view.imgFacebook.setOnClickListener {
            customTabsManager?.launchCustomTab(FACEBOOK_URL.toUri())
        }

        view.imgYoutube.setOnClickListener {
            customTabsManager?.launchCustomTab(YOUTUBE_URL.toUri())
        }

        // The legal notice is a text view, not an image, but opens its page the same way.
        view.tvLegalWarning.setOnClickListener {
            customTabsManager?.launchCustomTab(LEGAL_WARNING_URL.toUri())
        }

        // Each remaining image view opens one institution's site from the companion constants.
        view.ivUal.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_ALMERIA_COLLEGE.toUri())
        }

        view.ivUca.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_CADIZ_COLLEGE.toUri())
        }

        view.ivUco.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_CORDOBA_COLLEGE.toUri())
        }

        view.ivUgr.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_GRANADA_COLLEGE.toUri())
        }

        view.ivUhu.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_HUELVA_COLLEGE.toUri())
        }

        view.ivUja.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_JAEN_COLLEGE.toUri())
        }

        view.ivUma.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_MALAGA_COLLEGE.toUri())
        }

        view.ivUpo.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_PABLO_DE_OLAVIDE_COLLEGE.toUri())
        }

        view.ivUs.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_SEVILLA_COLLEGE.toUri())
        }

        view.ivUnia.setOnClickListener {
            customTabsManager?.launchCustomTab(URL_INTERNACIONAL_DE_ANDALUCIA_COLLEGE.toUri())
        }

    }

    // Fixed destinations, each turned into a Uri only when its view is tapped.
    companion object {
        private const val TWITTER_URL = "https://twitter.com/sampleorg"
        private const val FACEBOOK_URL = "https://www.facebook.com/sampleorg"
        private const val YOUTUBE_URL = "https://www.youtube.com/user/SampleOrg"
        private const val LEGAL_WARNING_URL = "http://www.sampleorg.example/aviso-legal"
        private const val URL_ALMERIA_COLLEGE = "https://www.ual.es/"
        private const val URL_CADIZ_COLLEGE = "https://www.uca.es"
        private const val URL_CORDOBA_COLLEGE = "https://www.uco.es"
        private const val URL_GRANADA_COLLEGE = "https://www.ugr.es"
        private const val URL_HUELVA_COLLEGE = "https://www.uhu.es"
        private const val URL_JAEN_COLLEGE = "https://www10.ujaen.es"
        private const val URL_MALAGA_COLLEGE = "https://www.uma.es"
        private const val URL_PABLO_DE_OLAVIDE_COLLEGE = "https://www.upo.es"
        private const val URL_SEVILLA_COLLEGE = "http://www.us.es"
        private const val URL_INTERNACIONAL_DE_ANDALUCIA_COLLEGE = "https://www.unia.es"
    }

}
