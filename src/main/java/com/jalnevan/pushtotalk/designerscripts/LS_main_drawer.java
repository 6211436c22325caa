package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main_drawer {

	/**
	 * The drawer sits below a 54*scale strip and covers 75% of the width. For example, with
	 * width 1080 and scale 3, pnlmnu has top 162 and width 810, and clvmainmenu fills it.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//Top = 54*scale
views.get("pnlmnu").vw.setTop((int)((scale*54.0)));
//Width = 75%x
views.get("pnlmnu").vw.setWidth((int)((width*0.75)));
//Height = 100%y-pnlmnu.top
views.get("pnlmnu").vw.setHeight((int)((height*1.0-views.get("pnlmnu").vw.getTop())));
//Left = 0
views.get("pnlmnu").vw.setLeft((int)((0)));
//Top = 0
views.get("clvmainmenu").vw.setTop((int)((0)));
//Left = 0
views.get("clvmainmenu").vw.setLeft((int)((0)));
//Width = pnlmnu.width
views.get("clvmainmenu").vw.setWidth((int)((views.get("pnlmnu").vw.getWidth())));
//Height = pnlmnu.height
views.get("clvmainmenu").vw.setHeight((int)((views.get("pnlmnu").vw.getHeight())));
	}
}
