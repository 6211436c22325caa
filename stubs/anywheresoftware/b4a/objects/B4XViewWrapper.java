/* Stand-in for the B4A runtime's B4XViewWrapper and its XUI (written from this app's callers, not the real library).
 * Bounds are the view's layout params (pixels, margins relative to a FrameLayout parent). */
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<View> {
	/** Cross-platform helper object; the app only creates it. */
	public static class XUI {}

	private ViewGroup.MarginLayoutParams lp() {
		View v = getObject();
		if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
			v.setLayoutParams(new FrameLayout.LayoutParams(v.getWidth(), v.getHeight()));
		return (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	}
	private void apply(ViewGroup.MarginLayoutParams p) { getObject().setLayoutParams(p); }

	public int getLeft() { return lp().leftMargin; }
	public int getTop() { return lp().topMargin; }
	public int getWidth() { int w = lp().width; return w >= 0 ? w : getObject().getWidth(); }
	public int getHeight() { int h = lp().height; return h >= 0 ? h : getObject().getHeight(); }
	public void setLeft(int x) { ViewGroup.MarginLayoutParams p = lp(); p.leftMargin = x; apply(p); }
	public void setTop(int y) { ViewGroup.MarginLayoutParams p = lp(); p.topMargin = y; apply(p); }
	public void setWidth(int w) { ViewGroup.MarginLayoutParams p = lp(); p.width = w; apply(p); }
	public void setHeight(int h) { ViewGroup.MarginLayoutParams p = lp(); p.height = h; apply(p); }

	/** Duration is ignored: the bounds apply at once. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		ViewGroup.MarginLayoutParams p = lp();
		p.leftMargin = left; p.topMargin = top; p.width = width; p.height = height;
		apply(p);
	}

	public Object getTag() { return getObject().getTag(); }
	public void setTag(Object tag) { getObject().setTag(tag); }

	public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }

	/** vertical: TOP, CENTER, BOTTOM; horizontal: LEFT, CENTER, RIGHT. */
	public void SetTextAlignment(String vertical, String horizontal) {
		int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
		int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		((TextView) getObject()).setGravity(v | h);
	}

	public void AddView(View child, int left, int top, int width, int height) {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
		p.leftMargin = left; p.topMargin = top;
		((ViewGroup) getObject()).addView(child, p);
	}

	public B4XViewWrapper GetView(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(((ViewGroup) getObject()).getChildAt(index));
		return w;
	}
}
