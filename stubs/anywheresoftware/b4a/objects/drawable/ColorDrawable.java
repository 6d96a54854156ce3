// Stand-in for the B4A runtime's ColorDrawable (anywheresoftware.b4a.objects.drawable.ColorDrawable), written from
// its callers: a solid colour with rounded corners and a border, as an android GradientDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ColorDrawable extends AbsObjectWrapper<Drawable> {
	/** color, corner radius (px), border width (px), border colour. */
	public void Initialize2(int color, int cornerRadius, int borderWidth, int borderColor) {
		GradientDrawable g = new GradientDrawable();
		g.setColor(color);
		g.setCornerRadius(cornerRadius);
		g.setStroke(borderWidth, borderColor);
		setObject(g);
	}
}
