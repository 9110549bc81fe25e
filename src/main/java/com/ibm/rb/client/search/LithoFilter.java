/*
 * Selects objects that carry a process definition whose identifier matches at least one of eight
 * fixed string patterns that has its flag set. The flags are public and start true, so a new
 * filter accepts an identifier that matches any pattern. LithoFilterPanel copies its checkbox
 * states into these flags.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.util.Selector;
import com.ibm.rb.util.StringPattern;

public class LithoFilter implements Selector
{
   /**
    * Each flag turns on the pattern with the same prefix; clearing a flag takes that pattern out
    * of the OR test in selects.
    */
   public boolean ipsFlag    = true;
   public boolean cdFlag     = true;
   public boolean ovlFlag    = true;
   public boolean adiFlag    = true;
   public boolean dfiFlag    = true;
   public boolean bfiFlag    = true;
   public boolean mtrfinFlag = true;
   public boolean pmtrFlag   = true;

   
   /**
    * Patterns are tested against ProcessDefinition.getIdentifier(). The IPS pattern tests the CD
    * token, CD tests OVL, OVL tests DI and ADI tests MEA, which matches the panel's checkbox
    * labels.
    */
   static final StringPattern IPS_PATTERN    = new StringPattern( "*MTR*CD*" );
   static final StringPattern CD_PATTERN     = new StringPattern( "*MTR*OVL*" );
   static final StringPattern OVL_PATTERN    = new StringPattern( "*MTR*DI*" );
   static final StringPattern ADI_PATTERN    = new StringPattern( "*MEA*" );
   static final StringPattern DFI_PATTERN    = new StringPattern( "PYDFI*" );
   static final StringPattern BFI_PATTERN    = new StringPattern( "PYBFI*" );
   static final StringPattern MTRFIN_PATTERN = new StringPattern( "MTR*FIN*" );
   static final StringPattern PMTR_PATTERN   = new StringPattern( "PMTR*" );

   
   public boolean selects( Object o )
   {
      // Only AbstractModProcessDefinition and FlowReportOperation supply a definition here; any
      // other object, null included, leaves pd null and is rejected.
      ProcessDefinition pd = null;

      if ( o instanceof AbstractModProcessDefinition )
      {
         pd = ( (AbstractModProcessDefinition)o ).getProcessDefinition();
      }
		else if ( o instanceof FlowReportOperation )
		{
		   pd = ( (FlowReportOperation)o ).getProcessDefinition();
		}

      if ( pd != null )
      {
         String id = pd.getIdentifier();

         // The checks form an OR: the first enabled pattern that matches returns true, so with
         // every flag cleared nothing is selected.
         if ( ipsFlag && IPS_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( cdFlag && CD_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( ovlFlag && OVL_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( adiFlag && ADI_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( dfiFlag && DFI_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( bfiFlag && BFI_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( mtrfinFlag && MTRFIN_PATTERN.matches( id ) )
         {
            return true;
         }
         if ( pmtrFlag && PMTR_PATTERN.matches( id ) )
         {
            return true;
         }
      }

      return false;
   }
}
