/*
 * Converts between brDCItemData_struct and a mutable object holding ten descriptive strings and a
 * history-required flag, each of which may be unset. Strings are unset when null, and the flag
 * uses -1 for unset and 0 or 1 for false or true. initFrom copies every struct field through the
 * setters, and copyTo writes only set fields, so a struct from createStruct keeps its own defaults
 * for unset fields. DCDefinitionInfoDTO uses createArray and createStructArray to convert whole
 * arrays of items.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDCItemData_struct;

public class DCItemDataDTO extends AbstractDTO {

	public String itemType = null;
	public String measurementType = null;
	public String dcItemName = null;
	public String waferPosition = null;
	public String sitePosition = null;
	public String dataType = null;
	public String unit = null;
	public String calculationType = null;
	public String calculationExpression = null;
	public String dcMode = null;
	/**
	 * Kept as an int so an absent flag can be told apart from false; the setter writes only 0 or
	 * 1, so -1 comes only from the initializer or clearHistoryRequiredFlag.
	 */
	public int historyRequiredFlag = -1;

	public DCItemDataDTO() {
	}

	public DCItemDataDTO(brDCItemData_struct in) {
		this.initFrom(in);
	}

	public String getItemType() {
		return this.itemType;
	}

	public boolean hasItemType() {
		return (this.itemType != null);
	}

	public void clearItemType() {
		this.itemType = null;
	}

	public void setItemType(String in) {
		this.itemType = in;
	}

	public String getMeasurementType() {
		return this.measurementType;
	}

	public boolean hasMeasurementType() {
		return (this.measurementType != null);
	}

	public void clearMeasurementType() {
		this.measurementType = null;
	}

	public void setMeasurementType(String in) {
		this.measurementType = in;
	}

	public String getDcItemName() {
		return this.dcItemName;
	}

	public boolean hasDcItemName() {
		return (this.dcItemName != null);
	}

	public void clearDcItemName() {
		this.dcItemName = null;
	}

	public void setDcItemName(String in) {
		this.dcItemName = in;
	}

	public String getWaferPosition() {
		return this.waferPosition;
	}

	public boolean hasWaferPosition() {
		return (this.waferPosition != null);
	}

	public void clearWaferPosition() {
		this.waferPosition = null;
	}

	public void setWaferPosition(String in) {
		this.waferPosition = in;
	}

	public String getSitePosition() {
		return this.sitePosition;
	}

	public boolean hasSitePosition() {
		return (this.sitePosition != null);
	}

	public void clearSitePosition() {
		this.sitePosition = null;
	}

	public void setSitePosition(String in) {
		this.sitePosition = in;
	}

	public String getDataType() {
		return this.dataType;
	}

	public boolean hasDataType() {
		return (this.dataType != null);
	}

	public void clearDataType() {
		this.dataType = null;
	}

	public void setDataType(String in) {
		this.dataType = in;
	}

	public String getUnit() {
		return this.unit;
	}

	public boolean hasUnit() {
		return (this.unit != null);
	}

	public void clearUnit() {
		this.unit = null;
	}

	public void setUnit(String in) {
		this.unit = in;
	}

	public String getCalculationType() {
		return this.calculationType;
	}

	public boolean hasCalculationType() {
		return (this.calculationType != null);
	}

	public void clearCalculationType() {
		this.calculationType = null;
	}

	public void setCalculationType(String in) {
		this.calculationType = in;
	}

	public String getCalculationExpression() {
		return this.calculationExpression;
	}

	public boolean hasCalculationExpression() {
		return (this.calculationExpression != null);
	}

	public void clearCalculationExpression() {
		this.calculationExpression = null;
	}

	public void setCalculationExpression(String in) {
		this.calculationExpression = in;
	}

	public String getDcMode() {
		return this.dcMode;
	}

	public boolean hasDcMode() {
		return (this.dcMode != null);
	}

	public void clearDcMode() {
		this.dcMode = null;
	}

	public void setDcMode(String in) {
		this.dcMode = in;
	}

	/**
	 * Unset (-1) and false (0) both return false; a new object returns false here and from
	 * hasHistoryRequiredFlag, so check has first.
	 */
	public boolean getHistoryRequiredFlag() {
		return (this.historyRequiredFlag == 1);
	}

	public boolean hasHistoryRequiredFlag() {
		return (this.historyRequiredFlag != -1);
	}

	public void clearHistoryRequiredFlag() {
		this.historyRequiredFlag = -1;
	}

	/**
	 * true stores 1 and false stores 0, so any call marks the flag as set.
	 */
	public void setHistoryRequiredFlag(boolean in) {
		this.historyRequiredFlag = in ? 1 : 0;
	}

	/**
	 * Works field by field; for example, with only dcItemName set to "A", out gets dcItemName "A"
	 * and its other ten fields keep their previous values.
	 */
	public void copyTo(brDCItemData_struct out) {

		if (this.hasItemType()) {
			out.itemType = this.getItemType();
		}

		if (this.hasMeasurementType()) {
			out.measurementType = this.getMeasurementType();
		}

		if (this.hasDcItemName()) {
			out.dcItemName = this.getDcItemName();
		}

		if (this.hasWaferPosition()) {
			out.waferPosition = this.getWaferPosition();
		}

		if (this.hasSitePosition()) {
			out.sitePosition = this.getSitePosition();
		}

		if (this.hasDataType()) {
			out.dataType = this.getDataType();
		}

		if (this.hasUnit()) {
			out.unit = this.getUnit();
		}

		if (this.hasCalculationType()) {
			out.calculationType = this.getCalculationType();
		}

		if (this.hasCalculationExpression()) {
			out.calculationExpression = this.getCalculationExpression();
		}

		if (this.hasDcMode()) {
			out.dcMode = this.getDcMode();
		}

		// The stored int is turned back into a boolean through getHistoryRequiredFlag, so 1
		// becomes true and 0 becomes false.
		if (this.hasHistoryRequiredFlag()) {
			out.historyRequiredFlag = this.getHistoryRequiredFlag();
		}

	}

	public void initFrom(brDCItemData_struct in) {

		// With a null struct every field stays as it was, so an object built from null has all
		// fields unset.
		if (in == null) {
			return;
		}

		this.setItemType(in.itemType);

		this.setMeasurementType(in.measurementType);

		this.setDcItemName(in.dcItemName);

		this.setWaferPosition(in.waferPosition);

		this.setSitePosition(in.sitePosition);

		this.setDataType(in.dataType);

		this.setUnit(in.unit);

		this.setCalculationType(in.calculationType);

		this.setCalculationExpression(in.calculationExpression);

		this.setDcMode(in.dcMode);

		// The struct's boolean always gives 0 or 1, so after initFrom the flag is always set,
		// while a string stays unset if the struct holds null.
		this.setHistoryRequiredFlag(in.historyRequiredFlag);

	}

	public brDCItemData_struct createStruct() {
		brDCItemData_struct out = new brDCItemData_struct();
		this.copyTo(out);
		return out;
	}

	/**
	 * in and every element must be non-null, since each element's createStruct is called.
	 */
	public static brDCItemData_struct[] createStructArray(DCItemDataDTO[] in) {
		brDCItemData_struct[] out = new brDCItemData_struct[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[i].createStruct();
		}
		return out;
	}

	/**
	 * Returns null for null input; a null element becomes a DTO with every field unset.
	 */
	public static DCItemDataDTO[] createArray(brDCItemData_struct[] in) {
		if (in == null) {
			return null;
		}
		DCItemDataDTO[] out = new DCItemDataDTO[in.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = new DCItemDataDTO(in[i]);
		}
		return out;
	}

}
