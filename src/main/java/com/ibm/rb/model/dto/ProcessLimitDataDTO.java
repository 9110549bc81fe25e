/*
 * Converts a product-and-limit record between this editable form and its struct form, singly or as
 * arrays. A null product or an Integer.MIN_VALUE limit marks the field as unset, and copyTo writes
 * only the set fields. createArray and createStructArray convert each element in order.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessLimitData_struct;

public class ProcessLimitDataDTO extends AbstractDTO
{
	public ObjectIdentifierDTO	product	= null;

	/**
	 * Integer.MIN_VALUE is the unset marker tested by hasLimit.
	 */
	public int					limit	= Integer.MIN_VALUE;

	public ProcessLimitDataDTO()
	{
	}

	public ProcessLimitDataDTO(brProcessLimitData_struct s)
	{
		initFrom(s);
	}

	public ObjectIdentifierDTO getProduct()
	{
		return product;
	}

	public boolean hasProduct()
	{
		if (product != null)
			return true;
		else
			return false;
	}

	public void clearProduct()
	{
		product = null;
	}

	public void setProduct(ObjectIdentifierDTO product)
	{
		this.product = product;
	}

	public int getLimit()
	{
		return limit;
	}

	public boolean hasLimit()
	{
		if (limit != Integer.MIN_VALUE)
			return true;
		else
			return false;
	}

	public void clearLimit()
	{
		limit = Integer.MIN_VALUE;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	/**
	 * Skips unset fields, so the target struct keeps its own values for them.
	 */
	public void copyTo(brProcessLimitData_struct struct)
	{
		if (hasProduct())
			struct.product = getProduct().createStruct();
		if (hasLimit())
			struct.limit = getLimit();
	}

	public void initFrom(brProcessLimitData_struct struct)
	{
		if (struct == null)
			return;
		// The new wrapper is never null, so the product counts as set after this call.
		setProduct(new ObjectIdentifierDTO(struct.product));
		setLimit(struct.limit);
	}

	public brProcessLimitData_struct createStruct()
	{
		brProcessLimitData_struct s = new brProcessLimitData_struct();
		copyTo(s);
		return s;
	}

	public static brProcessLimitData_struct[] createStructArray(ProcessLimitDataDTO[] dataArray)
	{
		brProcessLimitData_struct[] array = new brProcessLimitData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ProcessLimitDataDTO[] createArray(brProcessLimitData_struct[] array)
	{
		// Returns null for a null input; an empty input gives an empty array.
		if (array == null)
			return null;

		ProcessLimitDataDTO[] dataArray = new ProcessLimitDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProcessLimitDataDTO(array[i]);
		}
		return dataArray;
	}
}
