/*
 * A layer drawable that fades between neighbouring layers in a ring: present is drawn under next,
 * and next's alpha moves from mFrom to mTo. startTransition, reverseTransition and reverse set up
 * a timed fade that draw starts on its next call. Draw then asks for a new frame each time until
 * the fade ends, and a finished timed fade advances present. setRate instead holds the fade at a
 * fixed fraction. All state lives in shared fields, so each call replaces the mode set by the one
 * before. With cross-fade on, the lower layer fades out as the upper one fades in.
 */
package com.evsatia.app.ui.customviews

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class TransitionDrawable(layer: List<Drawable>) : LayerDrawable(layer.toTypedArray()), Drawable.Callback {
    companion object {
        private const val TRANSITION_STARTING = 0
        private const val TRANSITION_RUNNING = 1
        private const val TRANSITION_NONE = 2
        private const val TRANSITION_RATE = 3
    }

    val layerCount = layer.size
    /**
     * Index of the lower layer; next and previous wrap at both ends, so with 3 layers next of 2 is
     * 0 and previous of 0 is 2.
     */
    private var present = 0
    internal val next: Int
        get() = if (present + 1 == layerCount) 0 else present + 1
    internal val previous: Int
        get() = if (present - 1 == -1) layerCount - 1 else present - 1
    private var mFrom = 0
    private var mTo = 0
    /**
     * This may be shortened by a reversal partway through a fade; mOriginalDuration keeps the full
     * length.
     */
    private var mDuration: Long = 0
    private var mOriginalDuration: Long = 0
    private var rate = 0f
    private var mAlpha = 0
    private var mTransitionState = TRANSITION_NONE
    private var mReverse = false
    /**
     * This is set by draw on the first frame after a STARTING state, not when the fade is
     * requested.
     */
    private var mStartTimeMillis: Long = 0
    var isCrossFadeEnabled = false

    fun startTransition(durationMillis: Long) {
        mFrom = 0
        mTo = 0xFF
        mAlpha = 0
        mOriginalDuration = durationMillis
        mDuration = mOriginalDuration
        mReverse = false
        mTransitionState = TRANSITION_STARTING
        invalidateSelf()
    }

    fun resetTransition() {
        mAlpha = 0
        mTransitionState = TRANSITION_NONE
        invalidateSelf()
    }

    /**
     * Before any fade has run, elapsed exceeds mDuration and mTo is 0, so this starts a forward
     * fade.
     */
    fun reverseTransition(duration: Long) {
        val now = System.currentTimeMillis()
        val elapsed = now - mStartTimeMillis
        if (elapsed > mDuration) {
            if (mTo == 0x00) {
                mFrom = 0x00
                mTo = 0xFF
                mAlpha = 0
                mReverse = false
            } else {
                mFrom = 0xFF
                mTo  = 0x00
                mAlpha = 0xFF
                mReverse = true
            }

            mOriginalDuration = duration
            mDuration = mOriginalDuration
            mTransitionState = TRANSITION_STARTING
            invalidateSelf()
        } else {
            // A fade still in progress turns back from the current alpha.
            mReverse = !mReverse
            mFrom = mAlpha
            mTo = if (mReverse) 0x00 else 0xFF
            // With a 300 ms fade reversed at 100 ms, the return takes 100 ms; reversing forward
            // again at that point leaves 300 minus elapsed.
            mDuration = if (mReverse) now - mStartTimeMillis else mOriginalDuration - (now - mStartTimeMillis)
            mTransitionState = TRANSITION_STARTING
        }
    }

    fun reverse(duration: Long) {
        mTo = 0x00
        // The fade down starts where setRate left off: rate 0.5 gives 127, and rate 0 starts from
        // 0xFF.
        mAlpha = if (rate != 0f) (0xFF * rate).toInt() else  0xFF
        mFrom = mAlpha
        mOriginalDuration = duration
        mDuration = mOriginalDuration
        mTransitionState = TRANSITION_STARTING
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        var done = true
        when (mTransitionState) {
            TRANSITION_STARTING -> {
                // This frame still draws the old mAlpha; timing begins here.
                mStartTimeMillis = System.currentTimeMillis()
                done = false
                mTransitionState = TRANSITION_RUNNING
            }
            TRANSITION_RUNNING -> {
                if (mStartTimeMillis >= 0) {
                    // For example, 150 ms into a 300 ms fade from 0 to 0xFF gives alpha 127.
                    val normalized = (System.currentTimeMillis() - mStartTimeMillis).toFloat() / mDuration.toFloat()
                    done = normalized >= 1.0f
                    val value = Math.min(normalized, 1.0f)
                    mAlpha = (mFrom + (mTo - mFrom) * value).toInt()
                }
            }
            TRANSITION_RATE -> {
                done = false
                val value = Math.min(rate, 1.0f)
                mAlpha = (mFrom + (mTo - mFrom) * value).toInt()
            }
        }

        // These values are copied before the done branch resets mAlpha, so the last frame still
        // draws with the final alpha.
        val alpha = mAlpha
        val crossFade = isCrossFadeEnabled
        val layer1 = getDrawable(present)
        val layer2 = getDrawable(next)

        if (done) {
            // Only a timed transition advances present, once: it then ends, showing present alone.
            // Rate mode never sets done.
            if (mTransitionState == TRANSITION_RUNNING) {
                present = next
                mTransitionState = TRANSITION_NONE
                mAlpha = 0
            }
            if (!crossFade || alpha == 0) {
                layer1.draw(canvas)
            }
            if (alpha == 0xFF) {
                layer2.draw(canvas)
            }
            return
        }
        // The lower layer is dimmed to the complement, so alpha 100 leaves it at 155. It is then
        // reset to 0xFF so later frames start at full alpha.
        if (crossFade) {
            layer1.alpha = 0xFF - alpha
        }

        layer1.draw(canvas)

        if (crossFade) {
            layer1.alpha = 0xFF
        }

        if (alpha > 0) {
            layer2.alpha = alpha
            layer2.draw(canvas)
            layer2.alpha = 0xFF
        }
        // Every frame that is not done asks for another, and in rate mode that means every frame.
        invalidateSelf()
    }

    /**
     * Puts the fade under outside control: draw maps rate onto alpha with no timing, so 0.4 gives
     * 102.
     */
    fun setRate(rate: Float) {
        this.rate = rate
        mFrom = 0
        mTo = 0xFF
        mAlpha = 0
        mTransitionState = TRANSITION_RATE
        invalidateSelf()
    }
}
