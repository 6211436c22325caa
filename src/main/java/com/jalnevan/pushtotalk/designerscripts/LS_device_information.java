package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_device_information {

	/**
	 * pnllist fills the screen below the toolbar, and clvlist fills pnllist from its own origin at
	 * 0,0. For example, with density 3 and height 1920, pnllist is 1920 minus 162, or 1758 tall.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues pv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float density) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vw);
//Top = 0
vw.get("toolbar").vw.setTop((int)((0)));
//Left = 0
vw.get("toolbar").vw.setLeft((int)((0)));
//Width = 100%x
vw.get("toolbar").vw.setWidth((int)((width*1.0)));
//Height = 54*scale
vw.get("toolbar").vw.setHeight((int)((density*54.0)));
//Top = toolbar.Bottom
vw.get("pnllist").vw.setTop((int)((vw.get("toolbar").vw.getTop()+vw.get("toolbar").vw.getHeight())));
//Left = 0
vw.get("pnllist").vw.setLeft((int)((0)));
//Width = 100%x
vw.get("pnllist").vw.setWidth((int)((width*1.0)));
//Height = 100%y-pnllist.top
vw.get("pnllist").vw.setHeight((int)((height*1.0-vw.get("pnllist").vw.getTop())));
//Top = 0
vw.get("clvlist").vw.setTop((int)((0)));
//Left = 0
vw.get("clvlist").vw.setLeft((int)((0)));
//Width = pnllist.width
vw.get("clvlist").vw.setWidth((int)((vw.get("pnllist").vw.getWidth())));
//Height = pnllist.height
vw.get("clvlist").vw.setHeight((int)((vw.get("pnllist").vw.getHeight())));
	}
}
