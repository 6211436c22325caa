/* Stand-in for the B4A runtime's IOnActivityResult (written from this app's callers, not the real library). */
package anywheresoftware.b4a;

/** Receives the result of BA.startActivityForResult. */
public interface IOnActivityResult {
	void ResultArrived(int resultCode, android.content.Intent intent);
}
