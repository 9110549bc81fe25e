package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.List;

/**
 * Validates the MPD user data set 'InputPickRandomization' against the
 * operation's ER equipment list
 */
public class CheckMPDUData extends BusinessRule {
	
	// Only applies to the following ER EQs
	private List eqpIdPattern = null;
	
	// Configurable parameter
	private static final String PRM_EQP_ID = "EQP_ID";
	
	protected FlowReport flowReport; //The object to hold flow report

	public String getRuleDescription() {
		return "MPD User Defined Data Sets";
	}
	
	protected void configure(BRProperties properties)  {		
		eqpIdPattern = properties.requireStringPatternList(PRM_EQP_ID);
	}
	
	/**
	 * Check the operation's user data sets
	 */	
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{								
		if  (operation.getIdentifier().equals("RIESTI0RXD1.1") || operation.getIdentifier().equals("WETHFRXD.1"))
			System.out.println("a");

		// Stays null when the operation has no MPD module PD; InputPickRdm then stays empty and
		// neither violation can be raised.
		userDataSet_struct[] udArray = null;		
		
		if (operation.getMpdModPD() != null)
			udArray = operation.getMpdModPD().getuserDataSets();  
		
		//Check
		String InputPickRdm="";
		if (udArray!=null){
			for( int i=0; i<udArray.length; i++) 
			{
				// The first data set with this name wins; its value is compared below as exactly
				// "TRUE" or "FALSE", so any other value raises no violation.
				if ( udArray[i].name.equals("InputPickRandomization"))
				{
					InputPickRdm = udArray[i].value;
					break;
				}
			}		
		}				
		
		//Get ER Equipment List
		String erList = operation.getEREquipmentList();		
		// An empty or missing ER list skips the rule entirely.
		if (erList != null && !erList.equals("")){
			int startpos = 0;
			int commapos = 0;
			boolean foundMatch=false;
			int i=0;
			while (i<erList.length())
			{
				// Entries are taken to be separated by a comma and one space. For "ABCDE1, FGHIJ2"
				// the comma is at 6, the first entry is "ABCDE1", and the next entry starts at 8.
				commapos = erList.indexOf(",", startpos);
				String eqp ="";
				if (commapos>0){
					eqp = erList.substring(startpos, commapos);
					i=commapos;
				}else{
					eqp = erList.substring(Math.min(startpos, erList.length()), erList.length());
					i=erList.length();
				}
				
				// Only the first five characters of an entry are matched, so an entry shorter
				// than five characters never matches.
				if (eqp.length() >= 5 && matchesAny(eqp.substring(0,5), eqpIdPattern)){
					foundMatch=true;
					break;
				}else
					foundMatch=false;
				startpos=commapos+2;
			}
			
			// Any matching equipment requires TRUE; otherwise the flag must not be TRUE.
			if (foundMatch){
				//Check Input Pick Randomization
				if (InputPickRdm.equals("FALSE"))
					addRuleViolation(operation, "User Defined Data Sets 'InputPickRandomization' not set to TRUE.");
			}else{
				if (InputPickRdm.equals("TRUE"))
					addRuleViolation(operation, "User Defined Data Sets 'InputPickRandomization' not set to FALSE.");
			} 
			
		}//if
		
	}
				
	public static long testMemory(int maximumMegabytesToTest){
		Object[] memoryHolder = new Object[maximumMegabytesToTest];
		int count = 0;
		try {
			for (; count < memoryHolder.length; count++)
			{
				memoryHolder[count] = new byte[MEGABYTE];
			}
		} catch (OutOfMemoryError err){
		}

		long highWater = Runtime.getRuntime().totalMemory();
		memoryHolder = null;
		return highWater;
	}
	
	/**
	 * Return the rule documentation
	 */
	public String getRuleDocumentation() {
		return "Rule only applies ER's equipment matches an entry in EQP_ID. \n" +
			   "MPD's User Defined Data Sets 'InputPickRandomization' must set to TRUE.\n" +
			   "The rest if the EQP_ID must set to FALSE." ;
	}
	
	/**
	 * 1,048,576 bytes, the block size testMemory allocates per step.
	 */
	public static final int MEGABYTE = 0x100000;
	
}
