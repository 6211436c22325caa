/* Stand-in for the B4A runtime's keywords.LayoutValues (written from this app's callers, not the real library). */
package anywheresoftware.b4a.keywords;

/** A screen's size in pixels and its scale (density). */
public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;

	/** The diagonal in inches (160 dpi at scale 1). */
	public double getApproximateScreenSize() {
		return Math.sqrt((double) Width * Width + (double) Height * Height) / (160 * Scale);
	}
}
