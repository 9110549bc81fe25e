/*
 * Pairs a DC specification with the product associater it applies to, or with no associater for
 * the default specification. Pairs sort by associater name, then by specification identifier.
 */
package com.ibm.rb.model;

public class DCSpecificationAssociation extends RBObject {

	private IProductAssociater associater;
	private DCSpecification dcSpec;

	public DCSpecificationAssociation(IProductAssociater associater, DCSpecification dcSpec) {
		super();
		this.associater=associater;
		this.dcSpec=dcSpec;
	}

	/**
	 * Sorts in reverse because other is compared to this: for names "A" and "B",
	 * "B".compareTo("A") > 0, so "A" comes after "B". Any object that is not an association gives
	 * -1.
	 */
	public int compareTo(Object o){
		if (!(o instanceof DCSpecificationAssociation)) return -1;
		
		DCSpecificationAssociation other=(DCSpecificationAssociation)o;
		int c=other.getAssociatorName().compareTo(getAssociatorName());
		if (c==0) {
			c=other.getDCSpecificationIdentifier().compareTo(getDCSpecificationIdentifier());
		}
		return c;
	}

	public String getAssociatorName()
	{						
		if (associater!=null) {
			return associater.getAssociaterName();
		}
		// a specification without associater is the default one
		return dcSpec!=null?"<default>":"";
	}

	public String getDCSpecificationIdentifier()
	{						
		return dcSpec!=null?dcSpec.getIdentifier():"";		
	}

	public DCSpecification getDCSpecification()
	{						
		return dcSpec;
	}
	public void setDCSpecification(DCSpecification dcSpec)
	{						
		this.dcSpec = dcSpec;
	}
	public IProductAssociater getAssociater() {
		return associater;
	}
	public int getAssociaterType() {

		return getAssociater()!=null?getAssociater().getAssociaterType():IProductAssociater.TYPE_DEFAULT;
	}

}
