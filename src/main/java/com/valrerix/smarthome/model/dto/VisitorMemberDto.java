/*
 * Converts one ShareLinkTokenUse into an app-side visitor record. ShareLinkTokenDto builds one of
 * these for each use in its token's uses array. The constructor copies ten values by getter, and
 * the rest of the class is plain getters and setters.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse;

public class VisitorMemberDto {

	public long created;
	public long end_time;
	public int family_id;
	public long id;
	public String mobile;
	public String token;
	public long user_id;
	public String title;
	public String url;
	public int status;
	public String name;

	/**
	 * Requires a non-null use. Times, id and user_id come in as longs, and family_id and status as
	 * ints.
	 */
	public VisitorMemberDto(ShareLinkTokenUse shareLinkTokenUse) {
		this.created = shareLinkTokenUse.getCreated();
		this.end_time = shareLinkTokenUse.getEndTime();
		this.family_id = shareLinkTokenUse.getFamilyId();
		this.id = shareLinkTokenUse.getId();
		this.mobile = shareLinkTokenUse.getMobile();
		this.token = shareLinkTokenUse.getToken();
		this.user_id = shareLinkTokenUse.getUserId();
		this.title = shareLinkTokenUse.getTitle();
		this.status = shareLinkTokenUse.getStatus();
		this.name = shareLinkTokenUse.getName();
	}

	public long getCreated() {
		return created;
	}

	public long getEnd_time() {
		return end_time;
	}

	public int getFamily_id() {
		return family_id;
	}

	public long getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getToken() {
		return token;
	}

	public String getUrl() {
		return url;
	}

	public long getUser_id() {
		return user_id;
	}

	/**
	 * Takes an int that is widened into the long field, so this setter can only store values
	 * within int range. The constructor path keeps the full long.
	 */
	public void setCreated(int created) {
		this.created = created;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setFamily_id(int family_id) {
		this.family_id = family_id;
	}

	/**
	 * Like setCreated, this setter takes an int and widens it into the long id.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
