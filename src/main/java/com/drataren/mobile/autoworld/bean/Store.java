package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

/** 店铺 */
public class Store implements Serializable {
	private static final long serialVersionUID = 1L;

	private String storeId;
	private String id;
	private String shopId;
	private String name;
	private String logoUrl;
	private String imgUrl;
	private String address;
	private String description;
	private String sellCount;
	/** "经度,纬度" */
	private String location;
	/** 逗号分隔 */
	private String phone;
	/** "HH:mm-HH:mm" */
	private String shopHours;
	private List<ProductsEntity> products;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getId() {
		return id;
	}

	public String getShopId() {
		return shopId;
	}

	public String getName() {
		return name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAddress() {
		return address;
	}

	public String getDescription() {
		return description;
	}

	public String getSellCount() {
		return sellCount;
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

	public List<ProductsEntity> getProducts() {
		return products;
	}

	public static class ProductsEntity implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		/** "0"元 "1"折 */
		private String type;
		private String price;
		private String localPrice;
		private String description;
		private String sellCount;

		public String getId() {
			return id;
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

		public String getDescription() {
			return description;
		}

		public String getSellCount() {
			return sellCount;
		}

	}
}
