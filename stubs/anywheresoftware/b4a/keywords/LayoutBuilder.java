/* Stand-in for the B4A runtime's LayoutBuilder (written from this app's callers, not the real library).
 * Layouts are plain res/layout/<name>.xml files whose views carry their designer name as android:tag. */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.util.HashMap;
import java.util.Map;

public class LayoutBuilder {
	/** One named view of a layout; vw reads and sets its bounds in pixels, relative to its parent. */
	public static class ViewWrapperAndAnchor {
		public final B4XViewWrapper vw = new B4XViewWrapper();
		public ViewWrapperAndAnchor(View v) { vw.setObject(v); }
	}

	private static double rate = 0.3, deviceRatio = 1; // deviceRatio: screen diagonal (dip) over a 320x480 dip screen

	public static void setScaleRate(double r) { rate = r; }

	/** Scales every view's bounds by 1 + rate * (deviceRatio - 1). */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double f = 1 + rate * (deviceRatio - 1);
		for (ViewWrapperAndAnchor w : views.values()) {
			B4XViewWrapper v = w.vw;
			v.setLeft((int) (v.getLeft() * f)); v.setTop((int) (v.getTop() * f));
			v.setWidth((int) (v.getWidth() * f)); v.setHeight((int) (v.getHeight() * f));
		}
	}

	/** Inflates res/layout/<name>.xml into parent (a FrameLayout), runs designerscripts.LS_<name>
	 *  with the parent's size (width, height in pixels) and returns the views by lowercase designer name. */
	public static Map<String, View> loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		Context ctx = parent.getContext();
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		deviceRatio = Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density / Math.hypot(320, 480);
		int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
		if (id == 0) throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, parent, false);
		Map<String, View> byName = new HashMap<>();
		Map<String, ViewWrapperAndAnchor> views = new HashMap<>();
		collect(root, byName, views);
		while (root.getChildCount() > 0) {
			View c = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(c);
		}
		Class.forName("com.jalnevan.pushtotalk.designerscripts.LS_" + name)
			.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
			.invoke(null, ba, parent, null, new HashMap<>(), views, width, height, dm.density);
		return byName;
	}

	private static void collect(View v, Map<String, View> byName, Map<String, ViewWrapperAndAnchor> views) {
		if (v.getTag() instanceof String) {
			String n = ((String) v.getTag()).toLowerCase();
			byName.put(n, v);
			views.put(n, new ViewWrapperAndAnchor(v));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), byName, views);
	}
}
