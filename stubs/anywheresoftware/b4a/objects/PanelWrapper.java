/* Stand-in for the B4A runtime's PanelWrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;

public class PanelWrapper extends AbsObjectWrapper<ViewGroup> {
	public void setColor(int color) { getObject().setBackgroundColor(color); }
}
