/*
 * Lays out the management settings card, using the same panel placement as the other settings
 * cards. The two checkboxes and the watchdog header share the title's left edge and width. The
 * spinner and the minutes label share the header's row, so tops come from the scaled layout and
 * only horizontal positions and one height are set.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_management {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlsettingsmanagement").vw.setTop((int) (scale * 2.0));
views.get("pnlsettingsmanagement").vw.setWidth((int) (width * 0.96));
views.get("pnlsettingsmanagement").vw.setLeft((int) (width * 0.02));
views.get("lbl_management_title").vw.setLeft(10);
views.get("lbl_management_title").vw.setWidth((int) (views.get("pnlsettingsmanagement").vw.getWidth() - views.get("lbl_management_title").vw.getLeft() * 2.0));
views.get("cblogoffenabled").vw.setLeft(views.get("lbl_management_title").vw.getLeft());
views.get("cblogoffenabled").vw.setWidth(views.get("lbl_management_title").vw.getWidth());
views.get("cbdonotusepttbutton").vw.setLeft(views.get("lbl_management_title").vw.getLeft());
views.get("cbdonotusepttbutton").vw.setWidth(views.get("lbl_management_title").vw.getWidth());
views.get("lblwatchdogheader").vw.setLeft(views.get("lbl_management_title").vw.getLeft());
views.get("lblwatchdogheader").vw.setWidth(views.get("lbl_management_title").vw.getWidth());
views.get("spwatchdog").vw.setLeft(views.get("lblwatchdogheader").vw.getLeft());
// The minutes label starts right where the spinner ends. A spinner at left 10 with width 200 puts
// it at 210.
views.get("lblwatchdogminutes").vw.setLeft(views.get("spwatchdog").vw.getLeft() + views.get("spwatchdog").vw.getWidth());
// The label's left minus the spinner's left equals the spinner's width, so the label takes up the
// rest of the header's width. With a header width of 940 and a spinner width of 200, that is 740,
// ending at the header's right edge.
views.get("lblwatchdogminutes").vw.setWidth(views.get("lblwatchdogheader").vw.getWidth() - (views.get("lblwatchdogminutes").vw.getLeft() - views.get("spwatchdog").vw.getLeft()));
// Matches the spinner's height so the two read as one row.
views.get("lblwatchdogminutes").vw.setHeight(views.get("spwatchdog").vw.getHeight());
}
}
