/*
 * Holds an effective date-time and a parameter string, each null when unset, and converts them to
 * and from brEffectiveControlData_struct. initFrom copies both fields in and copyTo writes back
 * only the non-null ones. createStruct and the array helpers reuse those steps.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brEffectiveControlData_struct;

public class EffectiveControlDataDTO extends AbstractDTO {
	public String effectiveDateTime = null;
	public String parameter = null;
	
	public EffectiveControlDataDTO() {
	}
	
	public EffectiveControlDataDTO(brEffectiveControlData_struct s) {
		this.initFrom(s);
	}
	
	/**
	 * The date-time is a plain string; no parsing or format check happens here.
	 */
	public String getEffectiveDateTime() {
		return this.effectiveDateTime;
	}
	
	public boolean hasEffectiveDateTime() {
		if (this.effectiveDateTime != null) { return true; }
		return false;
	}
	
	public void clearEffectiveDateTime() {
		this.effectiveDateTime = null;
	}
	
	public void setEffectiveDateTime(String effectiveDateTime) {
		this.effectiveDateTime = effectiveDateTime;
	}
	
	public String getParameter() {
		return this.parameter;
	}
	
	public boolean hasParameter() {
		if (this.parameter != null) { return true; }
		return false;
	}
	
	public void clearParameter() {
		this.parameter = null;
	}
	
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	
	/**
	 * A field left null is skipped, so the target struct keeps its previous value for it.
	 */
	public void copyTo(brEffectiveControlData_struct struct) {
		if (this.hasEffectiveDateTime()) { struct.effectiveDateTime = this.getEffectiveDateTime(); }
		if (this.hasParameter()) { struct.parameter = this.getParameter(); }
	}
	
	public void initFrom(brEffectiveControlData_struct struct) {
		if (struct == null) { return; }
		this.setEffectiveDateTime(struct.effectiveDateTime);
		this.setParameter(struct.parameter);
	}
		
	public brEffectiveControlData_struct createStruct() {
		var s = new brEffectiveControlData_struct();
		this.copyTo(s);
		return s;
	}

	public static brEffectiveControlData_struct[] createStructArray(
			EffectiveControlDataDTO[] dataArray) {
		// dataArray and each of its elements must be non-null, or a NullPointerException is
		// raised.
		var array = new brEffectiveControlData_struct[dataArray.length];
		for (var i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}
	
	public static EffectiveControlDataDTO[] createArray(
			brEffectiveControlData_struct[] array) {
		// Null input gives null output. A null element becomes a DTO with both fields null.
		if (array == null) { return null; }
		var dataArray = new EffectiveControlDataDTO[array.length];
		for (var i = 0; i < dataArray.length; i++) {
			dataArray[i] = new EffectiveControlDataDTO(array[i]);
		}
		return dataArray;
	}
}
