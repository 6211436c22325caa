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
	 * twice. For example, with density 2 the play panel sits 10 px from the right edge and the row
	 * ends 10 px below lbllast10duration.
	 */
	public static void LS_general(BA ba, View parent, LayoutValues pv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float density) throws Exception{
		// The rate must be set before scaleAll so that the scaled sizes use 0.3.
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vw);
//Top = 0
vw.get("pnlchannelitem").vw.setTop((int)((0)));
//Left = 0
vw.get("pnlchannelitem").vw.setLeft((int)((0)));
//Width = 100%x
vw.get("pnlchannelitem").vw.setWidth((int)((width*1.0)));
//Left = 5*scale
vw.get("lblchannelid").vw.setLeft((int)((5.0*density)));
//Top = (pnlchannelitem.height-lblchannelid.height)/2
vw.get("lblchannelid").vw.setTop((int)((vw.get("pnlchannelitem").vw.getHeight()-vw.get("lblchannelid").vw.getHeight())/2.0));
//Top = (pnlchannelitem.Height-lblLast10speakername.Height*2-lblLast10timestamp.height)/2
vw.get("lbllast10speakername").vw.setTop((int)(((vw.get("pnlchannelitem").vw.getHeight()-vw.get("lbllast10speakername").vw.getHeight()-vw.get("lbllast10speakername").vw.getHeight()-vw.get("lbllast10timestamp").vw.getHeight())/2.0)));
//Left = lblChannelID.right+4*scale
vw.get("lbllast10speakername").vw.setLeft((int)((vw.get("lblchannelid").vw.getLeft()+vw.get("lblchannelid").vw.getWidth()+4.0*density)));
//Width = pnlChannelItem.width-lblLast10SpeakerName.left*2-10*scale
vw.get("lbllast10speakername").vw.setWidth((int)((vw.get("pnlchannelitem").vw.getWidth()-vw.get("lbllast10speakername").vw.getLeft()*2.0-10.0*density)));
//Top = lblLast10speakerName.top + lblLast10speakerName.Height
vw.get("lbllast10channelname").vw.setTop((int)((vw.get("lbllast10speakername").vw.getTop()+vw.get("lbllast10speakername").vw.getHeight())));
//Left = lblLast10SpeakerName.left
vw.get("lbllast10channelname").vw.setLeft((int)((vw.get("lbllast10speakername").vw.getLeft())));
//Width = lblLast10SpeakerName.width
vw.get("lbllast10channelname").vw.setWidth((int)((vw.get("lbllast10speakername").vw.getWidth())));
//Top =  lblLast10ChannelName.top + lblLast10ChannelName.Height
vw.get("lbllast10timestamp").vw.setTop((int)((vw.get("lbllast10channelname").vw.getTop()+vw.get("lbllast10channelname").vw.getHeight())));
//Left = lblLast10ChannelName.left
vw.get("lbllast10timestamp").vw.setLeft((int)((vw.get("lbllast10channelname").vw.getLeft())));
//Width = lblLast10ChannelName.width
vw.get("lbllast10timestamp").vw.setWidth((int)((vw.get("lbllast10channelname").vw.getWidth())));
//Top = (pnlChannelItem.height-pnlLast10SpeakersPlay.height)/2
vw.get("pnllast10speakersplay").vw.setTop((int)((vw.get("pnlchannelitem").vw.getHeight()-vw.get("pnllast10speakersplay").vw.getHeight())/2.0));
//Left = pnlChannelItem.width - pnlLast10SpeakersPlay.width - 5*scale
vw.get("pnllast10speakersplay").vw.setLeft((int)((vw.get("pnlchannelitem").vw.getWidth()-vw.get("pnllast10speakersplay").vw.getWidth()-5.0*density)));
//Top = pnlLast10SpeakersPlay.top
vw.get("pnllast10action").vw.setTop((int)((vw.get("pnllast10speakersplay").vw.getTop())));
//Left = pnlLast10SpeakersPlay.left - pnlLast10action.width - 5*scale
vw.get("pnllast10action").vw.setLeft((int)((vw.get("pnllast10speakersplay").vw.getLeft()-vw.get("pnllast10action").vw.getWidth()-5.0*density)));
//Top = pnlLast10SpeakersPlay.top+pnlLast10SpeakersPlay.height
vw.get("lbllast10duration").vw.setTop((int)((vw.get("pnllast10speakersplay").vw.getTop()+vw.get("pnllast10speakersplay").vw.getHeight())));
//Left = pnlLast10SpeakerSPlay.Left
vw.get("lbllast10duration").vw.setLeft((int)((vw.get("pnllast10speakersplay").vw.getLeft())));
//Width = pnlLast10SpeakersPlay.width
vw.get("lbllast10duration").vw.setWidth((int)((vw.get("pnllast10speakersplay").vw.getWidth())));
//Height = lbllast10Duration.top+lbllast10Duration.Height+5*scale
vw.get("pnlchannelitem").vw.setHeight((int)((vw.get("lbllast10duration").vw.getTop()+vw.get("lbllast10duration").vw.getHeight()+5.0*density)));
	}
}
