/*
 * Holds a location search result: total, size and status ints plus a list of ContentsEntity hits.
 * Each hit carries an address split into province, city and district, plus a title, tags, a store
 * id, a distance, a weight and a list of Double coordinates. The outer class has one constructor,
 * and it takes all four values, so there is no no-argument way to build it. The setters can change
 * any value later. The nested entity has only the default constructor and is filled through its
 * setters.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用来返回位置信息
 */
public class LBSentity implements Serializable {
	/**
	 * Keeps the contents list by reference, so later changes made by the caller show up through
	 * getContents.
	 */
	public LBSentity(int total, int size, List<ContentsEntity> contents,
			int status) {
		super();
		this.total = total;
		this.size = size;
		this.contents = contents;
		this.status = status;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setContents(List<ContentsEntity> contents) {
		this.contents = contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTotal() {
		return this.total;
	}

	public int getSize() {
		return this.size;
	}

	public List<ContentsEntity> getContents() {
		return this.contents;
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * These fields come after the methods; Java allows that, and the constructor above writes
	 * them.
	 */
	private int total;
	/**
	 * Kept apart from total and not tied to contents.size(); nothing here checks that the three
	 * agree.
	 */
	private int size;
	private List<ContentsEntity> contents;
	private int status;

	/**
	 * Static, so hits can be created without an LBSentity, one per entry in contents.
	 */
	public static class ContentsEntity implements Serializable{

		private String address;
		/**
		 * Kept as an int, so any value above 2147483647 can't be held.
		 */
		private int create_time;
		/**
		 * An int, so a fractional distance can't be stored here.
		 */
		private int distance;
		private String city;
		private int modify_time;
		private int weight;
		private String storeId;
		private String title;
		private int type;

		/**
		 * One String, so several tags stay in whatever joined form the source gave.
		 */
		private String tags;
		private int uid;
		private String province;
		private int coord_type;
		private String district;
		private int geotable_id;
		/**
		 * The coordinates list is stored as given, with no check on its length or on the order of
		 * its values.
		 */
		private List<Double> location;

		/**
		 * Prints every field, with location in List form such as [1.5, 2.5].
		 */
		@Override
		public String toString() {
			return "ContentsEntity [address=" + address + ", create_time="
					+ create_time + ", distance=" + distance + ", city="
					+ city + ", modify_time=" + modify_time + ", weight="
					+ weight + ", storeId=" + storeId + ", title=" + title
					+ ", type=" + type + ", tags=" + tags + ", uid=" + uid
					+ ", province=" + province + ", coord_type=" + coord_type
					+ ", district=" + district + ", geotable_id=" + geotable_id
					+ ", location=" + location + "]";
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * The underscore names carry over into the accessors, so the JavaBean property is
		 * create_time, not createTime.
		 */
		public void setCreate_time(int create_time) {
			this.create_time = create_time;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setModify_time(int modify_time) {
			this.modify_time = modify_time;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setCoord_type(int coord_type) {
			this.coord_type = coord_type;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setGeotable_id(int geotable_id) {
			this.geotable_id = geotable_id;
		}

		public void setLocation(List<Double> location) {
			this.location = location;
		}

		public String getAddress() {
			return this.address;
		}

		public int getCreate_time() {
			return this.create_time;
		}

		public int getDistance() {
			return this.distance;
		}

		public String getCity() {
			return this.city;
		}

		public int getModify_time() {
			return this.modify_time;
		}

		public int getWeight() {
			return this.weight;
		}

		public String getStoreId() {
			return this.storeId;
		}

		public String getTitle() {
			return this.title;
		}

		public int getType() {
			return this.type;
		}

		public String getTags() {
			return this.tags;
		}

		public int getUid() {
			return this.uid;
		}

		public String getProvince() {
			return this.province;
		}

		public int getCoord_type() {
			return this.coord_type;
		}

		public String getDistrict() {
			return this.district;
		}

		public int getGeotable_id() {
			return this.geotable_id;
		}

		public List<Double> getLocation() {
			return this.location;
		}

	}

}
