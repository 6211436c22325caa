/*
 * Lays out a settings card. After scaling, the card panel is inset 2% from each side below a small
 * top margin, and its title keeps 10 on both sides. Three radio buttons are sized from the
 * checkbox: two are half its width at its left, and the third is placed right after the second.
 */
package com.jalnevan.pushtotalk.designerscripts;

public class LS_rt_settings_app_management {
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_rt_settings_app_management").vw.setTop(((int)(2 * scale)));
views.get("pnl_rt_settings_app_management").vw.setWidth(((int)(0.96d * width)));
views.get("pnl_rt_settings_app_management").vw.setLeft(((int)(0.02d * width)));
views.get("lbl_rt_settings_app_management_title").vw.setLeft(((int)(10)));
// The left is doubled before subtracting, so card width 691 and title left 10 give a title width
// of 671.
views.get("lbl_rt_settings_app_management_title").vw.setWidth(((int)(views.get("pnl_rt_settings_app_management").vw.getWidth() - views.get("lbl_rt_settings_app_management_title").vw.getLeft() * 2.0d)));
views.get("rborientationlandscape").vw.setWidth(((int)(views.get("cbenablealwaysshow").vw.getWidth() / 2.0d)));
views.get("rborientationlandscape").vw.setLeft(((int)(views.get("cbenablealwaysshow").vw.getLeft())));
views.get("rborientationportrait").vw.setWidth(((int)(views.get("rborientationlandscape").vw.getWidth())));
views.get("rborientationportrait").vw.setLeft(((int)(views.get("cbenablealwaysshow").vw.getLeft())));
views.get("rborientationauto").vw.setWidth(((int)(views.get("rborientationportrait").vw.getWidth())));
// For example, a checkbox with left 10 and width 400 gives landscape and portrait left 10 and
// width 200, while auto gets left 210 and width 200.
views.get("rborientationauto").vw.setLeft(((int)(views.get("rborientationportrait").vw.getLeft() + views.get("rborientationportrait").vw.getWidth())));
}}
