package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDCSpecItemData_struct;

/**
 * DTO for brDCSpecItemData_struct.
 */
public class DCSpecItemDataDTO extends AbstractDTO {

	/** Data item name */
	public String dcItemName = null;

	/** Whether upper limit of screening specification must be checked */
	public int screenUpperLimitCheckRequiredFlag = -1;

	/** Upper limit of screening specification */
	public double screenUpperLimit = Double.NaN;

	/** List of action IDs to be done if screening specification upper limit is exceeded */
	public String[] screenUpperLimitActionIds = null;

	/** Whether lower limit of screening specification must be checked */
	public int screenLowerLimitCheckRequiredFlag = -1;

	/** Lower limit of screening specification */
	public double screenLowerLimit = Double.NaN;

	/** List of action IDs to be done if screening specification lower limit is exceeded */
	public String[] screenLowerLimitActionIds = null;

	/** Whether upper limit of spec spec item must be checked */
	public int specUpperLimitCheckRequiredFlag = -1;

	/** Upper limit of spec spec item */
	public double specUpperLimit = Double.NaN;

	/** List of action IDs to be done if spec spec upper limit is exceeded */
	public String[] specUpperLimitActionIds = null;

	/** List of action IDs to be done if spec spec lower limit is exceeded */
	public String[] specLowerLimitActionIds = null;

	/** Whether lower limit of spec spec item must be checked. 1: yes 0: no */
	public int specLowerLimitCheckRequiredFlag = -1;

	/** Lower limit of spec spec item */
	public double specLowerLimit = Double.NaN;

	/** Whether upper limit of control specification must be checked. 1: yes 0: no */
	public int controlUpperLimitCheckRequiredFlag = -1;

	/** Upper limit of control specification */
	public double controlUpperLimit = Double.NaN;

	/** List of action IDs to be done if control specification upper limit is exceeded */
	public String[] controlUpperLimitActionIds = null;

	/** List of action IDs to be done if control specification lower limit is exceeded */
	public String[] controlLowerLimitActionIds = null;

	/** Whether lower limit of control specification must be checked. 1: yes 0: no */
	public int controlLowerLimitCheckRequiredFlag = -1;

	/** Lower limit of control specification */
	public double controlLowerLimit = Double.NaN;

	/** Target value of data item */
	public double targetValue = Double.NaN;

	/**
	 * Default constructor.
	 */
	public DCSpecItemDataDTO() {
	}

	/**
	 * Constructor with brDCSpecItemData_struct parameter.
	 */
	public DCSpecItemDataDTO(brDCSpecItemData_struct struct) {
		// A null struct leaves every field at its unset marker: null for the name and the
		// action-id arrays, -1 for the flags and NaN for the limits and target value.
		initFrom(struct);
	}

	/**
	 * Returns if {@link #dcItemName} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasDcItemName() {
		if (this.dcItemName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #dcItemName}.
	 */
	public void clearDcItemName() {
		this.dcItemName = null;
	}

	/**
	 * Sets value of {@link #dcItemName}.
	 */
	public void setDcItemName(String dcItemName) {
		this.dcItemName = dcItemName;
	}

	/**
	 * Gets value of {@link #dcItemName}.
	 */
	public String getDcItemName() {
		return this.dcItemName;
	}

	/**
	 * Returns if {@link #screenUpperLimitCheckRequiredFlag} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasScreenUpperLimitCheckRequiredFlag() {
		// Check-required flags have three states: -1 is unset, 1 is true and 0 is false. Only -1
		// counts as not set, so a flag set to false still reports as set here.
		if (this.screenUpperLimitCheckRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #screenUpperLimitCheckRequiredFlag}.
	 */
	public void clearScreenUpperLimitCheckRequiredFlag() {
		// Clearing is the only way back to -1, because the setter always stores 1 or 0.
		this.screenUpperLimitCheckRequiredFlag = -1;
	}

	/**
	 * Sets value of {@link #screenUpperLimitCheckRequiredFlag}.
	 */
	public void setScreenUpperLimitCheckRequiredFlag(boolean screenUpperLimitCheckRequiredFlag) {
		// The boolean is stored as 1 or 0. For example,
		// setScreenUpperLimitCheckRequiredFlag(false) gives has() true and get() false, while
		// after clear() has() is false and get() is still false.
		this.screenUpperLimitCheckRequiredFlag = screenUpperLimitCheckRequiredFlag ? 1 : 0;
	}

