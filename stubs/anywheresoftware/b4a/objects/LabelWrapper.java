/* Stand-in for the B4A runtime's LabelWrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;

public class LabelWrapper extends AbsObjectWrapper<TextView> {
}
