/*
 * Lays out the settings screen. A toolbar runs across the full width at the top, 54*scale tall.
 * The list panel fills the rest of the height below it, and the list view fills that panel.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar").vw.setTop(0);
views.get("toolbar").vw.setLeft(0);
int fullWidth = (int) (width * 1.0);
views.get("toolbar").vw.setWidth(fullWidth);
views.get("toolbar").vw.setHeight((int) (scale * 54.0));
views.get("pnllist").vw.setTop(views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight());
views.get("pnllist").vw.setLeft(0);
views.get("pnllist").vw.setWidth(fullWidth);
views.get("pnllist").vw.setHeight((int) (height * 1.0 - views.get("pnllist").vw.getTop()));
views.get("clvlist").vw.setTop(0);
views.get("clvlist").vw.setLeft(0);
// The list view copies the panel's size, so it must come after the panel's width and height are
// set.
views.get("clvlist").vw.setWidth(views.get("pnllist").vw.getWidth());
views.get("clvlist").vw.setHeight(views.get("pnllist").vw.getHeight());
}
}
