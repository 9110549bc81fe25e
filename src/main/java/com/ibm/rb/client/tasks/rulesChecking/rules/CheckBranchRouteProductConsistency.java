package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brLogicalRecipeDataByProductGroup_struct;
import com.ibm.siview.sm.brLogicalRecipeDataByTechnology_struct;

/**
 * This business rule is to check the sub-route product consistency.
 * All the sub routes attached to the SPSR routes must link to the correct
 * related Product.
 * All the sub routes PD/LR association(Default/Product Group/Technology) 
 * must match with the related Product in POR.
 *      
 * @see BusinessRule
 */

public class CheckBranchRouteProductConsistency extends BusinessRule{
	
	public String getRuleDescription() {
        return "SPSR Branch's Sub Route Product Consistency";
    }

	/**
     * @see BusinessRule#applyRuleTo(BROperation, int)
     */
	public void applyRuleTo(BROperation op, int index) throws SMException {
		
		
		SubRouteAttachment[] brArr = op.getBranchRoutes();
		// Product group and technology are compared as their toString() text against the
		// association identifiers.
		String por_pg=op.getProductGroup().toString();
		String por_tech=op.getTechnology().toString();
		boolean found=false;
		
		
		// Only sub routes whose main PD identifier starts with 'd', 'B' or 'R' are checked. An
		// empty identifier throws from substring(0,1).
		for(int i =0; i < brArr.length; i++)
        {
			//get first character of branch route ID
			String firstch =brArr[i].getSubRouteMainPD().getIdentifier().substring(0,1);
			
			//check if route id is d/B/R ,start validate byProduct.
			if ((firstch.substring(0,1).equals("d")||firstch.substring(0,1).equals("B")||firstch.substring(0,1).equals("R"))){
				
				//get all modules for dB route and loop for each of modules
				MPDModule[] mpdMod = brArr[i].getSubRouteMainPD().getMPDModules();
					for (int j=0;j<mpdMod.length ;j++)
					{   
						
						found =true;
						for (int n=0;n<mpdMod[j].getModuleProcessDefinitionCount();n++)
						{   
							// A PD passes if it has a non-empty default LR, otherwise an LR for
							// the operation's product group, otherwise one for its technology.
							found =false;
							String lrByDefault=mpdMod[j].getModuleProcessDefinition(n).getProcessDefinition().getInfo().defaultLogicalRecipe.identifier;
							brLogicalRecipeDataByProductGroup_struct[] lrByPg = mpdMod[j].getModuleProcessDefinition(n).getProcessDefinition().getInfo().logicalRecipesByProductGroup;
							brLogicalRecipeDataByTechnology_struct[] lrByTech= mpdMod[j].getModuleProcessDefinition(n).getProcessDefinition().getInfo().logicalRecipesByTechnology;
							
							if(lrByDefault!=null && !lrByDefault.equals(""))
							{
								found =true;
							}
								if (found!=true){
									for(int k=0;k<lrByPg.length;k++)
									{
									
										String pg=lrByPg[k].productGroup.identifier;
										if(pg.equals(por_pg))
										{
											found =true;
											break;
										}
										
									}
								}
								if (found!=true){
									
									for(int k=0;k<lrByTech.length;k++)
									{
											
										String tech=lrByTech[k].technology.identifier;
										if(tech.equals(por_tech))
										{
											found =true;
											break;
										}
										
									}
								}
								
	
								// The first failing PD stops the scan of this module, leaving
								// found false.
								if(found!=true)
								{
									break;
								}
							
						}
						
						// A module with no PDs has nothing to fail, so found stays true for it.
						// A failure reports the route once and skips its
						// remaining modules.
						if(found!=true)
						{	
							addRuleViolation(op, "Branch route '" +brArr[i].getMainPDIdentifier() + "' doesn't link to PRod Gp '" +por_pg+"' nor Tech'"+por_tech+"'. Please remove it.");
							break;
						}
						
						
						
					}	
				
		}
		
			
        
        
			
	 }
		    
	}
	
	
   /**
     * @see BusinessRule#getRuleDocumentation()
     */
	public String getRuleDocumentation() {
		
		        return "All the sub routes attached to the SPSR routes must link to the correct related Product.\n" +
	               "   All the sub routes PD/LR association(Default/Product Group/Technology) must match with the related Product in POR.\n";
	}
}
