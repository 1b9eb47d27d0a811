/*
 * Turns a ShareLinkToken message into an app-side share-link record and moves it between Android
 * components as a Parcelable. The message constructor copies scalar values through getters. It
 * also converts each ShareLinkTokenUse in the uses array into a VisitorMemberDto, giving one list
 * entry per use in array order. writeToParcel and the Parcel constructor must keep one shared
 * order for the fifteen fields they carry.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse;

import java.util.ArrayList;
import java.util.List;

public class ShareLinkTokenDto implements Parcelable {

	public long appid;
	public long created;
	public int family_id;
	public long id;
	public int people_number;
	public String rights;//设备权限
	public String token;//访客连接产生的token
	public int type;
	public String url;
	public long use_expire;
	public long user_id;
	/**
	 * Filled by the message constructor with one VisitorMemberDto per use, in the same order as
	 * the uses array.
	 */
	public List<VisitorMemberDto> users;
	public long token_expire_at;
	public String title;
	public long useEndTime;
	public String mobile;
	public int object_type;

	/**
	 * Copies each getter into its field. rights is not read here and stays null until setRights is
	 * called.
	 */
	public ShareLinkTokenDto(ShareLinkToken shareLinkToken) {
		this.created = shareLinkToken.getCreated();
		this.id = shareLinkToken.getId();
		this.family_id = shareLinkToken.getFamilyId();
		this.appid = shareLinkToken.getAppid();
		this.user_id = shareLinkToken.getUserId();
		this.token = shareLinkToken.getToken();
		this.use_expire = shareLinkToken.getUseExpire();
		this.mobile = shareLinkToken.getMobile();
		this.people_number = shareLinkToken.getPeopleNumber();
		this.type = shareLinkToken.getType();
		this.object_type = shareLinkToken.getObjectType();
		this.token_expire_at = shareLinkToken.getTokenExpireAt();
		this.url = shareLinkToken.getUrl();
		this.title = shareLinkToken.getTitle();
		// An empty uses array gives an empty list rather than null. A null array would throw at
		// the length check before any entry is built.
		List<VisitorMemberDto> shareLinkTokenUses = new ArrayList<>();
		for (int i = 0; i < shareLinkToken.uses.length; i++) {
			ShareLinkTokenUse[] uses = shareLinkToken.uses;
			VisitorMemberDto dto = new VisitorMemberDto(uses[i]);
			shareLinkTokenUses.add(dto);
		}
		this.users = shareLinkTokenUses;
		this.useEndTime = shareLinkToken.getUseEndTime();

	}

	public long getAppid() {
		return appid;
	}

	public long getCreated() {
		return created;
	}

	public int getFamily_id() {
		return family_id;
	}

	public long getId() {
		return id;
	}

	public int getPeople_number() {
		return people_number;
	}

	public String getRights() {
		return rights;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public long getUse_expire() {
		return use_expire;
	}

	public long getUser_id() {
		return user_id;
	}

	public List<VisitorMemberDto> getUsers() {
		return users;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setFamily_id(int family_id) {
		this.family_id = family_id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPeople_number(int people_number) {
		this.people_number = people_number;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUse_expire(long use_expire) {
		this.use_expire = use_expire;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUsers(List<VisitorMemberDto> users) {
		this.users = users;
	}

	public String getMobile() {
		return this.mobile;
	}

	public long getToken_expire_at() {
		return token_expire_at;
	}

	public String getTitle() {
		return title;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setToken_expire_at(long token_expire_at) {
		this.token_expire_at = token_expire_at;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Reads the fifteen fields in exactly writeToParcel's order. Longs and ints must line up by
	 * position, because any mismatch shifts every later value without an error.
	 */
	public ShareLinkTokenDto(Parcel in) {
		created = in.readLong();
		id = in.readLong();
		family_id = in.readInt();
		appid = in.readLong();
		user_id = in.readLong();
		token = in.readString();
		use_expire = in.readLong();
		mobile = in.readString();
		people_number = in.readInt();
		type = in.readInt();
		object_type = in.readInt();
		token_expire_at = in.readLong();
		url = in.readString();
		title = in.readString();
		useEndTime = in.readLong();
	}

	public int getObject_type() {
		return object_type;
	}

	public long getUseEndTime() {
		return useEndTime;
	}

	public void setObject_type(int object_type) {
		this.object_type = object_type;
	}

	public void setUseEndTime(long useEndTime) {
		this.useEndTime = useEndTime;
	}

	/**
	 * Lets Android rebuild instances from a parcel through the Parcel constructor, and size arrays
	 * of them.
	 */
	public static final Creator<ShareLinkTokenDto> CREATOR = new Creator<ShareLinkTokenDto>() {
		@Override
		public ShareLinkTokenDto createFromParcel(Parcel in) {
			return new ShareLinkTokenDto(in);
		}

		@Override
		public ShareLinkTokenDto[] newArray(int size) {
			return new ShareLinkTokenDto[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order defines the parcel layout. When adding a field, write it here and read it at the
	 * same position in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(created);
		dest.writeLong(id);
		dest.writeInt(family_id);
		dest.writeLong(appid);
		dest.writeLong(user_id);
		dest.writeString(token);
		dest.writeLong(use_expire);
		dest.writeString(mobile);
		dest.writeInt(people_number);
		dest.writeInt(type);
		dest.writeInt(object_type);
		dest.writeLong(token_expire_at);
		dest.writeString(url);
		dest.writeString(title);
		dest.writeLong(useEndTime);
	}
}
