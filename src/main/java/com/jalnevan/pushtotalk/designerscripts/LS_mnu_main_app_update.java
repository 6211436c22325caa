/*
 * Lays out one menu row: the row panel at top and left 0 across the full width, the icon at left
 * 0, and the title from the icon's right edge to the panel's right edge.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_app_update {

	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
// Later lines read earlier results: with width 1080 and icon width 120, the title gets left 120
// and width 960.
LayoutBuilder.scaleAll(views);
//Top = 0*scale
views.get("pnlmnuitem").vw.setTop((int)((scale*0.0)));
//Width = 100%x*1
views.get("pnlmnuitem").vw.setWidth((int)((1.0*width)));
//Left = 100%x*0
views.get("pnlmnuitem").vw.setLeft((int)((width*0.0)));
//Left = 0
views.get("lblicon").vw.setLeft((int)((0)));
//Left = lblicon.left + lblicon.width
views.get("lbl_mnumain_title").vw.setLeft((int)((views.get("lblicon").vw.getLeft()+views.get("lblicon").vw.getWidth())));
//Width = pnlmnuitem.width - lbl_mnumain_title.left
views.get("lbl_mnumain_title").vw.setWidth((int)((views.get("pnlmnuitem").vw.getWidth()-views.get("lbl_mnumain_title").vw.getLeft())));
	}
}
