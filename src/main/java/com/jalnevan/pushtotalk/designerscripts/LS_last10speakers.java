package com.jalnevan.pushtotalk.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_last10speakers {

	/**
	 * pnlchannelitem's height is set last, so every earlier step that centres on
	 * pnlchannelitem.height uses the scaled designer height, not the final one. Moving that line
	 * earlier would shift all the centred views. The speaker-name top subtracts its own height
	 * twice. For example, with scale 2 the play panel sits 10 px from the right edge and the row
	 * ends 10 px below lbllast10duration.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//Top = 0
views.get("pnlchannelitem").vw.setTop((int)((0)));
//Left = 0
views.get("pnlchannelitem").vw.setLeft((int)((0)));
//Width = 100%x
views.get("pnlchannelitem").vw.setWidth((int)((width*1.0)));
//Left = 5*scale
views.get("lblchannelid").vw.setLeft((int)((5.0*scale)));
//Top = (pnlchannelitem.height-lblchannelid.height)/2
views.get("lblchannelid").vw.setTop((int)((views.get("pnlchannelitem").vw.getHeight()-views.get("lblchannelid").vw.getHeight())/2.0));
//Top = (pnlchannelitem.Height-lblLast10speakername.Height*2-lblLast10timestamp.height)/2
views.get("lbllast10speakername").vw.setTop((int)(((views.get("pnlchannelitem").vw.getHeight()-views.get("lbllast10speakername").vw.getHeight()-views.get("lbllast10speakername").vw.getHeight()-views.get("lbllast10timestamp").vw.getHeight())/2.0)));
//Left = lblChannelID.right+4*scale
views.get("lbllast10speakername").vw.setLeft((int)((views.get("lblchannelid").vw.getLeft()+views.get("lblchannelid").vw.getWidth()+4.0*scale)));
//Width = pnlChannelItem.width-lblLast10SpeakerName.left*2-10*scale
views.get("lbllast10speakername").vw.setWidth((int)((views.get("pnlchannelitem").vw.getWidth()-views.get("lbllast10speakername").vw.getLeft()*2.0-10.0*scale)));
//Top = lblLast10speakerName.top + lblLast10speakerName.Height
views.get("lbllast10channelname").vw.setTop((int)((views.get("lbllast10speakername").vw.getTop()+views.get("lbllast10speakername").vw.getHeight())));
//Left = lblLast10SpeakerName.left
views.get("lbllast10channelname").vw.setLeft((int)((views.get("lbllast10speakername").vw.getLeft())));
//Width = lblLast10SpeakerName.width
views.get("lbllast10channelname").vw.setWidth((int)((views.get("lbllast10speakername").vw.getWidth())));
//Top =  lblLast10ChannelName.top + lblLast10ChannelName.Height
views.get("lbllast10timestamp").vw.setTop((int)((views.get("lbllast10channelname").vw.getTop()+views.get("lbllast10channelname").vw.getHeight())));
//Left = lblLast10ChannelName.left
views.get("lbllast10timestamp").vw.setLeft((int)((views.get("lbllast10channelname").vw.getLeft())));
//Width = lblLast10ChannelName.width
views.get("lbllast10timestamp").vw.setWidth((int)((views.get("lbllast10channelname").vw.getWidth())));
//Top = (pnlChannelItem.height-pnlLast10SpeakersPlay.height)/2
views.get("pnllast10speakersplay").vw.setTop((int)((views.get("pnlchannelitem").vw.getHeight()-views.get("pnllast10speakersplay").vw.getHeight())/2.0));
//Left = pnlChannelItem.width - pnlLast10SpeakersPlay.width - 5*scale
views.get("pnllast10speakersplay").vw.setLeft((int)((views.get("pnlchannelitem").vw.getWidth()-views.get("pnllast10speakersplay").vw.getWidth()-5.0*scale)));
//Top = pnlLast10SpeakersPlay.top
views.get("pnllast10action").vw.setTop((int)((views.get("pnllast10speakersplay").vw.getTop())));
//Left = pnlLast10SpeakersPlay.left - pnlLast10action.width - 5*scale
views.get("pnllast10action").vw.setLeft((int)((views.get("pnllast10speakersplay").vw.getLeft()-views.get("pnllast10action").vw.getWidth()-5.0*scale)));
//Top = pnlLast10SpeakersPlay.top+pnlLast10SpeakersPlay.height
views.get("lbllast10duration").vw.setTop((int)((views.get("pnllast10speakersplay").vw.getTop()+views.get("pnllast10speakersplay").vw.getHeight())));
//Left = pnlLast10SpeakerSPlay.Left
views.get("lbllast10duration").vw.setLeft((int)((views.get("pnllast10speakersplay").vw.getLeft())));
//Width = pnlLast10SpeakersPlay.width
views.get("lbllast10duration").vw.setWidth((int)((views.get("pnllast10speakersplay").vw.getWidth())));
//Height = lbllast10Duration.top+lbllast10Duration.Height+5*scale
views.get("pnlchannelitem").vw.setHeight((int)((views.get("lbllast10duration").vw.getTop()+views.get("lbllast10duration").vw.getHeight()+5.0*scale)));
	}
}
