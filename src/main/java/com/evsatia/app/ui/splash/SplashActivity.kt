/*
 * Shows a splash image that fades through up to five backgrounds and then opens MainActivity. A
 * main-thread Handler re-posts imageRefreshRunnable every two seconds to advance the
 * TransitionDrawable. When the drawable's next index comes back to 0, or when Skip is pressed,
 * MainActivity starts and this screen finishes. onPause cancels the pending step and onResume
 * re-posts it, so only one step is ever queued. onCreate also starts the event and video fetches
 * so they load while the images play.
 */
package com.evsatia.app.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.ImageView
import com.evsatia.app.R
import com.evsatia.app.di.AppInjector
import com.evsatia.app.extensions.drawable
import com.evsatia.app.ui.base.MainActivity
import com.evsatia.app.ui.customviews.TransitionDrawable

class SplashActivity : AppCompatActivity() {

    /**
     * listOfNotNull drops any resource that resolves to null, so the cycle may hold fewer than
     * five images.
     */
    private val splashDrawables by lazy {
        listOfNotNull(
            drawable(R.drawable.bg_splash_01),
            drawable(R.drawable.bg_splash_02),
            drawable(R.drawable.bg_splash_03),
            drawable(R.drawable.bg_splash_04),
            drawable(R.drawable.bg_splash_05)
        )
    }

    private val splashTransitionDrawable by lazy {
        TransitionDrawable(splashDrawables)
    }

    private val imageHandler = Handler()
    /**
     * Set only by onPause, so the first onResume after onCreate does not post a second runnable on
     * top of the one onCreate queued.
     */
    private var isTransitionPaused = false

    // Advances the splash images until the sequence wraps around, then opens the main screen
    private val imageRefreshRunnable = object : Runnable {
        override fun run() {
            if (splashTransitionDrawable.next == 0) {
                navigateToMain()
            } else {
                splashTransitionDrawable.startTransition(IMAGE_TRANSITION_DURATION)
                // Each step fades for 500 ms, and the next step starts 2000 ms after this one, so
                // each image rests for about 1500 ms after its fade.
                imageHandler.postDelayed(this, IMAGE_REFRESH_DELAY)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        findViewById<Button>(R.id.btSkip).setOnClickListener {
            // Disabling the button stops a second tap from starting MainActivity again.
            it.isEnabled = false
            navigateToMain()
        }

        findViewById<ImageView>(R.id.imgSplash).setImageDrawable(splashTransitionDrawable)
        imageHandler.postDelayed(imageRefreshRunnable, IMAGE_REFRESH_DELAY)

        // The fetches are started here and their results are not read in this screen.
        AppInjector.injectEventsDataHolder().fetch()
        AppInjector.injectVideosDataHolder().fetch()
    }

    override fun onResume() {
        super.onResume()
        if (isTransitionPaused) {
            isTransitionPaused = false
            imageHandler.postDelayed(imageRefreshRunnable, IMAGE_REFRESH_DELAY)
        }
    }

    override fun onPause() {
        super.onPause()
        imageHandler.removeCallbacks(imageRefreshRunnable)
        isTransitionPaused = true
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        private const val IMAGE_REFRESH_DELAY = 2000L
        private const val IMAGE_TRANSITION_DURATION = 500L
    }
}
