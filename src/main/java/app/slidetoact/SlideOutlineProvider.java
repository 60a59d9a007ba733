package app.slidetoact;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ncorti.slidetoact.SlideToActView;

public final class SlideOutlineProvider extends ViewOutlineProvider {
    public final SlideToActView slider;

    public SlideOutlineProvider(SlideToActView slideToActView) {
        this.slider = slideToActView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // With no view or outline there is nothing to shape.
        if (view == null || outline == null) {
            return;
        }
        // Rounded rectangle from x = g to x = f_2 - g, from y = 0 to e_2, with corner radius i.
        outline.setRoundRect(slider.g, 0, slider.f_2 - slider.g, slider.e_2, slider.i);
    }
}
