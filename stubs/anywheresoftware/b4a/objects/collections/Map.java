/* Stand-in for the B4A runtime's collections.Map (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** A map that keeps insertion order (java.util.LinkedHashMap). */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	/** Makes a new, empty map. */
	public void Initialize() {
		setObject(new LinkedHashMap<>());
	}

	public void Clear() {
		getObject().clear();
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		Iterator<Object> it = getObject().keySet().iterator();
		for (int i = 0; i < index; i++)
			it.next();
		return it.next();
	}
}
