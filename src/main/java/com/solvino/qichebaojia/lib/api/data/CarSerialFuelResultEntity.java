/*
 * Serializable group of cars that share fuel figures. It holds a group name, battery capacity and
 * range, a car count, a price, fuel, electricity and official fuel values, a user fuel count and
 * the cars in the group. Getters and setters pass the fields through unchanged.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarSerialFuelResultEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int batteryCapacity;
	private int batteryRange;
	private int carCount;
	/**
	 * electricity, fuel and ministryFuel are boxed Float, so each can be null when absent, and
	 * unboxing a null one into a float throws NullPointerException. price and withFuel are
	 * primitives and read 0 instead.
	 */
	private Float electricity;
	private Float fuel;
	private String groupName;
	private boolean isElectric;
	private Float ministryFuel;
	private float price;
	private int userFuelCount;
	private float withFuel;
	/**
	 * The members of this group, stored by reference; the list is null until set.
	 */
	private List<CarSimple2GroupEntity> cars;
	
	public int getBatteryCapacity() {
		return batteryCapacity;
	}
	public void setBatteryCapacity(int batteryCapacity) {
		this.batteryCapacity = batteryCapacity;
	}
	public int getBatteryRange() {
		return batteryRange;
	}
	public void setBatteryRange(int batteryRange) {
		this.batteryRange = batteryRange;
	}
	public int getCarCount() {
		return carCount;
	}
	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}
	public Float getElectricity() {
		return electricity;
	}
	public void setElectricity(Float electricity) {
		this.electricity = electricity;
	}
	public Float getFuel() {
		return fuel;
	}
	public void setFuel(Float fuel) {
		this.fuel = fuel;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * The only reader of isElectric, paired with setIsElectric.
	 */
	public boolean getIsElectric() {
		return isElectric;
	}
	public void setIsElectric(boolean isElectric) {
		this.isElectric = isElectric;
	}
	public Float getMinistryFuel() {
		return ministryFuel;
	}
	public void setMinistryFuel(Float ministryFuel) {
		this.ministryFuel = ministryFuel;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getUserFuelCount() {
		return userFuelCount;
	}
	public void setUserFuelCount(int userFuelCount) {
		this.userFuelCount = userFuelCount;
	}
	public float getWithFuel() {
		return withFuel;
	}
	public void setWithFuel(float withFuel) {
		this.withFuel = withFuel;
	}
	public List<CarSimple2GroupEntity> getCars() {
		return cars;
	}
	public void setCars(List<CarSimple2GroupEntity> cars) {
		this.cars = cars;
	}
}
