package com.ibm.rb.chrt.productidcreation.util;

/**
 * This is the column data.
 *
 */

public class CSVColumn {

	String data;
	
	/**
	 * Constructor.
	 * @param data
	 */
	public CSVColumn(String data) {
		this.data = data;		
	}

    /**
     * Get the column data.
     * @return the column data
     */
	public String getString(){
		// Each call strips one leading and one trailing quote and stores the result back into
		// data, so repeated calls keep stripping. For example, ""x"" gives "x" on the first call
		// and x on the second.
		if (this.data == null) return null;
        if(this.data.startsWith("\"")){
			this.data = this.data.substring(1,this.data.length()); 
		}
		if(this.data.endsWith("\"")){
			this.data = this.data.substring(0,this.data.length()-1); 
		}
		return this.data; 
	}

	/**
	 * Get the column data in int.
	 * @return the column data in int
	 */
	public int getInt(){
		try{
			// Any parse failure, including null or non-numeric text, returns 0, so 0 cannot be
			// told apart from a bad value.
			return Integer.parseInt(getString());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Get the column data in double.
	 * @return the column data in double
	 */
	public double getDouble(){
		try{
			return new Double(getString()).doubleValue();
		} catch (Exception e) {		
			return 0;
		}
	}								
	
	/**
	 * Compare the column data with the source string data.
	 * @param value data to compare
	 * @return true if equal, otherwise false
	 */
	public boolean compare(String value){
		// Matching ignores case and the surrounding quotes removed by getString.
		return this.getString().equalsIgnoreCase(value);
	}
	
		
}
