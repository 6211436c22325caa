/* Stand-in for the B4A runtime's AbsObjectWrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a;

/** Holds the wrapped Android or Java object of a B4A type. */
public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts o into the wrapper w and returns w. */
	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W w, Object o) {
		((AbsObjectWrapper<Object>) w).setObject(o);
		return w;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
