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
		// Each call strips one leading and one trailing quote and returns the result without
		// changing data, so repeated calls give the same value. For example, ""x"" gives "x"
		// on every call.
		if (this.data == null) return null;
        String s = this.data;
        if(s.startsWith("\"")){
			s = s.substring(1,s.length()); 
		}
		if(s.endsWith("\"")){
			s = s.substring(0,s.length()-1); 
		}
		return s; 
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
