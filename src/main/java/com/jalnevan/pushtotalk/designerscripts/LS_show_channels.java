/*
 * Lays out a channel row. The panel spans 98% of the width with a 1% margin. The switch is
 * right-aligned and the listen label sits just to its left. The id label is pinned to the left
 * edge, and the name fills the space between the id label and the listen label.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_show_channels {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlchannelitem").vw.setTop((int) (2.0 * scale));
views.get("pnlchannelitem").vw.setLeft((int) (width * 0.01));
views.get("pnlchannelitem").vw.setWidth((int) (width * 0.98));
views.get("lblchannelid").vw.setLeft(0);
// The switch takes the channel name's top. Only the name's left and width are changed later, so
// its top is already final here.
views.get("swlisten").vw.setTop(views.get("lblchannelname").vw.getTop());
views.get("swlisten").vw.setLeft(views.get("pnlchannelitem").vw.getWidth() - views.get("swlisten").vw.getWidth());
views.get("lblchannellisten").vw.setTop(views.get("swlisten").vw.getTop());
// For a panel width of 980 and a switch width of 120, the switch sits at 860. A listen label 100
// wide then sits at 760.
views.get("lblchannellisten").vw.setLeft(views.get("swlisten").vw.getLeft() - views.get("lblchannellisten").vw.getWidth());
// The name starts 4*scale after the id label and runs up to lblchannellisten's left edge.
views.get("lblchannelname").vw.setLeft((int) (views.get("lblchannelid").vw.getLeft() + views.get("lblchannelid").vw.getWidth() + scale * 4.0));
views.get("lblchannelname").vw.setWidth(views.get("lblchannellisten").vw.getLeft() - views.get("lblchannelname").vw.getLeft());
}
}
