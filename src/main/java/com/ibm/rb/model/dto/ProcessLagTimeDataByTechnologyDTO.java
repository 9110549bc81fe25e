/*
 * Converts one technology-and-duration record between this editable form and its struct form, one
 * at a time or as arrays. Unset fields are marked by sentinels: null for the technology and
 * Integer.MIN_VALUE for the duration. The has methods test these sentinels, and copyTo and
 * createStruct rely on them to decide which fields to write.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessLagTimeDataByTechnology_struct;

public class ProcessLagTimeDataByTechnologyDTO extends AbstractDTO
{
	public ObjectIdentifierDTO	technology			= null;

	/**
	 * Integer.MIN_VALUE is the unset marker, so setDuration(Integer.MIN_VALUE) acts like
	 * clearDuration and that value can never be passed to a struct.
	 */
	public int					duration			= Integer.MIN_VALUE;

	public ProcessLagTimeDataByTechnologyDTO()
	{
	}

	public ProcessLagTimeDataByTechnologyDTO(brProcessLagTimeDataByTechnology_struct s)
	{
		initFrom(s);
	}

	public ObjectIdentifierDTO getTechnology()
	{
		return technology;
	}

	public boolean hasTechnology()
	{
		if (technology != null)
			return true;
		else
			return false;
	}

	public void clearTechnology()
	{
		technology = null;
	}

	public void setTechnology(ObjectIdentifierDTO technology)
	{
		this.technology = technology;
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
	 * Writes only the fields that are set and leaves the others untouched; for example, after
	 * clearDuration a struct whose duration is 5 still holds 5.
	 */
	public void copyTo(brProcessLagTimeDataByTechnology_struct struct)
	{
		if (hasTechnology())
			struct.technology = getTechnology().createStruct();
		if (hasDuration())
			struct.duration = getDuration();
	}

	public void initFrom(brProcessLagTimeDataByTechnology_struct struct)
	{
		if (struct == null)
			return;
		// Always wraps the technology in a new object, so hasTechnology is true after reading any
		// non-null struct.
		setTechnology(new ObjectIdentifierDTO(struct.technology));
		setDuration(struct.duration);
	}

	public brProcessLagTimeDataByTechnology_struct createStruct()
	{
		brProcessLagTimeDataByTechnology_struct s = new brProcessLagTimeDataByTechnology_struct();
		copyTo(s);
		return s;
	}

	public static brProcessLagTimeDataByTechnology_struct[] createStructArray(ProcessLagTimeDataByTechnologyDTO[] dataArray)
	{
		// The array and each of its elements must be non-null; the result has the same length and
		// order.
		brProcessLagTimeDataByTechnology_struct[] array = new brProcessLagTimeDataByTechnology_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ProcessLagTimeDataByTechnologyDTO[] createArray(brProcessLagTimeDataByTechnology_struct[] array)
	{
		if (array == null)
			return null;

		ProcessLagTimeDataByTechnologyDTO[] dataArray = new ProcessLagTimeDataByTechnologyDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProcessLagTimeDataByTechnologyDTO(array[i]);
		}
		return dataArray;
	}
}
