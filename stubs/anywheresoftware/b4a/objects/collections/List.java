/* Stand-in for the B4A runtime's collections.List (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;

/** A list (java.util.ArrayList). */
public class List extends AbsObjectWrapper<java.util.List<Object>> {
	/** Makes a new, empty list. */
	public void Initialize() {
		setObject(new ArrayList<>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}
}
