/*
 * Lays out a home screen by setting the position and size of each view in the views map, using the
 * available width, height and scale. LS_general first applies library scaling at rate 0.3 to every
 * view, then places the views. Comparing width with height selects portrait or landscape sizing
 * for the navigation bar, toolbar, count badges, key image and phone buttons. Most views are
 * placed relative to views set earlier, so the order of statements matters: a view must be placed
 * before another reads its getTop, getLeft, getWidth or getHeight. Shared sizes pass through the
 * strings pttSize and clvMenuActionSize, written with BA.NumberToString and read back with
 * Double.parseDouble.
 */
package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_home{
/**
 * Each name looked up must be a key in views, because a missing key makes views.get return null
 * and the .vw access then throws a NullPointerException. Heights and widths that this method never
 * sets, such as label heights, keep the values left by the scaling step.
 */
public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception { LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
String pttSize;
// portrait vs. landscape sizing of the navigation bar and toolbar
if ((width*1d)<(height*1d)) { 
// In portrait each navigation button is 16% of the width. For example, width 1080 gives pttSize
// 172.8 and a navigation bar 216 high. In landscape, width 1920 gives 153.6 and a bar 192 high.
pttSize = BA.NumberToString(0.16*width);
views.get("pnlhomenavigation").vw.setHeight((int)(0.2*width));
views.get("toolbar").vw.setHeight((int)(54d*scale));
 }else {
pttSize = BA.NumberToString(0.08*width);
views.get("pnlhomenavigation").vw.setHeight((int)(0.1*width));
views.get("toolbar").vw.setHeight((int)(27d*scale));
 };
views.get("toolbar").vw.setTop((int) (0));
views.get("toolbar").vw.setLeft((int) (0));
views.get("toolbar").vw.setWidth((int) (width));
// The navigation panel starts right at the toolbar's bottom edge, so the toolbar must be sized
// first.
views.get("pnlhomenavigation").vw.setTop((int) (views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight()));
views.get("pnlhomenavigation").vw.setLeft((int) (0));
views.get("pnlhomenavigation").vw.setWidth((int) (width));
// Centers the button panel vertically in the bar. With bar height 216 and pttSize 172.8, top =
// (216-172.8)/2 = 21.6, which truncates to 21.
views.get("pnlpttactive").vw.setTop((int) ((views.get("pnlhomenavigation").vw.getHeight()-Double.parseDouble(pttSize))/2d));
views.get("pnlpttactive").vw.setLeft((int) (0));
views.get("pnlpttactive").vw.setHeight((int) (Double.parseDouble(pttSize)));
// The (int) cast truncates 172.8 to 172, and the width copies that truncated height, which keeps
// the panel square.
views.get("pnlpttactive").vw.setWidth((int) (views.get("pnlpttactive").vw.getHeight()));
// The icon is 60% of the panel and centered in it. For example, 172*0.6 = 103, and its left is
// (172-103)/2 = 34.5, which truncates to 34.
views.get("ivpttactive").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()*0.6));
views.get("ivpttactive").vw.setWidth((int) (views.get("ivpttactive").vw.getHeight()));
views.get("ivpttactive").vw.setLeft((int) ((views.get("pnlpttactive").vw.getWidth()-views.get("ivpttactive").vw.getWidth())/2d));
views.get("ivpttactive").vw.setTop((int) ((views.get("pnlpttactive").vw.getHeight()-views.get("ivpttactive").vw.getHeight())/2d));
views.get("pnlpttopencall").vw.setTop((int) (views.get("pnlpttactive").vw.getTop()));
// Centers the open-call panel on the screen. For width 1080, left = 540-86.4 = 453.6, which
// becomes 453.
views.get("pnlpttopencall").vw.setLeft((int) (width/2d-Double.parseDouble(pttSize)/2d));
views.get("pnlpttopencall").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()));
views.get("pnlpttopencall").vw.setWidth((int) (views.get("pnlpttactive").vw.getWidth()));
views.get("ivpttopencall").vw.setTop((int) (views.get("ivpttactive").vw.getTop()));
views.get("ivpttopencall").vw.setHeight((int) (views.get("ivpttactive").vw.getHeight()));
views.get("ivpttopencall").vw.setWidth((int) (views.get("ivpttopencall").vw.getHeight()));
views.get("ivpttopencall").vw.setLeft((int) ((views.get("pnlpttopencall").vw.getWidth()-views.get("ivpttopencall").vw.getWidth())/2d));
views.get("pnlpttchannels").vw.setTop((int) (views.get("pnlpttactive").vw.getTop()));
// Centers the channels panel in the gap between the active panel's right edge and the open-call
// panel. With active at 0..172 and open-call at 453, left = (453-172)/2 + 86.4 = 226.9, which
// becomes 226. That leaves gaps of 54 and 55.
views.get("pnlpttchannels").vw.setLeft((int) ((views.get("pnlpttopencall").vw.getLeft()-(views.get("pnlpttactive").vw.getLeft()+views.get("pnlpttactive").vw.getWidth()))/2d+Double.parseDouble(pttSize)/2d));
views.get("pnlpttchannels").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()));
views.get("pnlpttchannels").vw.setWidth((int) (views.get("pnlpttactive").vw.getWidth()));
views.get("ivpttchannels").vw.setTop((int) (views.get("ivpttactive").vw.getTop()));
views.get("ivpttchannels").vw.setHeight((int) (views.get("ivpttactive").vw.getHeight()));
views.get("ivpttchannels").vw.setWidth((int) (views.get("ivpttchannels").vw.getHeight()));
views.get("ivpttchannels").vw.setLeft((int) ((views.get("pnlpttchannels").vw.getWidth()-views.get("ivpttchannels").vw.getWidth())/2d));
views.get("pnlpttsettings").vw.setTop((int) (views.get("pnlpttactive").vw.getTop()));
views.get("pnlpttsettings").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()));
views.get("pnlpttsettings").vw.setWidth((int) (views.get("pnlpttactive").vw.getWidth()));
// The settings panel sits flush right. For width 1080, left = 908.
views.get("pnlpttsettings").vw.setLeft((int) (width-views.get("pnlpttsettings").vw.getWidth()));
views.get("ivpttsettings").vw.setTop((int) (views.get("ivpttactive").vw.getTop()));
views.get("ivpttsettings").vw.setHeight((int) (views.get("ivpttactive").vw.getHeight()));
views.get("ivpttsettings").vw.setWidth((int) (views.get("ivpttsettings").vw.getHeight()));
views.get("ivpttsettings").vw.setLeft((int) ((views.get("pnlpttsettings").vw.getWidth()-views.get("ivpttsettings").vw.getWidth())/2d));
views.get("pnlpttactivecalls").vw.setTop((int) (views.get("pnlpttactive").vw.getTop()));
// Centers the active-calls panel between the open-call panel's right edge (625) and the settings
// panel (908). Left = (625+908)/2 - 86.4 = 680.1, which becomes 680.
views.get("pnlpttactivecalls").vw.setLeft((int) (((views.get("pnlpttopencall").vw.getLeft()+views.get("pnlpttopencall").vw.getWidth())+views.get("pnlpttsettings").vw.getLeft())/2d-Double.parseDouble(pttSize)/2d));
views.get("pnlpttactivecalls").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()));
views.get("pnlpttactivecalls").vw.setWidth((int) (views.get("pnlpttactive").vw.getWidth()));
views.get("ivpttactivecalls").vw.setTop((int) (views.get("ivpttactive").vw.getTop()));
views.get("ivpttactivecalls").vw.setHeight((int) (views.get("ivpttactive").vw.getHeight()));
views.get("ivpttactivecalls").vw.setWidth((int) (views.get("ivpttactivecalls").vw.getHeight()));
views.get("ivpttactivecalls").vw.setLeft((int) ((views.get("pnlpttactivecalls").vw.getWidth()-views.get("ivpttactivecalls").vw.getWidth())/2d));
views.get("pnldynamicptt").vw.setTop((int) (views.get("pnlpttactive").vw.getTop()));
views.get("pnldynamicptt").vw.setLeft((int) (views.get("pnlpttactive").vw.getLeft()));
views.get("pnldynamicptt").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()));
// The dynamic panel overlays the row from the active panel through the channels panel. For
// example, 226+172-0 = 398 wide.
views.get("pnldynamicptt").vw.setWidth((int) ((views.get("pnlpttchannels").vw.getLeft()+views.get("pnlpttchannels").vw.getWidth())-views.get("pnldynamicptt").vw.getLeft()));
// These sizes come from ivpttactive and pnlpttactive, so this icon lands exactly where ivpttactive
// sits.
views.get("ivdynamicptt").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()*0.6));
views.get("ivdynamicptt").vw.setWidth((int) (views.get("ivpttactive").vw.getHeight()));
views.get("ivdynamicptt").vw.setLeft((int) ((views.get("pnlpttactive").vw.getWidth()-views.get("ivpttactive").vw.getWidth())/2d));
views.get("ivdynamicptt").vw.setTop((int) ((views.get("pnlpttactive").vw.getHeight()-views.get("ivpttactive").vw.getHeight())/2d));
// The countdown label starts 2*scale right of the icon and stops 20*scale short of the dynamic
// panel's right edge. Its top and height are not set here.
views.get("lbldynamicpttcountdown").vw.setLeft((int) ((views.get("ivdynamicptt").vw.getLeft()+views.get("ivdynamicptt").vw.getWidth())+2d*scale));
views.get("lbldynamicpttcountdown").vw.setWidth((int) (views.get("pnldynamicptt").vw.getWidth()-views.get("lbldynamicpttcountdown").vw.getLeft()-20d*scale));
// The locked label takes the countdown label's box, so both labels share one area.
views.get("lbldynamicpttlocked").vw.setTop((int) (views.get("lbldynamicpttcountdown").vw.getTop()));
views.get("lbldynamicpttlocked").vw.setHeight((int) (views.get("lbldynamicpttcountdown").vw.getHeight()));
views.get("lbldynamicpttlocked").vw.setLeft((int) (views.get("lbldynamicpttcountdown").vw.getLeft()));
views.get("lbldynamicpttlocked").vw.setWidth((int) (views.get("lbldynamicpttcountdown").vw.getWidth()));
// size of the count badges and the QR close label
String clvMenuActionSize;
if ((width*1d)<(height*1d)) { 
// Badge size is half the channels panel width in portrait, for example 172*0.5 = 86, and 75% of
// its height in landscape.
clvMenuActionSize = BA.NumberToString(views.get("pnlpttchannels").vw.getWidth()*0.5);
 }else {
clvMenuActionSize = BA.NumberToString(views.get("pnlpttchannels").vw.getHeight()*0.75);
 };
