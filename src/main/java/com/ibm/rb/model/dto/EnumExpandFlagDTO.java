/*
 * Wraps the int value of a brEnumExpandFlag enum so it can be cloned and serialized, and rebuilds
 * the enum with from_int when needed. The array helpers convert element by element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brEnumExpandFlag;

import java.io.Serializable;

public class EnumExpandFlagDTO implements Cloneable, Serializable {
	public int value;
	
	/**
	 * With a null argument, value stays 0. createStruct then returns whatever
	 * brEnumExpandFlag.from_int yields for 0.
	 */
	public EnumExpandFlagDTO(brEnumExpandFlag s) {
		this.initFrom(s);
	}
	
	public void initFrom(brEnumExpandFlag struct) {
		if (struct == null) { return; }
		this.value = struct.value();
	}
		
	public brEnumExpandFlag createStruct() {
		return brEnumExpandFlag.from_int(this.value);
	}

	public static brEnumExpandFlag[] createStructArray(
			EnumExpandFlagDTO[] dataArray) {
		var array = new brEnumExpandFlag[dataArray.length];
		for (var i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}
	
	public static EnumExpandFlagDTO[] createArray(
			brEnumExpandFlag[] array) {
		if (array == null) { return null; }
		var dataArray = new EnumExpandFlagDTO[array.length];
		for (var i = 0; i < dataArray.length; i++) {
			dataArray[i] = new EnumExpandFlagDTO(array[i]);
		}
		return dataArray;
	}
}
