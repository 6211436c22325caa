/*
 * Lays out an amplification slider card. After scaling, the card panel is inset 2% per side, its
 * title keeps 10 on both sides, the value label sits 10 from the right edge, and the seek bar is
 * sized to end before that label.
 */
package com.jalnevan.pushtotalk.designerscripts;

public class LS_rt_settings_speaker_amplify {
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// At width 720 and scale 2, the card gets top 4, width 691 (691.2 truncated) and left 14.
views.get("pnl_rt_settings_speaker_amplify").vw.setTop(((int)(2 * scale)));
views.get("pnl_rt_settings_speaker_amplify").vw.setWidth(((int)(0.96d * width)));
views.get("pnl_rt_settings_speaker_amplify").vw.setLeft(((int)(0.02d * width)));
views.get("lbl_rt_settings_speaker_amplify_title").vw.setLeft(((int)(10)));
views.get("lbl_rt_settings_speaker_amplify_title").vw.setWidth(((int)(views.get("pnl_rt_settings_speaker_amplify").vw.getWidth() - views.get("lbl_rt_settings_speaker_amplify_title").vw.getLeft() * 2.0d)));
// A card width of 691 and a label width of 60 give a left of 621, so the label ends 10 from the
// card's edge.
views.get("lbldataspeakerboost").vw.setLeft(((int)(views.get("pnl_rt_settings_speaker_amplify").vw.getWidth() - 10.0d - views.get("lbldataspeakerboost").vw.getWidth())));
views.get("sbdataspeakerboost").vw.setWidth(((int)(views.get("lbldataspeakerboost").vw.getLeft() - views.get("sbdataspeakerboost").vw.getLeft() * 2.0d)));
}}
