/*
 * Chat message whose content string is a JSON object built from a two-entry map. getContentAsMap
 * returns that map, and parses the content string only when no map is held yet.
 */
package com.tordavia.android.activities.chat.pim;

import com.google.gson.GsonBuilder;
import com.tordavia.pimsdk.packet.Message;

import java.util.HashMap;
import java.util.Map;

public class JSONMessage extends Message {

  public Map<String, Object> contentAsMap;

  /**
   * The caller picks both keys. SipInfoMessage, for example, uses "type" and "payload".
   */
  public JSONMessage(String type, String typeString, String content, Object contentObject) {
    Map<String, Object> map = new HashMap<>();
    map.put(type, typeString);
    map.put(content, contentObject);
    contentAsMap = map;
    setContentString(map);
  }


  public JSONMessage(String type, Object content) {
    Map<String, Object> map = new HashMap<>();
    map.put("type", type);
    map.put("content", content);
    contentAsMap = map;
    setContentString(map);
  }

  public void setContentString(Object content) {
    // HTML escaping is turned off, so characters such as < and & stay literal in the JSON instead
    // of becoming unicode escapes.
    String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(content);
    super.setContentString(jsonStr);
  }

  public Map<String, Object> getContentAsMap() {
    if (contentAsMap == null) {
      String json = getContentAsString();
      contentAsMap = IMChatController.getMapForJson(json);
    }
    return contentAsMap;
  }
}
