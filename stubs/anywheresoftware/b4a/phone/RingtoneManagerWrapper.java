// Stand-in for the B4A Phone library's RingtoneManager (anywheresoftware.b4a.phone.RingtoneManagerWrapper),
// written from its callers (general._playtone), over android.media.RingtoneManager.
package anywheresoftware.b4a.phone;

import android.media.RingtoneManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class RingtoneManagerWrapper {
	/** The "folder" marking that a file name is a content URI (MediaPlayerWrapper.Load understands it). */
	public static final String CONTENT_DIR = "ContentDir";
	public final int TYPE_NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;

	public String GetContentDir() {
		return CONTENT_DIR;
	}

	/** The URI of the default sound of the type (the settings alias when no actual sound is set). */
	public String GetDefault(int type) {
		Uri u = RingtoneManager.getActualDefaultRingtoneUri(BA.applicationContext, type);
		if (u == null) u = RingtoneManager.getDefaultUri(type);
		return u.toString();
	}
}
