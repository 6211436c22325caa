package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_bluetooth_devices {

	/**
	 * The statements run in order, and later ones read bounds set by earlier ones. For example,
	 * with density 2 the toolbar is 108 px tall, so pnllist starts at 108 and is height minus 108
	 * tall.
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
vw.get("toolbar").vw.setHeight((int)((54.0*density)));
//Top = toolbar.Bottom
vw.get("pnllist").vw.setTop((int)((vw.get("toolbar").vw.getTop()+vw.get("toolbar").vw.getHeight())));
//Left = 0
vw.get("pnllist").vw.setLeft((int)((0)));
//Width = 100%x
vw.get("pnllist").vw.setWidth((int)((width*1.0)));
//Height = 100%y-pnllist.top
vw.get("pnllist").vw.setHeight((int)((height*1.0-vw.get("pnllist").vw.getTop())));
//Left = 10*scale
vw.get("lblbtscan").vw.setLeft((int)((10.0*density)));
//Width = 100%x-btnresetbtpair.left-lblbtscan.left
vw.get("btnresetbtpair").vw.setWidth((int)((width*1.0-vw.get("btnresetbtpair").vw.getLeft()-vw.get("lblbtscan").vw.getLeft())));
//Top = lblbtscan.top+lblbtscan.height+5*scale
vw.get("clvlist").vw.setTop((int)((vw.get("lblbtscan").vw.getTop()+vw.get("lblbtscan").vw.getHeight()+5.0*density)));
//Left = lblbtscan.left
vw.get("clvlist").vw.setLeft((int)((vw.get("lblbtscan").vw.getLeft())));
//Width = 100%x-clvlist.left*2
vw.get("clvlist").vw.setWidth((int)((width*1.0-vw.get("clvlist").vw.getLeft()*2.0)));
//Height = pnllist.height-clvlist.top-lblbtscan.height
vw.get("clvlist").vw.setHeight((int)((vw.get("pnllist").vw.getHeight()-vw.get("clvlist").vw.getTop()-vw.get("lblbtscan").vw.getHeight())));
	}
}
