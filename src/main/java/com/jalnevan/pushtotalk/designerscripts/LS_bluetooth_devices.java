package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_bluetooth_devices {

	/**
	 * The statements run in order, and later ones read bounds set by earlier ones. For example,
	 * with scale 2 the toolbar is 108 px tall, so pnllist starts at 108 and is height minus 108
	 * tall.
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
views.get("toolbar").vw.setHeight((int)((54.0*scale)));
//Top = toolbar.Bottom
views.get("pnllist").vw.setTop((int)((views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight())));
//Left = 0
views.get("pnllist").vw.setLeft((int)((0)));
//Width = 100%x
views.get("pnllist").vw.setWidth((int)((width*1.0)));
//Height = 100%y-pnllist.top
views.get("pnllist").vw.setHeight((int)((height*1.0-views.get("pnllist").vw.getTop())));
//Left = 10*scale
views.get("lblbtscan").vw.setLeft((int)((10.0*scale)));
//Width = 100%x-btnresetbtpair.left-lblbtscan.left
views.get("btnresetbtpair").vw.setWidth((int)((width*1.0-views.get("btnresetbtpair").vw.getLeft()-views.get("lblbtscan").vw.getLeft())));
//Top = lblbtscan.top+lblbtscan.height+5*scale
views.get("clvlist").vw.setTop((int)((views.get("lblbtscan").vw.getTop()+views.get("lblbtscan").vw.getHeight()+5.0*scale)));
//Left = lblbtscan.left
views.get("clvlist").vw.setLeft((int)((views.get("lblbtscan").vw.getLeft())));
//Width = 100%x-clvlist.left*2
views.get("clvlist").vw.setWidth((int)((width*1.0-views.get("clvlist").vw.getLeft()*2.0)));
//Height = pnllist.height-clvlist.top-lblbtscan.height
views.get("clvlist").vw.setHeight((int)((views.get("pnllist").vw.getHeight()-views.get("clvlist").vw.getTop()-views.get("lblbtscan").vw.getHeight())));
	}
}
