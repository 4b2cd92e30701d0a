/*
 * Supplies the image views that a ViewSwitcher switches between, each scaled to fit inside its
 * bounds.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public final class ImageViewFactory implements ViewSwitcher.ViewFactory {
    public final Context context;

    @Override
    public final View makeView() {
        ImageView imageView = new ImageView(this.context);
        // adjustViewBounds sizes the view to the image's aspect ratio. CENTER_INSIDE shrinks large
        // images to fit but never enlarges small ones.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    public ImageViewFactory(Context context) {
        this.context = context;
    }
}
