package com.ibm.rb.tools;

import java.io.Serializable;

import javax.swing.table.TableColumn;

/**
 * Serializable column representation.
 * @see ColumnGroup
 *
 */
public class ColumnSpec implements Serializable
{
    protected int modelIndex;
    // Type of ColumnIdentifier is any Java Object.
    // ColumnSpec require comparison type identifiers.
    protected Object identifier;
    protected int width;
    protected int minWidth;    
    protected int maxWidth;    
    // Type of Header Value is an any Java Object (Including String).
    protected Object headerValue;
    protected boolean isResizable;

	public ColumnSpec( TableColumn tc )
	{
        width = tc.getWidth();
        minWidth = tc.getMinWidth();
        maxWidth = tc.getMaxWidth();
        modelIndex = tc.getModelIndex();
        identifier = tc.getIdentifier();
        headerValue = tc.getHeaderValue();
        isResizable = tc.getResizable();
	}
	public TableColumn createTableColumn()
	{
		TableColumn tc = new TableColumn();
        tc.setWidth( width );
        tc.setPreferredWidth( width );
        tc.setMinWidth( minWidth );
        tc.setMaxWidth( maxWidth );
        tc.setModelIndex( modelIndex );
        tc.setIdentifier( identifier );
        tc.setHeaderValue( headerValue );
        tc.setResizable( isResizable );
        return tc;
    }
	public String getIdentifier()
	{
		return identifier == null ? null : identifier.toString();
	}
}
