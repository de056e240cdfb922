package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 用户 */
public class UserBean implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String userId;
	/** 登录名 */
	private String userName;
	/** 密码(本地) */
	private String password;
	/** 手机号 */
	private String phone;
	/** 昵称 */
	private String nickName;
	/** 头像 */
	private String headUrl;
	/** 签名 */
	private String sign;
	/** 性别 "0"男 "1"女 */
	private String sex;
	/** 年龄 */
	private String age;
	/** 省 */
	private String province;
	/** 市 */
	private String city;
	/** 车品牌 */
	private String carType;
	/** 车型 */
	private String carModel;
	/** 车牌号 */
	private String plateNumber;
	/** 行驶证图片 */
	private String driving_img_url;
	/** 积分 */
	private int credit;
	/** 订单数 */
	private int orderCount;
	/** 粉丝数 */
	private int followCount;
	/** 关注的人数 */
	private int attentCount;
	/** 关注的俱乐部数 */
	private int attentClubCount;
	/** 留言数 */
	private int userMessageCount;
	/** 加入的俱乐部数 */
	private int clubCount;
	/** 创建的俱乐部数 */
	private int createClubCount;
	/** 是否已关注 >0已关注 */
	private int attentStatus;
	/** 商户标记, null表示不是商户 */
	private String isStore;
	/** 车辆图片 "u1;u2;u3;" */
	private String car_img_url;
	/** 认证状态 0未认证 1审核中 2已认证 */
	private int isCertificated;
	/** 是否显示徽章 0/1 */
	private int showBadge;
	/** 是否盟主(本地) */
	private boolean owner;
	/** 三张车辆图片(网址或本地路径)，由car_img_url拆出 */
	private String[] car_img_load;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getDriving_img_url() {
		return driving_img_url;
	}

	public void setDriving_img_url(String driving_img_url) {
		this.driving_img_url = driving_img_url;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getAttentCount() {
		return attentCount;
	}

	public void setAttentCount(int attentCount) {
		this.attentCount = attentCount;
	}

	public int getAttentClubCount() {
		return attentClubCount;
	}

	public void setAttentClubCount(int attentClubCount) {
		this.attentClubCount = attentClubCount;
	}

	public int getUserMessageCount() {
		return userMessageCount;
	}

	public int getClubCount() {
		return clubCount;
	}

	public int getCreateClubCount() {
		return createClubCount;
	}

	public int getAttentStatus() {
		return attentStatus;
	}

	public void setAttentStatus(int attentStatus) {
		this.attentStatus = attentStatus;
	}

	public String getIsStore() {
		return isStore;
	}

	public String getCar_img_url() {
		return car_img_url;
	}

	public void setCar_img_url(String car_img_url) {
		this.car_img_url = car_img_url;
		car_img_load = null;
	}

	/** 固定3格，空格为null；返回同一数组，可直接改写 */
	public String[] getCar_img_load() {
		if (car_img_load == null) {
			car_img_load = new String[3];
			if (car_img_url != null) {
				String[] urls = car_img_url.split(";");
				for (int i = 0; i < urls.length && i < 3; i++) {
					car_img_load[i] = urls[i].trim().length() == 0 ? null : urls[i].trim();
				}
			}
		}
		return car_img_load;
	}

	public int getIsCertificatedCode() {
		return isCertificated;
	}

	public boolean getIsCertificated() {
		return isCertificated == 2;
	}

	public void setIsCertificated(int isCertificated) {
		this.isCertificated = isCertificated;
	}

	public boolean getShowBadge() {
		return showBadge != 0;
	}

	public String getShowBadgeNumber() {
		return String.valueOf(showBadge);
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		UserBean u = (UserBean) super.clone();
		if (car_img_load != null) {
			u.car_img_load = car_img_load.clone();
		}
		return u;
	}

}
