/*
 * Lays out a slider card. Scaling runs first, then the card panel is inset 2% on each side with
 * top 2 × scale. The title is kept 10 from both sides, the value label is pinned 10 from the
 * card's right edge, and the seek bar fills the space before it.
 */
package com.jalnevan.pushtotalk.designerscripts;

public class LS_rt_settings_mic_boost {
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_rt_settings_mic_boost").vw.setTop(((int)(2 * scale)));
views.get("pnl_rt_settings_mic_boost").vw.setWidth(((int)(0.96d * width)));
views.get("pnl_rt_settings_mic_boost").vw.setLeft(((int)(0.02d * width)));
views.get("lbl_rt_settings_mic_boost_title").vw.setLeft(((int)(10)));
views.get("lbl_rt_settings_mic_boost_title").vw.setWidth(((int)(views.get("pnl_rt_settings_mic_boost").vw.getWidth() - views.get("lbl_rt_settings_mic_boost_title").vw.getLeft() * 2.0d)));
views.get("lbldatamicboost").vw.setLeft(((int)(views.get("pnl_rt_settings_mic_boost").vw.getWidth() - 10.0d - views.get("lbldatamicboost").vw.getWidth())));
// A label left of 621 and a bar left of 10 give 621 − 20 = 601, leaving a gap before the label
// equal to the bar's left.
views.get("sbdatamicboost").vw.setWidth(((int)(views.get("lbldatamicboost").vw.getLeft() - views.get("sbdatamicboost").vw.getLeft() * 2.0d)));
}}
