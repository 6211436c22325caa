package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_credentials {

	/**
	 * The account name sits 2*density below the icon with a 2% inset on each side. For example,
	 * with width 1000 it has left 20 and width 960, which leaves 20 on the right.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues pv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float density) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vw);
//Top = 0*scale
vw.get("pnlmnuitemcredential").vw.setTop((int)((density*0.0)));
//Width = 100%x*1
vw.get("pnlmnuitemcredential").vw.setWidth((int)((1.0*width)));
//Left = 100%x*0
vw.get("pnlmnuitemcredential").vw.setLeft((int)((0.0*width)));
//Left = 0
vw.get("lblicon").vw.setLeft((int)((0)));
//Top = lblicon.top+lblicon.height+2*scale
vw.get("lbl_mnumain_accountname").vw.setTop((int)((vw.get("lblicon").vw.getTop()+vw.get("lblicon").vw.getHeight()+2.0*density)));
//Left = 100%x*0.02
vw.get("lbl_mnumain_accountname").vw.setLeft((int)((0.02*width)));
//Width = 100%x*0.96
vw.get("lbl_mnumain_accountname").vw.setWidth((int)((width*0.96)));
	}
}
