/*
 * Holds a logged-in user's profile for both kinds of account. Personal fields (name, sex, card,
 * phone) and enterprise fields (deputy, businessCode, regNum and the dept* codes) live side by
 * side, and which ones are filled depends on userType. Every property is a mutable field with a
 * plain getter and setter.
 */
package com.ixreto.business.login.entity;

/**
 * 用户信息
 */
public class UserDto {

	private String id;
	/**
	 * Nothing here limits this to 1 or 2; an unset value stays 0.
	 */
	private int userType; // 1个人 2企业
	private String userName; // 登录名
	private String name; // 姓名
	/**
	 * An unset value stays 0, which this mapping reads as female.
	 */
	private int sex; // 0女 1男
	private String card; // 证件号
	private String phone; // 手机
	private String tel; // 电话
	/**
	 * The accessors keep the capitalised spelling, getEMail and setEMail, which code that derives
	 * property names from accessors must match.
	 */
	private String EMail;
	private String address;
	private String post; // 邮编
	private String deputy; // 法人代表
	private String businessCode; // 营业执照号
	private String regNum; // 注册号
	private String deptType; // 单位类型
	private String deptCode; // 组织机构代码
	private String deptState; // 单位状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEMail() {
		return EMail;
	}

	public void setEMail(String EMail) {
		this.EMail = EMail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getDeputy() {
		return deputy;
	}

	public void setDeputy(String deputy) {
		this.deputy = deputy;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getRegNum() {
		return regNum;
	}

	public void setRegNum(String regNum) {
		this.regNum = regNum;
	}

	public String getDeptType() {
		return deptType;
	}

	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptState() {
		return deptState;
	}

	public void setDeptState(String deptState) {
		this.deptState = deptState;
	}
}
