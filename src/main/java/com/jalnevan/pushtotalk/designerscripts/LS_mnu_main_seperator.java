/*
 * Lays out a divider row. After scaling, the row panel spans the full width, and a line panel
 * inside it sits at half its height with a small left inset and two thirds of its width.
 */
package com.jalnevan.pushtotalk.designerscripts;

public class LS_mnu_main_seperator {
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlmnuitem").vw.setTop(((int)(0)));
views.get("pnlmnuitem").vw.setWidth(((int)((1.0d * width))));
views.get("pnlmnuitem").vw.setLeft(((int)((0 * width))));
views.get("pnlline").vw.setTop(((int)(views.get("pnlmnuitem").vw.getHeight() / 2.0d)));
views.get("pnlline").vw.setLeft(((int)((0.04d * width))));
// At width 720 and row height 40, the line gets top 20, left 28 (28.8 truncated) and width 475.
views.get("pnlline").vw.setWidth(((int)(views.get("pnlmnuitem").vw.getWidth() * 0.66d)));
}}
