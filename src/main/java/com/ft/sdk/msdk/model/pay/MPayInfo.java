/*
 * Holds the order, product, server, role and party values for one payment as plain mutable fields
 * with getters and setters, and can write most of them to the log. No setter checks its input, so
 * any value, null included, is stored as given. String fields with no initializer start as null.
 * The dext, role and party strings start empty, so an unset one of those logs as an empty value
 * rather than "null".
 */
package com.ft.sdk.msdk.model.pay;

import com.ft.sdk.msdk.utils.LogUtil;

public class MPayInfo {
		/**
		 * 订单id
		 */
		private String doid;
		 /**
		 * 商品名
		 */
		private String productName;
		/**
		 * 区服id
		 */
		private String dsid;
		/**
		 * 区服名
		 */
		private String dsname;
		/**
		 * Starts empty rather than null, so showStringLog prints nothing after "dext=" when it was
		 * never set.
		 */
		private String dext = "";
		/**
		 * 角色id
		 */
		private String drid;
		/**
		 * 角色名
		 */
		private String drname;
		/**
		 * 角色等级
		 */
		private int drlevel;
		/**
		 * 单价
		 */
		private float dmoney;
		/**
		 * moid and ext are left out of showStringLog, so they never show up in that log output.
		 */
		private String moid;
		private String ext;
		private String product_id;

		/**
		 * An int, so it reads 0 until setProductNum is called; drlevel behaves the same, and
		 * dmoney starts at 0.0.
		 */
		private int product_amount;

		private String product_desc;

		/**
		 * These five strings start empty, but their setters accept null and will replace the empty
		 * default with it.
		 */
		private String role_type = "";
		/**
		 * 性别
		 */
		private String role_gender = "";
		/**
		 * 帮派id
		 */
		private String sociaty_id = "";
		/**
		 * 帮派名
		 */
		private String sociaty_name = "";
		/**
		* 帮派等级
		 */
		private String sociaty_rank = "";

		public MPayInfo() {
			super();
		}


		public String getDoid() {
			return doid;
		}

		public void setDoid(String doid) {
			this.doid = doid;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getDsid() {
			return dsid;
		}

		public void setDsid(String dsid) {
			this.dsid = dsid;
		}

		public String getDsname() {
			return dsname;
		}

		public void setDsname(String dsname) {
			this.dsname = dsname;
		}

		public String getDext() {
			return dext;
		}

		public void setDext(String dext) {
			this.dext = dext;
		}

		public String getDrid() {
			return drid;
		}

		public void setDrid(String drid) {
			this.drid = drid;
		}

		public String getDrname() {
			return drname;
		}

		public void setDrname(String drname) {
			this.drname = drname;
		}

		public int getDrlevel() {
			return drlevel;
		}

		public void setDrlevel(int drlevel) {
			this.drlevel = drlevel;
		}

		public float getDmoney() {
			return dmoney;
		}

		public void setDmoney(float dmoney) {
			this.dmoney = dmoney;
		}

		public String getMoid() {
			return moid;
		}

		public void setMoid(String moid) {
			this.moid = moid;
		}

		public String getExt() {
			return ext;
		}

		public void setExt(String ext) {
			this.ext = ext;
		}

		public String getProductId() {
			return product_id;
		}

		public void setProductId(String productId) {
			this.product_id = productId;
		}

		/**
		 * Accessor names differ from the fields they back: ProductNum uses product_amount,
		 * ProductId uses product_id, and the Party methods below use the sociaty_ fields.
		 */
		public int getProductNum() {
			return product_amount;
		}

		public void setProductNum(int productNum) {
			this.product_amount = productNum;
		}

		public String getProductDesc() {
			return product_desc;
		}

		public void setProductDesc(String productDesc) {
			this.product_desc = productDesc;
		}

		public String getRoleType() {
			return role_type;
		}

		public void setRoleType(String roleType) {
			this.role_type = roleType;
		}

		public String getRoleGender() {
			return role_gender;
		}

		public void setRoleGender(String roleGender) {
			this.role_gender = roleGender;
		}

		public String getPartyId() {
			return sociaty_id;
		}

		public void setPartyId(String partyId) {
			this.sociaty_id = partyId;
		}

		public String getPartyName() {
			return sociaty_name;
		}

		public void setPartyName(String partyName) {
			this.sociaty_name = partyName;
		}

		public String getPartyRank() {
			return sociaty_rank;
		}

		public void setPartyRank(String partyRank) {
			this.sociaty_rank = partyRank;
		}

		/**
		 * Builds one multi-line string with a "name=value" pair per line in field order and writes
		 * it in a single warning-level call. Null fields print as "null", and a dmoney of 6 prints
		 * as 6.0.
		 */
		public void showStringLog(){
			
			LogUtil.w("  doid="+doid
							+"\n  productname="+productName
							+"\n  dsid="+dsid
							+"\n  dsname="+dsname
							+"\n  dext="+dext
							+"\n  drid="+drid
							+"\n  drname="+drname
							+"\n  drlevel="+drlevel
							+"\n  dmoney="+dmoney
							+"\n  product_id="+product_id
							+"\n  product_amount="+product_amount
							+"\n  product_desc="+product_desc
							+"\n  role_type="+role_type
							+"\n  role_gender="+role_gender
							+"\n  sociaty_id="+sociaty_id
							+"\n  sociaty_name="+sociaty_name
							+"\n  sociaty_rank="+sociaty_rank+"\n");
		}


}
