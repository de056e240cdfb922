package com.drataren.mobile.autoworld.bean;

/** 产品 */
public class ProductBean {
	private String id;
	private String storeId;
	private String storeName;
	private String storeImg;
	private String description;
	private String address;
	private String sellCount;
	/** "0"元 其它为折 */
	private String type;
	private String price;
	private String localPrice;
	private String orderId;
	/** "经度,纬度" */
	private String location;
	/** 逗号分隔 */
	private String phone;
	/** "HH:mm-HH:mm" */
	private String shopHours;
	private String serviceContent;
	private String appointmentTitle;
	private String appointmentPrompt;

	public String getId() {
		return id;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreImg() {
		return storeImg;
	}

	public String getDescription() {
		return description;
	}

	public String getAddress() {
		return address;
	}

	public String getSellCount() {
		return sellCount;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getLocalPrice() {
		return localPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getLocation() {
		return location;
	}

	public String getPhone() {
		return phone;
	}

	public String getShopHours() {
		return shopHours;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public String getAppointmentTitle() {
		return appointmentTitle;
	}

	public String getAppointmentPrompt() {
		return appointmentPrompt;
	}

}
