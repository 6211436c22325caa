/* Stand-in for the B4A runtime's GPS Location wrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.gps;

import android.location.Location;
import anywheresoftware.b4a.AbsObjectWrapper;

/** One android.location.Location: its fix time, position and speed. */
public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() { setObject(new Location("")); }
    public long getTime() { return getObject().getTime(); }
    public double getLatitude() { return getObject().getLatitude(); }
    public double getLongitude() { return getObject().getLongitude(); }
    public float getSpeed() { return getObject().getSpeed(); }
}