// The 10% raise above the panel uses the badge height from before the assignment below. Changing
// the order of these lines would change the offset.
views.get("lblnavpttchannelcount").vw.setTop((int) (views.get("pnlpttchannels").vw.getTop()-views.get("lblnavpttchannelcount").vw.getHeight()*Double.parseDouble(".1")));
views.get("lblnavpttchannelcount").vw.setWidth((int) (Double.parseDouble(clvMenuActionSize)));
views.get("lblnavpttchannelcount").vw.setHeight((int) (views.get("lblnavpttchannelcount").vw.getWidth()));
// The badge's left edge is 70% of its width inside the panel's right edge, so 30% hangs past it.
// For example, 398 - 86*0.7 = 337.8, which becomes 337.
views.get("lblnavpttchannelcount").vw.setLeft((int) ((views.get("pnlpttchannels").vw.getLeft()+views.get("pnlpttchannels").vw.getWidth())-views.get("lblnavpttchannelcount").vw.getWidth()*Double.parseDouble(".7")));
views.get("lblnavpttopencalllcount").vw.setTop((int) (views.get("pnlpttopencall").vw.getTop()-views.get("lblnavpttopencalllcount").vw.getHeight()*Double.parseDouble(".1")));
views.get("lblnavpttopencalllcount").vw.setWidth((int) (Double.parseDouble(clvMenuActionSize)));
views.get("lblnavpttopencalllcount").vw.setHeight((int) (views.get("lblnavpttopencalllcount").vw.getWidth()));
views.get("lblnavpttopencalllcount").vw.setLeft((int) ((views.get("pnlpttopencall").vw.getLeft()+views.get("pnlpttopencall").vw.getWidth())-views.get("lblnavpttopencalllcount").vw.getWidth()*Double.parseDouble(".7")));
views.get("pnlhome").vw.setTop((int) (views.get("pnlhomenavigation").vw.getTop()+views.get("pnlhomenavigation").vw.getHeight()));
views.get("pnlhome").vw.setLeft((int) (0));
views.get("pnlhome").vw.setWidth((int) (width));
// The home panel fills everything below the navigation bar, down to the bottom of the given
// height.
views.get("pnlhome").vw.setHeight((int) (height-(views.get("pnlhomenavigation").vw.getTop()+views.get("pnlhomenavigation").vw.getHeight())));
// The list panel and the QR settings panel each take the home panel's exact box, so they overlay
// it.
views.get("pnllist").vw.setTop((int) (views.get("pnlhome").vw.getTop()));
views.get("pnllist").vw.setLeft((int) (views.get("pnlhome").vw.getLeft()));
views.get("pnllist").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()));
views.get("pnllist").vw.setHeight((int) (views.get("pnlhome").vw.getHeight()));
views.get("pnlqrsettings").vw.setTop((int) (views.get("pnlhome").vw.getTop()));
views.get("pnlqrsettings").vw.setLeft((int) (views.get("pnlhome").vw.getLeft()));
views.get("pnlqrsettings").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()));
views.get("pnlqrsettings").vw.setHeight((int) (views.get("pnlhome").vw.getHeight()));
// Sits 10*scale down, less 10% of the label's height from before it is resized below.
views.get("lblqrclose").vw.setTop((int) (10d*scale-(views.get("lblqrclose").vw.getHeight()*Double.parseDouble(".1"))));
views.get("lblqrclose").vw.setWidth((int) (Double.parseDouble(clvMenuActionSize)));
views.get("lblqrclose").vw.setHeight((int) (views.get("lblqrclose").vw.getWidth()));
// The close label's left edge is set so that 70% of its width plus 5*scale lies inside the panel's
// right edge.
views.get("lblqrclose").vw.setLeft((int) (views.get("pnlqrsettings").vw.getWidth()-(views.get("lblqrclose").vw.getWidth()*Double.parseDouble(".7"))-5d*scale));
views.get("qrcr").vw.setTop((int) ((views.get("lblqrclose").vw.getTop()+views.get("lblqrclose").vw.getHeight())));
views.get("qrcr").vw.setLeft((int) (20d*scale));
// There is a 20*scale margin on both sides. The height below equals the full panel width, not this
// reduced width.
views.get("qrcr").vw.setWidth((int) (views.get("pnlqrsettings").vw.getWidth()-(views.get("qrcr").vw.getLeft()*2d)));
views.get("qrcr").vw.setHeight((int) (views.get("pnlqrsettings").vw.getWidth()));
// The views from here through the speaker rows are placed from top 0 and use pnlhome's width and
// height rather than the screen's.
views.get("lblpttspeaker").vw.setTop((int) (0));
views.get("lblpttspeaker").vw.setLeft((int) (0));
views.get("lblpttspeaker").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()));
views.get("pnlviz").vw.setTop((int) (views.get("lblpttspeaker").vw.getTop()+views.get("lblpttspeaker").vw.getHeight()));
views.get("pnlviz").vw.setLeft((int) (0));
views.get("pnlviz").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()));
views.get("lblviz").vw.setLeft((int) (0));
// The lblviz label is half as tall as pnlviz and vertically centered in it.
views.get("lblviz").vw.setHeight((int) (views.get("pnlviz").vw.getHeight()/2d));
views.get("lblviz").vw.setTop((int) ((views.get("pnlviz").vw.getHeight()-views.get("lblviz").vw.getHeight())/2d));
views.get("lblviz").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()));
// The switch is vertically centered against pnllockchannel's height, which is not set here, and
// placed flush with pnlhome's right edge. pnllockchannel is then placed just left of it.
views.get("swlockchannel").vw.setTop((int) ((views.get("pnllockchannel").vw.getHeight()-views.get("swlockchannel").vw.getHeight())/2d));
views.get("swlockchannel").vw.setLeft((int) (views.get("pnlhome").vw.getWidth()-views.get("swlockchannel").vw.getWidth()));
views.get("pnllockchannel").vw.setTop((int) (0));
views.get("pnllockchannel").vw.setLeft((int) (views.get("swlockchannel").vw.getLeft()-views.get("pnllockchannel").vw.getWidth()));
// The last-ten panel sits 2*scale above pnlhome's bottom, measured by pnlhome's height. The
// archive panel follows it with a 2*scale gap, and pnllast2speakers takes the remaining width.
views.get("pnllast10speakers").vw.setTop((int) (views.get("pnlhome").vw.getHeight()-views.get("pnllast10speakers").vw.getHeight()-2d*scale));
views.get("pnllast10speakers").vw.setLeft((int) (2d*scale));
views.get("lbllast10speakers").vw.setLeft((int) (0));
views.get("lbllast10speakers").vw.setTop((int) (0));
views.get("pnllast10speakersarchive").vw.setTop((int) (views.get("pnllast10speakers").vw.getTop()));
views.get("pnllast10speakersarchive").vw.setLeft((int) (views.get("pnllast10speakers").vw.getLeft()+views.get("pnllast10speakers").vw.getWidth()+2d*scale));
views.get("lbllast10speakersarchive").vw.setLeft((int) (0));
views.get("lbllast10speakersarchive").vw.setTop((int) (0));
views.get("pnllast2speakers").vw.setTop((int) (views.get("pnllast10speakers").vw.getTop()));
views.get("pnllast2speakers").vw.setLeft((int) (views.get("pnllast10speakersarchive").vw.getLeft()+views.get("pnllast10speakersarchive").vw.getWidth()+2d*scale));
views.get("pnllast2speakers").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()-views.get("pnllast2speakers").vw.getLeft()));
views.get("lbllastspeaker1icon").vw.setLeft((int) (0));
views.get("lbllastspeaker1icon").vw.setTop((int) (0));
// The first speaker label starts 2*scale past the icon and runs to the panel's right edge. The
// second label is stacked directly under it.
views.get("lbllastspeaker1").vw.setLeft((int) (views.get("lbllastspeaker1icon").vw.getLeft()+views.get("lbllastspeaker1icon").vw.getWidth()+2d*scale));
views.get("lbllastspeaker1").vw.setTop((int) (0));
views.get("lbllastspeaker1").vw.setWidth((int) (views.get("pnllast2speakers").vw.getWidth()-views.get("lbllastspeaker1").vw.getLeft()));
views.get("lbllastspeaker2").vw.setLeft((int) (views.get("lbllastspeaker1").vw.getLeft()));
views.get("lbllastspeaker2").vw.setTop((int) (views.get("lbllastspeaker1").vw.getTop()+views.get("lbllastspeaker1").vw.getHeight()));
views.get("lbllastspeaker2").vw.setWidth((int) (views.get("lbllastspeaker1").vw.getWidth()));
// Panel height is set last, because it depends on the label height that stays from the scaling
// step.
views.get("pnllast2speakers").vw.setHeight((int) (views.get("lbllastspeaker1").vw.getHeight()*2d));
views.get("clvlast10speakers").vw.setTop((int) (0));
views.get("clvlast10speakers").vw.setLeft((int) (0));
views.get("clvlast10speakers").vw.setWidth((int) (views.get("pnlhome").vw.getWidth()));
views.get("clvlast10speakers").vw.setHeight((int) (views.get("pnlhome").vw.getHeight()));
if ((width*1d)<(height*1d)) { 
// In portrait the key first fills the height below the speaker label. If that exceeds the panel
// width, it drops to 90% of the width. For example, with pnlhome 1080 wide, 1400 high and a
// 100-high label: 1300 > 1080, so the key becomes 972.
views.get("ivpttkey").vw.setHeight((int) (views.get("pnlhome").vw.getHeight()-views.get("lblpttspeaker").vw.getHeight()));
// keep the key square within the panel width
if (views.get("ivpttkey").vw.getHeight()>views.get("pnlhome").vw.getWidth()) { 
views.get("ivpttkey").vw.setHeight((int) (views.get("pnlhome").vw.getWidth()*0.9));
 };
views.get("ivpttkey").vw.setWidth((int) (views.get("ivpttkey").vw.getHeight()));
views.get("ivpttkey").vw.setTop((int) (views.get("lblpttspeaker").vw.getTop()+views.get("lblpttspeaker").vw.getHeight()));
// center the key vertically between the speaker label and the last speakers panel
String _gap = "";
// Half the leftover space between the speaker label's bottom and the last-ten panel's top. For
// example, (1300-100-972)/2 = 114 moves the key down by 114. The value is negative if the key is
// taller than that space, which moves it up.
_gap = BA.NumberToString((Double.parseDouble(BA.NumberToString(views.get("pnllast10speakers").vw.getTop()-(views.get("lblpttspeaker").vw.getTop()+views.get("lblpttspeaker").vw.getHeight())))-views.get("ivpttkey").vw.getHeight())/2d);
views.get("ivpttkey").vw.setTop((int) (views.get("ivpttkey").vw.getTop()+Double.parseDouble(_gap)));
 }else {
// In landscape the key is 75% of pnlhome's height, square, and placed right under the speaker
// label with no centering.
views.get("ivpttkey").vw.setHeight((int) (views.get("pnlhome").vw.getHeight()*0.75));
views.get("ivpttkey").vw.setWidth((int) (views.get("ivpttkey").vw.getHeight()));
views.get("ivpttkey").vw.setTop((int) (views.get("lblpttspeaker").vw.getTop()+views.get("lblpttspeaker").vw.getHeight()));
 };
