/*
 * Mutable status-and-comment pair that a PDLRAssocTableData reports in its Status and Comment
 * columns.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

public class PDLRStatus
{
	public String status;
	public String comment;

	public PDLRStatus(String status, String comment)
	{
		this.status = status;
		this.comment = comment;
	}
}
