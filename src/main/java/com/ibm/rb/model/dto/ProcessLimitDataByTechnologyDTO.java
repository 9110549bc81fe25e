/*
 * Converts a technology-and-limit record between this editable form and its struct form, singly or
 * as arrays. Unset fields are null for the technology and Integer.MIN_VALUE for the limit. copyTo
 * writes only the set fields into a struct, and initFrom reads both fields back from one.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessLimitDataByTechnology_struct;

public class ProcessLimitDataByTechnologyDTO extends AbstractDTO
{
	public ObjectIdentifierDTO	technology	= null;

	/**
	 * Integer.MIN_VALUE means no limit has been set, so that value cannot be carried as a real
	 * limit.
	 */
	public int					limit		= Integer.MIN_VALUE;

	public ProcessLimitDataByTechnologyDTO()
	{
	}

	public ProcessLimitDataByTechnologyDTO(brProcessLimitDataByTechnology_struct s)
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
	 * Leaves unset fields in the struct untouched; for example, a cleared limit with a set
	 * technology writes only the technology.
	 */
	public void copyTo(brProcessLimitDataByTechnology_struct struct)
	{
		if (hasTechnology())
			struct.technology = getTechnology().createStruct();
		if (hasLimit())
			struct.limit = getLimit();
	}

	/**
	 * A null struct leaves both fields as they were, rather than clearing them.
	 */
	public void initFrom(brProcessLimitDataByTechnology_struct struct)
	{
		if (struct == null)
			return;
		// Wrapping in a new object means the technology counts as set even when the struct's
		// technology field is empty.
		setTechnology(new ObjectIdentifierDTO(struct.technology));
		setLimit(struct.limit);
	}

	public brProcessLimitDataByTechnology_struct createStruct()
	{
		brProcessLimitDataByTechnology_struct s = new brProcessLimitDataByTechnology_struct();
		copyTo(s);
		return s;
	}

	public static brProcessLimitDataByTechnology_struct[] createStructArray(ProcessLimitDataByTechnologyDTO[] dataArray)
	{
		// Each entry is converted in order, so element i of the result matches element i of the
		// input.
		brProcessLimitDataByTechnology_struct[] array = new brProcessLimitDataByTechnology_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ProcessLimitDataByTechnologyDTO[] createArray(brProcessLimitDataByTechnology_struct[] array)
	{
		if (array == null)
			return null;

		ProcessLimitDataByTechnologyDTO[] dataArray = new ProcessLimitDataByTechnologyDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProcessLimitDataByTechnologyDTO(array[i]);
		}
		return dataArray;
	}
}
