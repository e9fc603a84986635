// Stand-in for the image-zoom-view library (not served by any registry): a plain ImageView, without
// the zoom.
package ozaydin.serkan.com.image_zoom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewZoom extends ImageView {

    public ImageViewZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
