package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_device_information {

	/**
	 * pnllist fills the screen below the toolbar, and clvlist fills pnllist from its own origin at
	 * 0,0. For example, with scale 3 and height 1920, pnllist is 1920 minus 162, or 1758 tall.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//Top = 0
views.get("toolbar").vw.setTop((int)((0)));
//Left = 0
views.get("toolbar").vw.setLeft((int)((0)));
//Width = 100%x
views.get("toolbar").vw.setWidth((int)((width*1.0)));
//Height = 54*scale
views.get("toolbar").vw.setHeight((int)((scale*54.0)));
//Top = toolbar.Bottom
views.get("pnllist").vw.setTop((int)((views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight())));
//Left = 0
views.get("pnllist").vw.setLeft((int)((0)));
//Width = 100%x
views.get("pnllist").vw.setWidth((int)((width*1.0)));
//Height = 100%y-pnllist.top
views.get("pnllist").vw.setHeight((int)((height*1.0-views.get("pnllist").vw.getTop())));
//Top = 0
views.get("clvlist").vw.setTop((int)((0)));
//Left = 0
views.get("clvlist").vw.setLeft((int)((0)));
//Width = pnllist.width
views.get("clvlist").vw.setWidth((int)((views.get("pnllist").vw.getWidth())));
//Height = pnllist.height
views.get("clvlist").vw.setHeight((int)((views.get("pnllist").vw.getHeight())));
	}
}
