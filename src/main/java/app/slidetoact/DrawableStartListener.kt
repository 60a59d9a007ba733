/*
 * An animator update listener starts an animated vector drawable on the first frame of a
 * ValueAnimator and then redraws the slide view. A Ref.BooleanRef flag is shared with whoever
 * created the listener, so the start happens once until that flag is reset. Both platform and
 * compat animated vector drawables are handled.
 */
package app.slidetoact

import android.animation.ValueAnimator
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.ncorti.slidetoact.SlideToActView
import kotlin.jvm.internal.Ref

internal class DrawableStartListener(
    private val started: Ref.BooleanRef,
    private val drawable: Drawable,
    private val slideView: SlideToActView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Start the drawable animation only on the first update
        if (!started.element) {
            // Other drawable types are not started, but the flag is still set and the view is
            // still redrawn.
            when (drawable) {
                is AnimatedVectorDrawable -> {
                    drawable.start()
                }
                is AnimatedVectorDrawableCompat -> {
                    drawable.start()
                }
            }
            slideView.invalidate()
            started.element = true
        }
    }

}
