/*
 * Scales all views at rate 0.3, then places webview1 at the top-left corner so it fills the whole
 * given width and height.
 */
package com.jalnevan.pushtotalk.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_webview{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("webview1").vw.setTop(0);
views.get("webview1").vw.setLeft(0);
// The factor of 1 keeps the full height; the int cast drops any fraction.
views.get("webview1").vw.setHeight((int)((height*1)));
views.get("webview1").vw.setWidth((int)((width*1)));
}
}
