/*
 * JSON message keyed "type" and "payload" rather than "content".
 */
package com.tordavia.android.activities.chat.pim;

public class SipInfoMessage extends JSONMessage {
  public SipInfoMessage(String typeString, Object contentObject) {
    super("type", typeString, "payload", contentObject);
  }
}
