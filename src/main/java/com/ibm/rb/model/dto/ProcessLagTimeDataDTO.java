/*
 * Converts a product-and-duration record between this editable form and its struct form, singly or
 * as arrays. A null product or an Integer.MIN_VALUE duration means the field is unset, and copyTo
 * writes only the fields that are set. createStruct builds a fresh struct and fills it through
 * copyTo.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessLagTimeData_struct;

public class ProcessLagTimeDataDTO extends AbstractDTO
{
	public ObjectIdentifierDTO	product		= null;

	/**
	 * A real duration of Integer.MIN_VALUE cannot be stored, because that value reads back as
	 * unset.
	 */
	public int					duration	= Integer.MIN_VALUE;

	public ProcessLagTimeDataDTO()
	{
	}

	public ProcessLagTimeDataDTO(brProcessLagTimeData_struct s)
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

	public int getDuration()
	{
		return duration;
	}

	public boolean hasDuration()
	{
		if (duration != Integer.MIN_VALUE)
			return true;
		else
			return false;
	}

	public void clearDuration()
	{
		duration = Integer.MIN_VALUE;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	/**
	 * Skips unset fields, so they keep whatever the target struct already holds.
	 */
	public void copyTo(brProcessLagTimeData_struct struct)
	{
		if (hasProduct())
			struct.product = getProduct().createStruct();
		if (hasDuration())
			struct.duration = getDuration();
	}

	public void initFrom(brProcessLagTimeData_struct struct)
	{
		if (struct == null)
			return;
		// Always creates a new wrapper, so the product counts as set after this call.
		setProduct(new ObjectIdentifierDTO(struct.product));
		setDuration(struct.duration);
	}

	public brProcessLagTimeData_struct createStruct()
	{
		brProcessLagTimeData_struct s = new brProcessLagTimeData_struct();
		copyTo(s);
		return s;
	}

	public static brProcessLagTimeData_struct[] createStructArray(ProcessLagTimeDataDTO[] dataArray)
	{
		brProcessLagTimeData_struct[] array = new brProcessLagTimeData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ProcessLagTimeDataDTO[] createArray(brProcessLagTimeData_struct[] array)
	{
		// A null input gives null rather than an empty array; an empty input gives an empty array.
		if (array == null)
			return null;

		ProcessLagTimeDataDTO[] dataArray = new ProcessLagTimeDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProcessLagTimeDataDTO(array[i]);
		}
		return dataArray;
	}
}
