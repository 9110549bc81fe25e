/*
 * Converts a product-group-and-limit record between this editable form and its struct form, singly
 * or as arrays. A null product group or an Integer.MIN_VALUE limit marks the field as unset.
 * copyTo writes only the set fields, and initFrom fills both fields from a struct.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessLimitDataByProductGroup_struct;

public class ProcessLimitDataByProductGroupDTO extends AbstractDTO
{
	public ObjectIdentifierDTO	productGroup	= null;

	/**
	 * Holds Integer.MIN_VALUE until a limit is set; hasLimit compares against that value.
	 */
	public int					limit			= Integer.MIN_VALUE;

	public ProcessLimitDataByProductGroupDTO()
	{
	}

	public ProcessLimitDataByProductGroupDTO(brProcessLimitDataByProductGroup_struct s)
	{
		initFrom(s);
	}

	public ObjectIdentifierDTO getProductGroup()
	{
		return productGroup;
	}

	public boolean hasProductGroup()
	{
		if (productGroup != null)
			return true;
		else
			return false;
	}

	public void clearProductGroup()
	{
		productGroup = null;
	}

	public void setProductGroup(ObjectIdentifierDTO productGroup)
	{
		this.productGroup = productGroup;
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
	 * Writes a field only when its has method is true; for example, setLimit(10) followed by
	 * createStruct gives a struct with limit 10, while a cleared limit is left at the struct's own
	 * value.
	 */
	public void copyTo(brProcessLimitDataByProductGroup_struct struct)
	{
		if (hasProductGroup())
			struct.productGroup = getProductGroup().createStruct();
		if (hasLimit())
			struct.limit = getLimit();
	}

	public void initFrom(brProcessLimitDataByProductGroup_struct struct)
	{
		if (struct == null)
			return;
		// The new wrapper is never null, so hasProductGroup returns true after a non-null struct
		// has been read.
		setProductGroup(new ObjectIdentifierDTO(struct.productGroup));
		setLimit(struct.limit);
	}

	public brProcessLimitDataByProductGroup_struct createStruct()
	{
		brProcessLimitDataByProductGroup_struct s = new brProcessLimitDataByProductGroup_struct();
		copyTo(s);
		return s;
	}

	public static brProcessLimitDataByProductGroup_struct[] createStructArray(ProcessLimitDataByProductGroupDTO[] dataArray)
	{
		// Fails on a null array or a null element, because each element's createStruct is called.
		brProcessLimitDataByProductGroup_struct[] array = new brProcessLimitDataByProductGroup_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ProcessLimitDataByProductGroupDTO[] createArray(brProcessLimitDataByProductGroup_struct[] array)
	{
		if (array == null)
			return null;

		ProcessLimitDataByProductGroupDTO[] dataArray = new ProcessLimitDataByProductGroupDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProcessLimitDataByProductGroupDTO(array[i]);
		}
		return dataArray;
	}
}
