/*
 * Holds the values carried by a share-token link: family id and name, the token, a type string and
 * a member type int. The family id field is named FamilyId with a capital F, so setFamilyId
 * assigns it without this-qualification. Unset strings stay null and unset ints stay 0.
 */
package com.valrerix.smarthome.model.dto;

public class ShareTokenUriParamDto {
	public int FamilyId;
	public String share_token;
	public String type;
	public String familyName;
	public int memberType;
	
	public int getFamilyId() {
		return FamilyId;
	}
	public String getFamilyName() {
		return familyName;
	}
	public int getMemberType() {
		return memberType;
	}
	public String getShare_token() {
		return share_token;
	}
	public String getType() {
		return type;
	}
	public void setFamilyId(int familyId) {
		FamilyId = familyId;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}
	public void setShare_token(String share_token) {
		this.share_token = share_token;
	}
	public void setType(String type) {
		this.type = type;
	}
}
