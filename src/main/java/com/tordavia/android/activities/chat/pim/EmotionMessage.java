/*
 * Wraps an Emotion as a JSON message tagged "std.emotion", keeping the object for direct access.
 */
package com.tordavia.android.activities.chat.pim;

import com.tordavia.android.model.Emotion;

public class EmotionMessage extends JSONMessage {

	public Emotion emotion;
	
	public EmotionMessage(Emotion emotion)
	{
		super("std.emotion", emotion);
		this.emotion = emotion;
	}
	
	public Emotion getEmotion()
	{
		return this.emotion;
	}
}
