/*
 * Places the PTT configuration panel 2*scale from the top at 96% of the width with a 2% left
 * margin. Its children keep their scaled positions.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_ptt_v710 {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlsettingspttconfig").vw.setTop((int) (scale * 2.0));
views.get("pnlsettingspttconfig").vw.setWidth((int) (width * 0.96));
views.get("pnlsettingspttconfig").vw.setLeft((int) (width * 0.02));
}
}
