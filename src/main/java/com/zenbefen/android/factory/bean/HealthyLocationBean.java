/*
 * Holds one location fix as double latitude and longitude plus string time, address and region
 * names, with plain accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 定位结果
 */
public class HealthyLocationBean implements Serializable {
	private String time;
	/**
	 * Coordinates default to 0.0 when unset, the same as a real point at 0,0, so a missing fix
	 * cannot be detected from these values alone.
	 */
	private double latitude;
	private double longitude;
	private String address;
	/**
	 * Province, city and district are kept apart from address; nothing here derives one from the
	 * other.
	 */
	private String province;
	private String city;
	private String district;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
