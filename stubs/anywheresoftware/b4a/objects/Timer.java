// Stand-in for the B4A runtime's Timer (anywheresoftware.b4a.objects.Timer): while enabled, raises
// <eventName>_tick on the main looper every Interval milliseconds. Written from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        if (value == enabled) return;
        if (value && ba == null) throw new RuntimeException("Timer should first be initialized.");
        enabled = value;
        if (tick != null) BA.handler.removeCallbacks(tick);
        tick = null;
        if (value) schedule();
    }

    private void schedule() {
        final Runnable me = new Runnable() {
            @Override
            public void run() {
                if (tick != this || !enabled) return;
                BA.handler.postDelayed(this, Math.max(1, interval));
                ba.raiseEvent2(Timer.this, false, eventName, false);
            }
        };
        tick = me;
        BA.handler.postDelayed(me, Math.max(1, interval));
    }

    public long getInterval() {
        return interval;
    }

    /** Changing the interval of an enabled timer restarts its countdown. */
    public void setInterval(long value) {
        interval = value;
        if (enabled) {
            BA.handler.removeCallbacks(tick);
            schedule();
        }
    }
}
