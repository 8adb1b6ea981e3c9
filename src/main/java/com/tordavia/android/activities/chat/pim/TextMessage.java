/*
 * Text chat message whose JSON content is {"type":"std.text","content":text}, with the raw text
 * also kept.
 */
package com.tordavia.android.activities.chat.pim;

public class TextMessage extends JSONMessage {

  public String text;

  public TextMessage(String text) {
    super("std.text", text);
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
