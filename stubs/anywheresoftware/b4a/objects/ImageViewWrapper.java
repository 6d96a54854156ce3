// Stand-in for the B4A runtime's ImageViewWrapper (anywheresoftware.b4a.objects.ImageViewWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows a bitmap stretched to the view (B4A's default gravity FILL). */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    public void setBitmap(Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }
}
