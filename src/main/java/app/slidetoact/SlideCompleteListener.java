package app.slidetoact;

import com.ncorti.slidetoact.SlideToActView;

/**
 * Receives the slider after its completion animation has ended.
 */
public interface SlideCompleteListener extends SlideToActView.OnSlideCompleteListener {
    public void onSlideComplete(SlideToActView view);
}
