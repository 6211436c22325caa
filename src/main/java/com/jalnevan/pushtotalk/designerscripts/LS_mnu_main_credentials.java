package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_credentials {

	/**
	 * The account name sits 2*scale below the icon with a 2% inset on each side. For example,
	 * with width 1000 it has left 20 and width 960, which leaves 20 on the right.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//Top = 0*scale
views.get("pnlmnuitemcredential").vw.setTop((int)((scale*0.0)));
//Width = 100%x*1
views.get("pnlmnuitemcredential").vw.setWidth((int)((1.0*width)));
//Left = 100%x*0
views.get("pnlmnuitemcredential").vw.setLeft((int)((0.0*width)));
//Left = 0
views.get("lblicon").vw.setLeft((int)((0)));
//Top = lblicon.top+lblicon.height+2*scale
views.get("lbl_mnumain_accountname").vw.setTop((int)((views.get("lblicon").vw.getTop()+views.get("lblicon").vw.getHeight()+2.0*scale)));
//Left = 100%x*0.02
views.get("lbl_mnumain_accountname").vw.setLeft((int)((0.02*width)));
//Width = 100%x*0.96
views.get("lbl_mnumain_accountname").vw.setWidth((int)((width*0.96)));
	}
}