	/**
	 * Gets value of {@link #screenUpperLimitCheckRequiredFlag}.
	 */
	public boolean getScreenUpperLimitCheckRequiredFlag() {
		// Unset (-1) and false (0) both read as false here, so call the matching has method when
		// the two must be told apart.
		if (this.screenUpperLimitCheckRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if {@link #screenUpperLimit} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasScreenUpperLimit() {
		// NaN marks an unset limit. Passing NaN to the setter is therefore the same as clearing
		// it: has() turns false and copyTo skips the field. A real NaN limit cannot be carried
		// through this DTO.
		return !Double.isNaN(this.screenUpperLimit);
	}

	/**
	 * Clears value of {@link #screenUpperLimit}.
	 */
	public void clearScreenUpperLimit() {
		this.screenUpperLimit = Double.NaN;
	}

	/**
	 * Sets value of {@link #screenUpperLimit}.
	 */
	public void setScreenUpperLimit(double screenUpperLimit) {
		this.screenUpperLimit = screenUpperLimit;
	}

	/**
	 * Gets value of {@link #screenUpperLimit}.
	 */
	public double getScreenUpperLimit() {
		return this.screenUpperLimit;
	}

	/**
	 * Returns if {@link #screenUpperLimitActionIds} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasScreenUpperLimitActionIds() {
		// An empty array is a set value here; only null counts as unset.
		if (this.screenUpperLimitActionIds != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #screenUpperLimitActionIds}.
	 */
	public void clearScreenUpperLimitActionIds() {
		this.screenUpperLimitActionIds = null;
	}

	/**
	 * Sets value of {@link #screenUpperLimitActionIds}.
	 */
	public void setScreenUpperLimitActionIds(String[] screenUpperLimitActionIds) {
		// The array reference is stored, not copied. Later changes to the caller's array show
		// through this DTO and through any struct filled by copyTo.
		this.screenUpperLimitActionIds = screenUpperLimitActionIds;
	}

	/**
	 * Gets value of {@link #screenUpperLimitActionIds}.
	 */
	public String[] getScreenUpperLimitActionIds() {
		return this.screenUpperLimitActionIds;
	}

	/**
	 * Returns if {@link #screenLowerLimitCheckRequiredFlag} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasScreenLowerLimitCheckRequiredFlag() {
		if (this.screenLowerLimitCheckRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #screenLowerLimitCheckRequiredFlag}.
	 */
	public void clearScreenLowerLimitCheckRequiredFlag() {
		this.screenLowerLimitCheckRequiredFlag = -1;
	}

	/**
	 * Sets value of {@link #screenLowerLimitCheckRequiredFlag}.
	 */
	public void setScreenLowerLimitCheckRequiredFlag(boolean screenLowerLimitCheckRequiredFlag) {
		this.screenLowerLimitCheckRequiredFlag = screenLowerLimitCheckRequiredFlag ? 1 : 0;
	}

	/**
	 * Gets value of {@link #screenLowerLimitCheckRequiredFlag}.
	 */
	public boolean getScreenLowerLimitCheckRequiredFlag() {
		if (this.screenLowerLimitCheckRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if {@link #screenLowerLimit} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasScreenLowerLimit() {
		return !Double.isNaN(this.screenLowerLimit);
	}

	/**
	 * Clears value of {@link #screenLowerLimit}.
	 */
	public void clearScreenLowerLimit() {
		this.screenLowerLimit = Double.NaN;
	}

	/**
	 * Sets value of {@link #screenLowerLimit}.
	 */
	public void setScreenLowerLimit(double screenLowerLimit) {
		this.screenLowerLimit = screenLowerLimit;
	}

	/**
	 * Gets value of {@link #screenLowerLimit}.
	 */
	public double getScreenLowerLimit() {
		return this.screenLowerLimit;
	}

	/**
	 * Returns if {@link #screenLowerLimitActionIds} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasScreenLowerLimitActionIds() {
		if (this.screenLowerLimitActionIds != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #screenLowerLimitActionIds}.
	 */
	public void clearScreenLowerLimitActionIds() {
		this.screenLowerLimitActionIds = null;
	}

	/**
	 * Sets value of {@link #screenLowerLimitActionIds}.
	 */
	public void setScreenLowerLimitActionIds(String[] screenLowerLimitActionIds) {
		this.screenLowerLimitActionIds = screenLowerLimitActionIds;
	}

	/**
	 * Gets value of {@link #screenLowerLimitActionIds}.
	 */
	public String[] getScreenLowerLimitActionIds() {
		return this.screenLowerLimitActionIds;
	}

	/**
	 * Returns if {@link #specUpperLimitCheckRequiredFlag} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasSpecUpperLimitCheckRequiredFlag() {
		if (this.specUpperLimitCheckRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #specUpperLimitCheckRequiredFlag}.
	 */
	public void clearSpecUpperLimitCheckRequiredFlag() {
		this.specUpperLimitCheckRequiredFlag = -1;
	}

	/**
	 * Sets value of {@link #specUpperLimitCheckRequiredFlag}.
	 */
	public void setSpecUpperLimitCheckRequiredFlag(boolean specUpperLimitCheckRequiredFlag) {
		this.specUpperLimitCheckRequiredFlag = specUpperLimitCheckRequiredFlag ? 1 : 0;
	}

	/**
	 * Gets value of {@link #specUpperLimitCheckRequiredFlag}.
	 */
	public boolean getSpecUpperLimitCheckRequiredFlag() {
		if (this.specUpperLimitCheckRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if {@link #specUpperLimit} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasSpecUpperLimit() {
		return !Double.isNaN(this.specUpperLimit);
	}

	/**
	 * Clears value of {@link #specUpperLimit}.
	 */
	public void clearSpecUpperLimit() {
		this.specUpperLimit = Double.NaN;
	}

	/**
	 * Sets value of {@link #specUpperLimit}.
	 */
	public void setSpecUpperLimit(double specUpperLimit) {
		this.specUpperLimit = specUpperLimit;
	}

	/**
	 * Gets value of {@link #specUpperLimit}.
	 */
	public double getSpecUpperLimit() {
		return this.specUpperLimit;
	}

	/**
	 * Returns if {@link #specUpperLimitActionIds} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasSpecUpperLimitActionIds() {
		if (this.specUpperLimitActionIds != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #specUpperLimitActionIds}.
	 */
	public void clearSpecUpperLimitActionIds() {
		this.specUpperLimitActionIds = null;
	}

	/**
	 * Sets value of {@link #specUpperLimitActionIds}.
	 */
	public void setSpecUpperLimitActionIds(String[] specUpperLimitActionIds) {
		this.specUpperLimitActionIds = specUpperLimitActionIds;
	}

	/**
	 * Gets value of {@link #specUpperLimitActionIds}.
	 */
	public String[] getSpecUpperLimitActionIds() {
		return this.specUpperLimitActionIds;
	}

	/**
	 * Returns if {@link #specLowerLimitActionIds} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasSpecLowerLimitActionIds() {
		if (this.specLowerLimitActionIds != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #specLowerLimitActionIds}.
	 */
	public void clearSpecLowerLimitActionIds() {
		this.specLowerLimitActionIds = null;
	}

	/**
	 * Sets value of {@link #specLowerLimitActionIds}.
	 */
	public void setSpecLowerLimitActionIds(String[] specLowerLimitActionIds) {
		this.specLowerLimitActionIds = specLowerLimitActionIds;
	}

	/**
	 * Gets value of {@link #specLowerLimitActionIds}.
	 */
	public String[] getSpecLowerLimitActionIds() {
		return this.specLowerLimitActionIds;
	}

	/**
	 * Returns if {@link #specLowerLimitCheckRequiredFlag} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasSpecLowerLimitCheckRequiredFlag() {
		if (this.specLowerLimitCheckRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #specLowerLimitCheckRequiredFlag}.
	 */
	public void clearSpecLowerLimitCheckRequiredFlag() {
		this.specLowerLimitCheckRequiredFlag = -1;
	}

	/**
	 * Sets value of {@link #specLowerLimitCheckRequiredFlag}.
	 */
	public void setSpecLowerLimitCheckRequiredFlag(boolean specLowerLimitCheckRequiredFlag) {
		this.specLowerLimitCheckRequiredFlag = specLowerLimitCheckRequiredFlag ? 1 : 0;
	}

	/**
	 * Gets value of {@link #specLowerLimitCheckRequiredFlag}.
	 */
	public boolean getSpecLowerLimitCheckRequiredFlag() {
		if (this.specLowerLimitCheckRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if {@link #specLowerLimit} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasSpecLowerLimit() {
		return !Double.isNaN(this.specLowerLimit);
	}

	/**
	 * Clears value of {@link #specLowerLimit}.
	 */
	public void clearSpecLowerLimit() {
		this.specLowerLimit = Double.NaN;
	}

	/**
	 * Sets value of {@link #specLowerLimit}.
	 */
	public void setSpecLowerLimit(double specLowerLimit) {
		this.specLowerLimit = specLowerLimit;
	}

	/**
	 * Gets value of {@link #specLowerLimit}.
	 */
	public double getSpecLowerLimit() {
		return this.specLowerLimit;
	}

	/**
	 * Returns if {@link #controlUpperLimitCheckRequiredFlag} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasControlUpperLimitCheckRequiredFlag() {
		if (this.controlUpperLimitCheckRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #controlUpperLimitCheckRequiredFlag}.
	 */
	public void clearControlUpperLimitCheckRequiredFlag() {
		this.controlUpperLimitCheckRequiredFlag = -1;
	}

	/**
	 * Sets value of {@link #controlUpperLimitCheckRequiredFlag}.
	 */
	public void setControlUpperLimitCheckRequiredFlag(boolean controlUpperLimitCheckRequiredFlag) {
		this.controlUpperLimitCheckRequiredFlag = controlUpperLimitCheckRequiredFlag ? 1 : 0;
	}

	/**
	 * Gets value of {@link #controlUpperLimitCheckRequiredFlag}.
	 */
	public boolean getControlUpperLimitCheckRequiredFlag() {
		if (this.controlUpperLimitCheckRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if {@link #controlUpperLimit} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasControlUpperLimit() {
		return !Double.isNaN(this.controlUpperLimit);
	}

	/**
	 * Clears value of {@link #controlUpperLimit}.
	 */
	public void clearControlUpperLimit() {
		this.controlUpperLimit = Double.NaN;
	}

	/**
	 * Sets value of {@link #controlUpperLimit}.
	 */
	public void setControlUpperLimit(double controlUpperLimit) {
		this.controlUpperLimit = controlUpperLimit;
	}

	/**
	 * Gets value of {@link #controlUpperLimit}.
	 */
	public double getControlUpperLimit() {
		return this.controlUpperLimit;
	}

	/**
	 * Returns if {@link #controlUpperLimitActionIds} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasControlUpperLimitActionIds() {
		if (this.controlUpperLimitActionIds != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #controlUpperLimitActionIds}.
	 */
	public void clearControlUpperLimitActionIds() {
		this.controlUpperLimitActionIds = null;
	}

	/**
	 * Sets value of {@link #controlUpperLimitActionIds}.
	 */
	public void setControlUpperLimitActionIds(String[] controlUpperLimitActionIds) {
		this.controlUpperLimitActionIds = controlUpperLimitActionIds;
	}

	/**
	 * Gets value of {@link #controlUpperLimitActionIds}.
	 */
	public String[] getControlUpperLimitActionIds() {
		return this.controlUpperLimitActionIds;
	}

	/**
	 * Returns if {@link #controlLowerLimitActionIds} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasControlLowerLimitActionIds() {
		if (this.controlLowerLimitActionIds != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #controlLowerLimitActionIds}.
	 */
	public void clearControlLowerLimitActionIds() {
		this.controlLowerLimitActionIds = null;
	}

	/**
	 * Sets value of {@link #controlLowerLimitActionIds}.
	 */
	public void setControlLowerLimitActionIds(String[] controlLowerLimitActionIds) {
		this.controlLowerLimitActionIds = controlLowerLimitActionIds;
	}

	/**
	 * Gets value of {@link #controlLowerLimitActionIds}.
	 */
	public String[] getControlLowerLimitActionIds() {
		return this.controlLowerLimitActionIds;
	}

	/**
	 * Returns if {@link #controlLowerLimitCheckRequiredFlag} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasControlLowerLimitCheckRequiredFlag() {
		if (this.controlLowerLimitCheckRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #controlLowerLimitCheckRequiredFlag}.
	 */
	public void clearControlLowerLimitCheckRequiredFlag() {
		this.controlLowerLimitCheckRequiredFlag = -1;
	}

	/**
	 * Sets value of {@link #controlLowerLimitCheckRequiredFlag}.
	 */
	public void setControlLowerLimitCheckRequiredFlag(boolean controlLowerLimitCheckRequiredFlag) {
		this.controlLowerLimitCheckRequiredFlag = controlLowerLimitCheckRequiredFlag ? 1 : 0;
	}

	/**
	 * Gets value of {@link #controlLowerLimitCheckRequiredFlag}.
	 */
	public boolean getControlLowerLimitCheckRequiredFlag() {
		if (this.controlLowerLimitCheckRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if {@link #controlLowerLimit} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasControlLowerLimit() {
		return !Double.isNaN(this.controlLowerLimit);
	}

	/**
	 * Clears value of {@link #controlLowerLimit}.
	 */
	public void clearControlLowerLimit() {
		this.controlLowerLimit = Double.NaN;
	}

	/**
	 * Sets value of {@link #controlLowerLimit}.
	 */
	public void setControlLowerLimit(double controlLowerLimit) {
		this.controlLowerLimit = controlLowerLimit;
	}

	/**
	 * Gets value of {@link #controlLowerLimit}.
	 */
	public double getControlLowerLimit() {
		return this.controlLowerLimit;
	}

	/**
	 * Returns if {@link #targetValue} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasTargetValue() {
		return !Double.isNaN(this.targetValue);
	}

	/**
	 * Clears value of {@link #targetValue}.
	 */
	public void clearTargetValue() {
		this.targetValue = Double.NaN;
	}

	/**
	 * Sets value of {@link #targetValue}.
	 */
	public void setTargetValue(double targetValue) {
		this.targetValue = targetValue;
	}

	/**
	 * Gets value of {@link #targetValue}.
	 */
	public double getTargetValue() {
		return this.targetValue;
	}

	/**
	 * Copy instance's data to brDCSpecItemData_struct's members.
	 */
	public void copyTo(brDCSpecItemData_struct struct) {
		// Only fields that are set are written. Unset fields leave whatever value the struct
		// already holds, so copying into an existing struct merges rather than replaces. The
		// struct must be non-null when any field is set. If nothing is set, no field is touched
		// and a null struct raises no error.
		if (hasDcItemName())
			struct.dcItemName = getDcItemName();
		// The int flag becomes a boolean, 1 giving true and 0 giving false. A flag at -1 is
		// skipped, so the struct keeps its own value.
		if (hasScreenUpperLimitCheckRequiredFlag())
			struct.screenUpperLimitCheckRequiredFlag = getScreenUpperLimitCheckRequiredFlag();
		// A NaN limit is skipped, so the struct's existing limit stays as it was.
		if (hasScreenUpperLimit())
			struct.screenUpperLimit = getScreenUpperLimit();
		// Action-id arrays are handed over by reference, so the struct and this DTO share one
		// array.
		if (hasScreenUpperLimitActionIds())
			struct.screenUpperLimitActionIds = getScreenUpperLimitActionIds();
		if (hasScreenLowerLimitCheckRequiredFlag())
			struct.screenLowerLimitCheckRequiredFlag = getScreenLowerLimitCheckRequiredFlag();
		if (hasScreenLowerLimit())
			struct.screenLowerLimit = getScreenLowerLimit();
		if (hasScreenLowerLimitActionIds())
			struct.screenLowerLimitActionIds = getScreenLowerLimitActionIds();
		if (hasSpecUpperLimitCheckRequiredFlag())
			struct.specUpperLimitCheckRequiredFlag = getSpecUpperLimitCheckRequiredFlag();
		if (hasSpecUpperLimit())
			struct.specUpperLimit = getSpecUpperLimit();
		if (hasSpecUpperLimitActionIds())
			struct.specUpperLimitActionIds = getSpecUpperLimitActionIds();
		if (hasSpecLowerLimitActionIds())
			struct.specLowerLimitActionIds = getSpecLowerLimitActionIds();
		if (hasSpecLowerLimitCheckRequiredFlag())
			struct.specLowerLimitCheckRequiredFlag = getSpecLowerLimitCheckRequiredFlag();
		if (hasSpecLowerLimit())
			struct.specLowerLimit = getSpecLowerLimit();
		if (hasControlUpperLimitCheckRequiredFlag())
			struct.controlUpperLimitCheckRequiredFlag = getControlUpperLimitCheckRequiredFlag();
		if (hasControlUpperLimit())
			struct.controlUpperLimit = getControlUpperLimit();
		if (hasControlUpperLimitActionIds())
			struct.controlUpperLimitActionIds = getControlUpperLimitActionIds();
		if (hasControlLowerLimitActionIds())
			struct.controlLowerLimitActionIds = getControlLowerLimitActionIds();
		if (hasControlLowerLimitCheckRequiredFlag())
			struct.controlLowerLimitCheckRequiredFlag = getControlLowerLimitCheckRequiredFlag();
		if (hasControlLowerLimit())
			struct.controlLowerLimit = getControlLowerLimit();
		if (hasTargetValue())
			struct.targetValue = getTargetValue();
	}

	/**
	 * Init instance's data from brDCSpecItemData_struct's members.
	 */
	public void initFrom(final brDCSpecItemData_struct struct) {
		// With a null struct this is a no-op and the current field values stay unchanged.
		if (struct == null)
			return;

		// A null name in the struct leaves the name unset.
		setDcItemName(struct.dcItemName);
		// The struct's flags go through the boolean setters, so after this call every flag is 0 or
		// 1. The flag has methods then all return true, even for flags that were never meaningful
		// in the source.
		setScreenUpperLimitCheckRequiredFlag(struct.screenUpperLimitCheckRequiredFlag);
		// A NaN limit in the struct arrives as unset and will not be written back by copyTo.
		setScreenUpperLimit(struct.screenUpperLimit);
		// A null action-id array in the struct leaves the field unset. A non-null one is shared
		// with the struct, not copied.
		setScreenUpperLimitActionIds(struct.screenUpperLimitActionIds);
		setScreenLowerLimitCheckRequiredFlag(struct.screenLowerLimitCheckRequiredFlag);
		setScreenLowerLimit(struct.screenLowerLimit);
		setScreenLowerLimitActionIds(struct.screenLowerLimitActionIds);
		setSpecUpperLimitCheckRequiredFlag(struct.specUpperLimitCheckRequiredFlag);
		setSpecUpperLimit(struct.specUpperLimit);
		setSpecUpperLimitActionIds(struct.specUpperLimitActionIds);
		setSpecLowerLimitActionIds(struct.specLowerLimitActionIds);
		setSpecLowerLimitCheckRequiredFlag(struct.specLowerLimitCheckRequiredFlag);
		setSpecLowerLimit(struct.specLowerLimit);
		setControlUpperLimitCheckRequiredFlag(struct.controlUpperLimitCheckRequiredFlag);
		setControlUpperLimit(struct.controlUpperLimit);
		setControlUpperLimitActionIds(struct.controlUpperLimitActionIds);
		setControlLowerLimitActionIds(struct.controlLowerLimitActionIds);
		setControlLowerLimitCheckRequiredFlag(struct.controlLowerLimitCheckRequiredFlag);
		setControlLowerLimit(struct.controlLowerLimit);
		setTargetValue(struct.targetValue);
	}

	/**
	 * Create new brDCSpecItemData_struct and copy instance's data to new struct.
	 */
	public brDCSpecItemData_struct createStruct() {
		// Unset fields keep whatever values the new struct's constructor gives them.
		brDCSpecItemData_struct struct = new brDCSpecItemData_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * Create and return an array of brDCSpecItemData_struct based on <code>dataArray</code>.
	 * @param dataArray array of class to be converted to brDCSpecItemData_struct[].
	 * @return array of brDCSpecItemData_struct, never <code>null</code>.
	 */
	public static brDCSpecItemData_struct[] createStructArray(DCSpecItemDataDTO[] dataArray) {
		// dataArray must be non-null and must hold no null elements, or a NullPointerException is
		// thrown. An empty input gives an empty result.
		brDCSpecItemData_struct[] brDCSpecItemDataArray = new brDCSpecItemData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			brDCSpecItemDataArray[i] = dataArray[i].createStruct();
		}
		return brDCSpecItemDataArray;
	}

	/**
	 * Create and return an array of class based on <code>array</code>.
	 * @param array array of brDCSpecItemData_struct to be converted to class.
	 * @return array of class, <code>null</code> if <code>array</code> is <code>null</code>.
	 */
	public static DCSpecItemDataDTO[] createArray(brDCSpecItemData_struct[] array) {
		// A null input gives null, which keeps dcSpecItems unset when
		// DCSpecificationInfoDTO.initFrom passes it through.
		if (array == null)
			return null;

		DCSpecItemDataDTO[] dataArray = new DCSpecItemDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			// A null element goes through the constructor's null path and becomes an all-unset
			// DTO, not null. For example, {s, null} gives two DTOs, the second with every field
			// unset. The result therefore never holds null entries and can be passed to
			// createStructArray.
			dataArray[i] = new DCSpecItemDataDTO(array[i]);
		}
		return dataArray;
	}
}
