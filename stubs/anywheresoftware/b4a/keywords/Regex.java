/* Stand-in for the B4A runtime's keywords.Regex (written from this app's callers, not the real library). */
package anywheresoftware.b4a.keywords;

/** The Regex keyword. */
public class Regex {
	/** Splits text around matches of pattern (trailing empty parts dropped, as String.split does). */
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}
