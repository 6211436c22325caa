/*
 * Places the parts of one menu row after scaling. The row panel fills the width from the top-left
 * corner, and the title is stretched from the icon's right edge to the row's end.
 */
package com.jalnevan.pushtotalk.designerscripts;

public class LS_mnu_main_sendlogs {
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlmnuitem").vw.setTop(((int)(0)));
// Multiplying by 1.0 and 0 makes the row exactly as wide as the layout and flush left. At width
// 720 that gives width 720 and left 0.
views.get("pnlmnuitem").vw.setWidth(((int)((1.0d * width))));
views.get("pnlmnuitem").vw.setLeft(((int)((0 * width))));
views.get("lblicon").vw.setLeft(((int)(0)));
views.get("lbl_mnumain_title").vw.setLeft(((int)(views.get("lblicon").vw.getLeft() + views.get("lblicon").vw.getWidth())));
views.get("lbl_mnumain_title").vw.setWidth(((int)(views.get("pnlmnuitem").vw.getWidth() - views.get("lbl_mnumain_title").vw.getLeft())));
}}
