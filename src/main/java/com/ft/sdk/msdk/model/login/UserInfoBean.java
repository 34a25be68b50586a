/*
 * Plain holder for account details; only vname, uname and pwd have accessors, while platform and
 * isVisitor are package-private fields reachable only inside com.ft.sdk.msdk.model.login.
 */
package com.ft.sdk.msdk.model.login;

public class UserInfoBean {
	/**
	 * 游客账号
	 */
	String vname;
	/**
	 * 普通帐号
	 */
	String uname;
	/**
	 * 密码
	 */
	String pwd;
	/**
	 * 帐号类型
	 */
	String platform;
	/**
	 * 是否是游客帐号
	 */
	boolean isVisitor;


	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	/**
	 * Prints all five fields, pwd included, and shows a null field as the text null.
	 */
	@Override
	public String toString() {
		return "UserInfoBean [vname=" + vname + ", uname=" + uname + ", pwd=" + pwd + ", platform=" + platform
				+ ", isVisitor=" + isVisitor + "]";
	}

}
