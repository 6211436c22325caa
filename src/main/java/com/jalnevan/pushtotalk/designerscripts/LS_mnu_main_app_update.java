package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_app_update {

	/**
	 * The title starts at the icon's right edge and fills the rest of the row. For example, with
	 * width 720 and icon width 96, the title has left 96 and width 624.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues pv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float density) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vw);
//Top = 0*scale
vw.get("pnlmnuitem").vw.setTop((int)((density*0.0)));
//Width = 100%x*1
vw.get("pnlmnuitem").vw.setWidth((int)((1.0*width)));
//Left = 100%x*0
vw.get("pnlmnuitem").vw.setLeft((int)((width*0.0)));
//Left = 0
vw.get("lblicon").vw.setLeft((int)((0)));
//Left = lblicon.left + lblicon.width
vw.get("lbl_mnumain_title").vw.setLeft((int)((vw.get("lblicon").vw.getLeft()+vw.get("lblicon").vw.getWidth())));
//Width = pnlmnuitem.width - lbl_mnumain_title.left
vw.get("lbl_mnumain_title").vw.setWidth((int)((vw.get("pnlmnuitem").vw.getWidth()-vw.get("lbl_mnumain_title").vw.getLeft())));
	}
}
