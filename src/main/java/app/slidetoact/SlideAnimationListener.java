/*
 * Holds the slider so that each animation callback reads the slider's listeners at the moment the
 * callback runs, not when this listener is created.
 */
package app.slidetoact;

import android.animation.Animator;

import com.ncorti.slidetoact.SlideToActView;

/**
 * Passes the end of a slider animation on to the slider's animation event listener and completion
 * listener. Cancel and repeat do nothing.
 */
public final class SlideAnimationListener implements Animator.AnimatorListener {
    public final SlideToActView slider;

    public SlideAnimationListener(SlideToActView slideToActView) {
        this.slider = slideToActView;
    }

    /**
     * Android's Animator.cancel() also calls onAnimationEnd after this method, so a cancelled
     * animation still reaches both listeners.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SlideToActView slideToActView = this.slider;
        // Listeners are read fresh at every end, so listeners set or cleared after the animation
        // started still count, and the animation event listener is notified before the completion
        // listener.
        SlideToActView.OnSlideToActAnimationEventListener eventListener = slideToActView.getOnSlideToActAnimationEventListener();
        if (eventListener != null) {
            eventListener.onSlideCompleteAnimationEnded(slideToActView);
        }
        SlideToActView.OnSlideCompleteListener onSlideCompleteListener = slideToActView.getOnSlideCompleteListener();
        if (onSlideCompleteListener != null) {
            onSlideCompleteListener.onSlideComplete(slideToActView);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SlideToActView slideToActView = this.slider;
        slideToActView.getOnSlideToActAnimationEventListener();
    }
}
