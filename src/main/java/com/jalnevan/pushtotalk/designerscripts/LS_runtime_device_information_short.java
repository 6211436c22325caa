/*
 * Stacks four pairs of full-width labels down the screen: app version, API, device model and the
 * last pair, each title with its data label right below it. All rows share one height and one left
 * inset, and pairs are separated by an extra gap. Each top is computed from the previous label's
 * top and height, so the lines must run in this order. A height must also be set before the next
 * row reads it.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_runtime_device_information_short {
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Designer variables are kept as strings and parsed back at each use
String rowHeight = BA.NumberToString(25.0 * scale);
// With scale 2, rows are 50 high, the inset is 20 and the gap between pairs is 20. That puts the
// titles at tops 0, 120, 240 and 360 and the data labels at 50, 170, 290 and 410.
String titleLeft = BA.NumberToString(scale * 10.0);
String topSpacing = BA.NumberToString(scale * 10.0);
// The insets are subtracted from both sides of this width. For a width of 720 and an inset of 20,
// each label is 680 wide.
double fullWidth = width * 1.0;
views.get("lblappversion").vw.setTop(0);
views.get("lblappversion").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lblappversion").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lblappversion").vw.setWidth((int) (fullWidth - Double.parseDouble(titleLeft) * 2.0));
// A data label sits flush under its title with no gap. The gap is added only before the next
// title.
views.get("lblappversiondata").vw.setTop(views.get("lblappversion").vw.getTop() + views.get("lblappversion").vw.getHeight());
views.get("lblappversiondata").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lblappversiondata").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lblappversiondata").vw.setWidth((int) (fullWidth - Double.parseDouble(titleLeft) * 2.0));
views.get("lblapi").vw.setTop((int) (views.get("lblappversiondata").vw.getTop() + views.get("lblappversiondata").vw.getHeight() + Double.parseDouble(topSpacing)));
views.get("lblapi").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lblapi").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lblapi").vw.setWidth((int) (fullWidth - Double.parseDouble(titleLeft) * 2.0));
views.get("lblapidata").vw.setTop(views.get("lblapi").vw.getTop() + views.get("lblapi").vw.getHeight());
views.get("lblapidata").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lblapidata").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lblapidata").vw.setWidth((int) (fullWidth - Double.parseDouble(titleLeft) * 2.0));
views.get("lbldevicemodel").vw.setTop((int) (views.get("lblapidata").vw.getTop() + views.get("lblapidata").vw.getHeight() + Double.parseDouble(topSpacing)));
views.get("lbldevicemodel").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lbldevicemodel").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lbldevicemodel").vw.setWidth((int) (fullWidth - Double.parseDouble(titleLeft) * 2.0));
views.get("lbldevicemodeldata").vw.setTop(views.get("lbldevicemodel").vw.getTop() + views.get("lbldevicemodel").vw.getHeight());
views.get("lbldevicemodeldata").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lbldevicemodeldata").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lbldevicemodeldata").vw.setWidth((int) (fullWidth - Double.parseDouble(titleLeft) * 2.0));
views.get("lblislesystems").vw.setTop((int) (views.get("lbldevicemodeldata").vw.getTop() + views.get("lbldevicemodeldata").vw.getHeight() + Double.parseDouble(topSpacing)));
views.get("lblislesystems").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lblislesystems").vw.setHeight((int) Double.parseDouble(rowHeight));
// The last pair copies the width of the label above it instead of recomputing it. The result is
// the same width - 2*inset, as long as that label keeps its width.
views.get("lblislesystems").vw.setWidth(views.get("lbldevicemodeldata").vw.getWidth());
views.get("lblislesystemsdata").vw.setTop(views.get("lblislesystems").vw.getTop() + views.get("lblislesystems").vw.getHeight());
views.get("lblislesystemsdata").vw.setLeft((int) Double.parseDouble(titleLeft));
views.get("lblislesystemsdata").vw.setHeight((int) Double.parseDouble(rowHeight));
views.get("lblislesystemsdata").vw.setWidth(views.get("lblislesystems").vw.getWidth());
}
}
