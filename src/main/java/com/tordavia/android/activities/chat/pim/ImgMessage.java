/*
 * Image chat message whose JSON content is {"type":"std.image","content":img}, with the raw value
 * also kept in img.
 */
package com.tordavia.android.activities.chat.pim;

public class ImgMessage extends JSONMessage {

  public String img;

  public ImgMessage(String img) {
    super("std.image", img);
    this.img = img;
  }

  public String getImg() {
    return img;
  }
}
