package com.ibm.rb.model.dto;

import java.io.Serializable;

/**
 * Base of the data transfer objects that copy the server's structs field by field.
 */
public abstract class AbstractDTO implements Cloneable, Serializable {

	public AbstractDTO() {
		super();
	}
}
