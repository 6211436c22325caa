/*
 * Lays out the host settings card. It places the panel at 96% width with a 2% margin, aligns every
 * label and text field to the title's left and width, and stacks three label-and-field groups down
 * the card. The panel's height is set last, from the bottom of the final field. The first label
 * keeps its scaled top, and each later top builds on the one before it.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_host {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// groupSpacing separates one label-and-field group from the next, while fieldSpacing separates a
// label from its own field. With scale 2 they are 4 and 2.
double groupSpacing = scale * 2.0;
double fieldSpacing = 1.0 * scale;
views.get("pnlhost").vw.setTop((int) groupSpacing);
views.get("pnlhost").vw.setWidth((int) (width * 0.96));
views.get("pnlhost").vw.setLeft((int) (width * 0.02));
views.get("lbl_host_title").vw.setLeft(10);
views.get("lbl_host_title").vw.setWidth((int) (views.get("pnlhost").vw.getWidth() - views.get("lbl_host_title").vw.getLeft() * 2.0));
views.get("lblsettingshost").vw.setLeft(views.get("lbl_host_title").vw.getLeft());
views.get("lblsettingshost").vw.setWidth(views.get("lbl_host_title").vw.getWidth());
// If the host label has top 10 and height 30, the host field's top is 10 + 30 + 2 = 42.
views.get("txtsettingshost").vw.setTop((int) (views.get("lblsettingshost").vw.getTop() + views.get("lblsettingshost").vw.getHeight() + fieldSpacing));
views.get("txtsettingshost").vw.setLeft(views.get("lbl_host_title").vw.getLeft());
views.get("txtsettingshost").vw.setWidth(views.get("lbl_host_title").vw.getWidth());
views.get("lblsettingsport").vw.setTop((int) (views.get("txtsettingshost").vw.getTop() + views.get("txtsettingshost").vw.getHeight() + groupSpacing));
views.get("lblsettingsport").vw.setLeft(views.get("lbl_host_title").vw.getLeft());
views.get("lblsettingsport").vw.setWidth(views.get("lbl_host_title").vw.getWidth());
views.get("txtsettingsport").vw.setTop((int) (views.get("lblsettingsport").vw.getTop() + views.get("lblsettingsport").vw.getHeight() + fieldSpacing));
views.get("txtsettingsport").vw.setLeft(views.get("lbl_host_title").vw.getLeft());
views.get("txtsettingsport").vw.setWidth(views.get("lbl_host_title").vw.getWidth());
views.get("lblsettingsssc").vw.setTop((int) (views.get("txtsettingsport").vw.getTop() + views.get("txtsettingsport").vw.getHeight() + groupSpacing));
views.get("lblsettingsssc").vw.setLeft(views.get("lbl_host_title").vw.getLeft());
views.get("lblsettingsssc").vw.setWidth(views.get("lbl_host_title").vw.getWidth());
views.get("txtsettingsssc").vw.setTop((int) (views.get("lblsettingsssc").vw.getTop() + views.get("lblsettingsssc").vw.getHeight() + fieldSpacing));
views.get("txtsettingsssc").vw.setLeft(views.get("lbl_host_title").vw.getLeft());
views.get("txtsettingsssc").vw.setWidth(views.get("lbl_host_title").vw.getWidth());
// The card grows to fit its content, ending 10*scale below the last field. A field with top 200
// and height 40 at scale 2 gives a panel height of 260.
views.get("pnlhost").vw.setHeight((int) (views.get("txtsettingsssc").vw.getTop() + views.get("txtsettingsssc").vw.getHeight() + scale * 10.0));
}
}
