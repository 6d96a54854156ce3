// Stand-in for the B4A runtime's Notification (anywheresoftware.b4a.objects.NotificationWrapper), written from its
// callers (serverservice's foreground notification). Built with android.app.Notification.Builder and a channel.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private int importance;
	private int icon;
	private boolean vibrate = true, sound = true, light = true;
	private CharSequence title = "", body = "";
	private PendingIntent contentIntent;

	/** importance: NotificationManager.IMPORTANCE_* (2 = low). */
	public void Initialize2(int importance) {
		this.importance = importance;
		icon = BA.applicationContext.getApplicationInfo().icon;
		if (icon == 0) icon = android.R.drawable.sym_def_app_icon;
		rebuild();
	}

	/** The name of a drawable resource of the app. */
	public void setIcon(String name) {
		Context ctx = BA.applicationContext;
		int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
		if (id == 0) id = ctx.getResources().getIdentifier(name, "mipmap", ctx.getPackageName());
		if (id != 0) icon = id;
		rebuild();
	}

	public void setVibrate(boolean v) {
		vibrate = v;
		rebuild();
	}

	public void setSound(boolean v) {
		sound = v;
		rebuild();
	}

	public void setLight(boolean v) {
		light = v;
		rebuild();
	}

	/** Title, body, and the activity (module class, or its name) opened when the notification is clicked. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) throws ClassNotFoundException {
		this.title = title;
		this.body = body;
		Context ctx = BA.applicationContext;
		Class<?> cls = null;
		if (activity instanceof Class) cls = (Class<?>) activity;
		else if (activity instanceof String && ((String) activity).length() > 0)
			cls = Class.forName(ctx.getPackageName() + "." + ((String) activity).toLowerCase(BA.cul == null ? java.util.Locale.ROOT : BA.cul));
		if (cls != null) {
			Intent i = new Intent(ctx, cls);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			contentIntent = PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		rebuild();
	}

	private String channelId() {
		Context ctx = BA.applicationContext;
		String id = "channel_" + importance + (vibrate ? "v" : "") + (sound ? "s" : "") + (light ? "l" : "");
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel ch = new NotificationChannel(id, ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()), importance);
			ch.enableVibration(vibrate);
			ch.enableLights(light);
			if (!sound) ch.setSound(null, null);
			nm.createNotificationChannel(ch);
		}
		return id;
	}

	private void rebuild() {
		Context ctx = BA.applicationContext;
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ctx, channelId()) : new Notification.Builder(ctx);
		// Every notification is marked ongoing here, while the library's Notification sets this
		// from its OnGoingEvent property, which is off by default.
		b.setSmallIcon(icon).setContentTitle(title).setContentText(body).setOngoing(true);
		if (contentIntent != null) b.setContentIntent(contentIntent);
		setObject(b.build());
	}
}