views.get("ivpttkey").vw.setLeft((int) ((views.get("pnlhome").vw.getWidth()-views.get("ivpttkey").vw.getWidth())/2d));
if ((width*1d)<(height*1d)) { 
// In portrait the control keeps its own size and is centered in pnlhome. In landscape it covers
// the key image exactly.
views.get("sbpttkey").vw.setTop((int) ((views.get("pnlhome").vw.getHeight()-views.get("sbpttkey").vw.getHeight())/2d));
views.get("sbpttkey").vw.setLeft((int) ((views.get("pnlhome").vw.getWidth()-views.get("sbpttkey").vw.getWidth())/2d));
 }else {
views.get("sbpttkey").vw.setTop((int) (views.get("ivpttkey").vw.getTop()));
views.get("sbpttkey").vw.setLeft((int) (views.get("ivpttkey").vw.getLeft()));
views.get("sbpttkey").vw.setWidth((int) (views.get("ivpttkey").vw.getWidth()));
views.get("sbpttkey").vw.setHeight((int) (views.get("ivpttkey").vw.getHeight()));
 };
views.get("clvmainrt").vw.setTop((int) (0));
views.get("clvmainrt").vw.setLeft((int) (0d*width));
views.get("clvmainrt").vw.setWidth((int) (views.get("pnllist").vw.getWidth()));
views.get("clvmainrt").vw.setHeight((int) (views.get("pnllist").vw.getHeight()));
// The phone panel ends 2% of the height above the key, and its own height is 8%. Its width is
// (navigation width - 4% of height)/3. For example, (1080-80)/3 = 333 for 1080x2000.
views.get("pnlphonegsm").vw.setTop((int) (views.get("ivpttkey").vw.getTop()-(0.02*height)-(0.08*height)));
views.get("pnlphonegsm").vw.setHeight((int) ((0.08*height)));
views.get("pnlphonegsm").vw.setWidth((int) ((views.get("pnlhomenavigation").vw.getWidth()-(0.04*height))/3d));
views.get("pnlphonegsm").vw.setLeft((int) ((views.get("pnlhome").vw.getWidth()-views.get("pnlphonegsm").vw.getWidth())/2d));
views.get("ivphonegsm").vw.setTop((int) (0));
views.get("ivphonegsm").vw.setHeight((int) ((0.08*height)));
views.get("ivphonegsm").vw.setWidth((int) (views.get("ivphonegsm").vw.getHeight()));
views.get("ivphonegsm").vw.setLeft((int) ((views.get("pnlphonegsm").vw.getWidth()-views.get("ivphonegsm").vw.getWidth())/2d));
// In either orientation this panel matches pnlpttactive's height and width and sits flush with the
// right edge.
views.get("pnlphoneinviteall").vw.setHeight((int) (views.get("pnlpttactive").vw.getHeight()));
if ((width*1d)<(height*1d)) { 
views.get("pnlphoneinviteall").vw.setWidth((int) (views.get("pnlpttactive").vw.getWidth()));
views.get("pnlphoneinviteall").vw.setLeft((int) (width-views.get("pnlphoneinviteall").vw.getWidth()));
 }else {
views.get("pnlphoneinviteall").vw.setWidth((int) (views.get("pnlpttactive").vw.getWidth()));
views.get("pnlphoneinviteall").vw.setLeft((int) (width-views.get("pnlphoneinviteall").vw.getWidth()));
 };
