// Stand-in for the B4A runtime's MediaPlayer (anywheresoftware.b4a.objects.MediaPlayerWrapper), written from its
// callers (general._playtone plays the default notification sound) over android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	public void Initialize() {
		setObject(new MediaPlayer());
	}

	/** dir: RingtoneManagerWrapper.GetContentDir() (fileName is then a content URI), File.DirAssets, or a folder. */
	public void Load(String dir, String fileName) throws IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		if (RingtoneManagerWrapper.CONTENT_DIR.equals(dir)) {
			mp.setDataSource(BA.applicationContext, Uri.parse(fileName));
		} else if (File.getDirAssets().equals(dir)) {
			try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName.toLowerCase(java.util.Locale.ROOT))) {
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			}
		} else {
			mp.setDataSource(new java.io.File(dir, fileName).getPath());
		}
		mp.prepare();
	}

	public void Play() {
		getObject().start();
	}
}
