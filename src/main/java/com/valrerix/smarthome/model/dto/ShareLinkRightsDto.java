/*
 * Plain holder for one share-link rights entry: an id, a room id, share and sub type codes, and a
 * sub id. All are ints that default to 0 when unset. The underscored field names are kept as they
 * are in the getter and setter names.
 */
package com.valrerix.smarthome.model.dto;

public class ShareLinkRightsDto {
	public int id;
	public int roomId;
	public int share_type;
	public int sub_id;
	public int sub_type;

	public int getId() {
		return id;
	}
	public int getRoomId() {
		return roomId;
	}
	public int getShare_type() {
		return share_type;
	}
	public int getSub_id() {
		return sub_id;
	}
	public int getSub_type() {
		return sub_type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setShare_type(int share_type) {
		this.share_type = share_type;
	}
	public void setSub_id(int sub_id) {
		this.sub_id = sub_id;
	}
	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}
}
