/*
 * Applies the runtime layout of one menu row. After uniform scaling, the row panel covers the
 * whole width from the top-left corner, and the title is placed after the icon and stretched to
 * the row's right edge.
 */
package com.jalnevan.pushtotalk.designerscripts;

public class LS_mnu_main_qr_settings {
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The row's top, width and left are set here, before the title lines read its width.
views.get("pnlmnuitem").vw.setTop(((int)(0)));
views.get("pnlmnuitem").vw.setWidth(((int)((1.0d * width))));
views.get("pnlmnuitem").vw.setLeft(((int)((0 * width))));
views.get("lblicon").vw.setLeft(((int)(0)));
views.get("lbl_mnumain_title").vw.setLeft(((int)(views.get("lblicon").vw.getLeft() + views.get("lblicon").vw.getWidth())));
views.get("lbl_mnumain_title").vw.setWidth(((int)(views.get("pnlmnuitem").vw.getWidth() - views.get("lbl_mnumain_title").vw.getLeft())));
}}
