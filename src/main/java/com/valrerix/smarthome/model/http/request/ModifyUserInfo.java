/*
 * Carries an access token plus the profile values to change (name, birth, gender, email, nick,
 * sign info) and a new and an old password, as a JSON request body. Each accessor only reads or
 * assigns one public field, so the caller fills just the values it wants to send.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class ModifyUserInfo {
	
	@SerializedName("access_token")
	public String accessToken;
	@SerializedName("name")
	public String name;
	/**
	 * A boxed Long, so birth may stay null, while the int softVersionCode always carries a number,
	 * 0 if unset.
	 */
	@SerializedName("birth")
	public Long birth;
	@SerializedName("gender")
	public String gender;
	@SerializedName("email")
	public String email;
	@SerializedName("nick")
	public String nick;
	@SerializedName("sign_info")
	public String signInfo;
	@SerializedName("password")
	public String password;
	/**
	 * old_passwd sits beside password, so one request can carry both the new and the current
	 * password.
	 */
	@SerializedName("old_passwd")
	public String oldPasswd;
	@SerializedName("soft_version_code")
	public int softVersionCode;
	
	public void setAccessToken(String str){
		this.accessToken = str;
	}
	
	public void setBirth(Long val){
		this.birth = val;
	}
	
	public void setGender(String str){
		this.gender = str;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getNick(){
		return this.nick;
	}
	
	public void setPassword(String str){
		this.password = str;
	}
	
	public void setSignInfo(String str){
		this.signInfo = str;
	}
	
	public String getSignInfo(){
		return this.signInfo;
	}
	
	public int getSoftVersionCode(){
		return this.softVersionCode;
	}
	
	public String getAccessToken(){
		return this.accessToken;
	}
	
	public void setEmail(String str){
		this.email = str;
	}
	
	public String getEmail(){
		return this.email;
	}
	
	public String getGender(){
		return this.gender;
	}
	
	public void setNick(String str){
		this.nick = str;
	}
	
	public void setOldPasswd(String str){
		this.oldPasswd = str;
	}
	
	public String getOldPasswd(){
		return this.oldPasswd;
	}
	
	public String getPassword(){
		return this.password;
	}
	
	public Long getBirth(){
		return this.birth;
	}
	
	public void setSoftVersionCode(int val){
		this.softVersionCode = val;
	}
	

	public void setAccess_token(String str){
		this.accessToken = str;
	}

	public void setOld_passwd(String str){
		this.oldPasswd = str;
	}

	public void setSoft_version_code(int code){
		this.softVersionCode = code;
	}
}