// Bottom-aligned with the key image.
views.get("pnlphoneinviteall").vw.setTop((int) (views.get("ivpttkey").vw.getTop()+views.get("ivpttkey").vw.getHeight()-views.get("pnlphoneinviteall").vw.getHeight()));
// The icon is 80% of its panel and centered in it.
views.get("ivphoneinviteall").vw.setHeight((int) (views.get("pnlphoneinviteall").vw.getHeight()*.8));
views.get("ivphoneinviteall").vw.setWidth((int) (views.get("ivphoneinviteall").vw.getHeight()));
views.get("ivphoneinviteall").vw.setLeft((int) ((views.get("pnlphoneinviteall").vw.getWidth()-views.get("ivphoneinviteall").vw.getWidth())/2d));
views.get("ivphoneinviteall").vw.setTop((int) ((views.get("pnlphoneinviteall").vw.getHeight()-views.get("ivphoneinviteall").vw.getHeight())/2d));
// Replaces the earlier centering and centers the panel in pnlhome's right half. For example, 540 +
// (540-333)/2 = 643.5, which becomes 643.
views.get("pnlphonegsm").vw.setLeft((int) ((views.get("pnlhome").vw.getWidth()/2d)+(((double)(views.get("pnlhome").vw.getWidth()/2d)-views.get("pnlphonegsm").vw.getWidth())/2d)));
// The end-call panel sits 2% of the height below the key's bottom, matches the phone panel's
// height and width formula, and is horizontally centered.
views.get("pnlphoneendcall").vw.setTop((int) (views.get("ivpttkey").vw.getTop()+views.get("ivpttkey").vw.getHeight()+0.02*height));
views.get("pnlphoneendcall").vw.setHeight((int) (views.get("pnlphonegsm").vw.getHeight()));
views.get("pnlphoneendcall").vw.setWidth((int) ((views.get("pnlhomenavigation").vw.getWidth()-(0.04*height))/3d));
views.get("pnlphoneendcall").vw.setLeft((int) ((views.get("pnlhome").vw.getWidth()-views.get("pnlphoneendcall").vw.getWidth())/2d));
// Copies ivphonegsm's top and height, so that view must be sized before this one.
views.get("ivpttendcall").vw.setTop((int) (views.get("ivphonegsm").vw.getTop()));
views.get("ivpttendcall").vw.setHeight((int) (views.get("ivphonegsm").vw.getHeight()));
views.get("ivpttendcall").vw.setWidth((int) (views.get("ivpttendcall").vw.getHeight()));
views.get("ivpttendcall").vw.setLeft((int) ((views.get("pnlphoneendcall").vw.getWidth()-views.get("ivpttendcall").vw.getWidth())/2d));
// The login panel sits right under the toolbar and is centered horizontally, keeping its existing
// width.
views.get("pnllogin").vw.setTop((int) (views.get("toolbar").vw.getHeight()));
views.get("pnllogin").vw.setLeft((int) ((width-views.get("pnllogin").vw.getWidth())/2d));
}
}
