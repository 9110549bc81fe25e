/*
 * Carries a buffer category and a capacity between a brBufferResourceData_struct and a mutable
 * object that tracks, field by field, whether a value is set. Null marks an unset category and
 * Integer.MIN_VALUE an unset capacity. initFrom fills both fields from a struct, and copyTo writes
 * back only the set ones. createStruct and the array helpers are built on that pair.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brBufferResourceData_struct;

public class BufferResourceDataDTO extends AbstractDTO {

	public String bufferCategory = null;
	/**
	 * Integer.MIN_VALUE is the unset marker, so a capacity of exactly that value reads back as
	 * absent and copyTo skips it.
	 */
	public int capacity = Integer.MIN_VALUE;

	public BufferResourceDataDTO() {
	}

	public BufferResourceDataDTO(brBufferResourceData_struct in) {
		this.initFrom(in);
	}

	public String getBufferCategory() {
		return this.bufferCategory;
	}

	public boolean hasBufferCategory() {
		return (this.bufferCategory != null);
	}

	public void clearBufferCategory() {
		this.bufferCategory = null;
	}

	public void setBufferCategory(String in) {
		this.bufferCategory = in;
	}

	public int getCapacity() {
		return this.capacity;
	}

	public boolean hasCapacity() {
		return (this.capacity != Integer.MIN_VALUE);
	}

	public void clearCapacity() {
		this.capacity = Integer.MIN_VALUE;
	}

	public void setCapacity(int in) {
		this.capacity = in;
	}

	/**
	 * Unset fields are not written, so out keeps whatever it already held for them.
	 */
	public void copyTo(brBufferResourceData_struct out) {

		if (this.hasBufferCategory()) {
			out.bufferCategory = this.getBufferCategory();
		}

		if (this.hasCapacity()) {
			out.capacity = this.getCapacity();
		}

	}

	public void initFrom(brBufferResourceData_struct in) {

		if (in == null) {
			return;
		}

		this.setBufferCategory(in.bufferCategory);

		this.setCapacity(in.capacity);

	}

	public brBufferResourceData_struct createStruct() {
		brBufferResourceData_struct out = new brBufferResourceData_struct();
		this.copyTo(out);
		return out;
	}

	/**
	 * in and every element must be non-null, since each element's createStruct is called; an empty
	 * array gives an empty result.
	 */
	public static brBufferResourceData_struct[] createStructArray(BufferResourceDataDTO[] in) {
		brBufferResourceData_struct[] out = new brBufferResourceData_struct[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[i].createStruct();
		}
		return out;
	}

	public static BufferResourceDataDTO[] createArray(brBufferResourceData_struct[] in) {
		if (in == null) {
			return null;
		}
		BufferResourceDataDTO[] out = new BufferResourceDataDTO[in.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = new BufferResourceDataDTO(in[i]);
		}
		return out;
	}

}
