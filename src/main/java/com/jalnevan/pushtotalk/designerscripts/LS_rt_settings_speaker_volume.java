/*
 * Lays out the speaker-volume settings card. It first calls the layout builder with a scale rate
 * of 0.3 and scales every view. It then places the panel 2*scale from the top, at 96% of the
 * parent width with a 2% left margin. The title, value label and seek bar are sized from the
 * panel's width, so the panel lines must run first.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_rt_settings_speaker_volume {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnl_rt_settings_speaker_volume").vw.setTop((int) (scale * 2.0));
views.get("pnl_rt_settings_speaker_volume").vw.setWidth((int) (width * 0.96));
views.get("pnl_rt_settings_speaker_volume").vw.setLeft((int) (width * 0.02));
views.get("lbl_rt_settings_speaker_volume_title").vw.setLeft(10);
views.get("lbl_rt_settings_speaker_volume_title").vw.setWidth((int) (views.get("pnl_rt_settings_speaker_volume").vw.getWidth() - views.get("lbl_rt_settings_speaker_volume_title").vw.getLeft() * 2.0));
// Right-aligns the value label 10 pixels inside the panel's right edge. With a panel width of 960
// and a label width of 100, its left is 850.
views.get("lbldataspeakervolume").vw.setLeft((int) (views.get("pnl_rt_settings_speaker_volume").vw.getWidth() - 10.0 - views.get("lbldataspeakervolume").vw.getWidth()));
// The seek bar ends short of the value label by a gap equal to its own left offset. With a label
// left of 850 and a bar left of 20, the width is 850 - 40 = 810.
views.get("sbdataspeakervolume").vw.setWidth((int) (views.get("lbldataspeakervolume").vw.getLeft() - views.get("sbdataspeakervolume").vw.getLeft() * 2.0));
}
}
