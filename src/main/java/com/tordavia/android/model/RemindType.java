/*
 * Describes a reminder type as a Serializable bean. It holds an id, image, name, pet and
 * device-type links, custom markers and repeat settings. Accessors store and return values with no
 * checks.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class RemindType implements Serializable{

	/**
	 * Fixed serialVersionUID keeps earlier serialized instances readable while the field layout
	 * stays compatible. Changing it makes old streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
private String id;
private String img;
private String name;
private int withPet;
private String withDeviceType;
private int isCustom;
private int userCustomId;
private String repeat;
private String repeatOption;

public String getRepeatOption() {
	return repeatOption;
}
public void setRepeatOption(String repeatOption) {
	this.repeatOption = repeatOption;
}
public String getRepeat() {
	return repeat;
}
public void setRepeat(String repeat) {
	this.repeat = repeat;
}
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getImg() {
	return img;
}
public void setImg(String img) {
	this.img = img;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public int getWithPet() {
	return withPet;
}
public String getWithDeviceType() {
	return withDeviceType;
}
public void setWithDeviceType(String withDeviceType) {
	this.withDeviceType = withDeviceType;
}
public void setWithPet(int withPet) {
	this.withPet = withPet;
}
public int getIsCustom() {
    return isCustom;
}
public void setIsCustom(int isCustom) {
    this.isCustom = isCustom;
}
public int getUserCustomId() {
    return userCustomId;
}
public void setUserCustomId(int userCustomId) {
    this.userCustomId = userCustomId;
}
@Override
public String toString() {
	// repeat and repeatOption are not printed, so two instances that differ only in those fields
	// produce the same string.
	return "RemindType{" +
			"id='" + id + '\'' +
			", img='" + img + '\'' +
			", name='" + name + '\'' +
			", withPet=" + withPet +
			", withDeviceType='" + withDeviceType + '\'' +
			", isCustom=" + isCustom +
			", userCustomId=" + userCustomId +
			'}';
}
}
