/* Stand-in for the B4A runtime's B4AException (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps a caught exception (Common.LastException). */
public class B4AException extends AbsObjectWrapper<Throwable> {
	/** The exception's message, or its class name when it has none; "" when there is no exception. */
	public String getMessage() {
		Throwable t = getObject();
		return t == null ? "" : t.getMessage() != null ? t.getMessage() : t.toString();
	}
}
