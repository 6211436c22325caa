/*
 * Lays out a user row. The panel sits 2*scale from the top at 96% width. The name and status
 * labels are stacked and centred as a pair in the panel's height, and both get the same width,
 * ending 2*scale short of the panel's right edge.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_show_user_channel_item {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
double margin = scale * 2.0;
views.get("pnlaccitem").vw.setTop((int) margin);
views.get("pnlaccitem").vw.setLeft((int) (width * 0.02));
views.get("pnlaccitem").vw.setWidth((int) (width * 0.96));
// Treats the pair as two labels of the name's height and centres them together. For a panel height
// of 100 and a name height of 30, the top is (100 - 60) / 2 = 20, so the status label spans 50 to
// 80.
views.get("lblusername").vw.setTop((int) ((views.get("pnlaccitem").vw.getHeight() - views.get("lblusername").vw.getHeight() * 2.0) / 2.0));
// With a width of 1000 and scale 2, the panel is 960 wide and the margin is 4. A name label at
// left 16 is then 960 - 20 = 940 wide.
views.get("lblusername").vw.setWidth((int) (views.get("pnlaccitem").vw.getWidth() - (views.get("lblusername").vw.getLeft() + margin)));
views.get("lbluserstatus").vw.setTop(views.get("lblusername").vw.getTop() + views.get("lblusername").vw.getHeight());
views.get("lbluserstatus").vw.setWidth(views.get("lblusername").vw.getWidth());
}
}
