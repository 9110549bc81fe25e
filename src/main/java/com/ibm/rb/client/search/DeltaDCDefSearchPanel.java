package com.ibm.rb.client.search;

import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Window;
import java.util.Iterator;
import java.util.List;

/**
 * Panel for searching Delta DC Definitions
 */

public class DeltaDCDefSearchPanel extends BaseSearchPanel
{
   private FixedCriteria         fixedCriteria;

   /**
    * Fixed criteria for a search operation
    */

   public static class FixedCriteria
   {
      public String []           setupStates = null;
   }


   /**
    * Create a new Delta DC Definition search panel
    * 
    * @param rbModel -- The route build model
    * @param fixedCriteria -- Fixed component of the search criteria
    */

   public DeltaDCDefSearchPanel( RouteBuildModel rbModel, FixedCriteria fixedCriteria )
   {
      super( rbModel );
      // The caller's criteria is stored before initialize() so that the null check there sees it
      // rather than the field's default.
      this.fixedCriteria = fixedCriteria;

      initialize();
   }


   /**
    * Start the Delta DC Def select dialog
    * 
    * @param owner -- The owner window os the dialog
    * @param rbModel -- The RouteBuildModel object
    * @param previousSeachResults -- The results of a previous search to preload
    * @param fixedCriteria -- Fixed component of the search criteria
    * 
    * @return The search results
    */

   public static SearchResult startSelectionDialog( Window owner, RouteBuildModel rbModel, SearchResult previousSeachResults, FixedCriteria fixedCriteria )
   {
      DeltaDCDefSearchPanel panel = new DeltaDCDefSearchPanel( rbModel, fixedCriteria );
      panel.loadPreviouSearchResults( previousSeachResults );

      PanelDialog pd = PanelDialog.create( owner, "Delta DC Definition Selection", panel );
      pd.setResizable( true );
      pd.show();

      return panel.getSearchResult();
   }


   /**
    * Get the label for the delta dc def ID field
    * 
    * @return The field label
    */

   protected String getIdLabelText()
   {
      return "Delta DC Definition:";
   }


   /**
    * Get the search criteria version label text
    * 
    * @return The version label text
    */

   protected String getVersionLabelText()
   {
      return "Version:";
   }


   /**
    * Get the master RBObjectList associated with this class
    * 
    * @return The master RBObjectList
    */

   protected RBObjectList getMasterList()
   {
      return getRouteBuildModel().getMasterDeltaDCDefinitionList();
   }


   /**
    * Initialize the class
    */

   protected void initialize()
   {
      // A null criteria becomes an empty FixedCriteria, so doShowMasterList can always pass a
      // non-null object to matches().
      if ( fixedCriteria == null )
      {
         fixedCriteria = new FixedCriteria();
      }

      super.initialize();
   }


   /**
    * Perform the actual search
    * <p>
    * @param scHelper -- The current search criteria
    */

   protected RBObjectList performSearch( RBSearchCriteriaHelper scHelper ) throws SMException
   {
      RBObjectList list = getRouteBuildModel().listDeltaDCDefinitions( scHelper );
      // Every search result is also appended to the master list, so the master list dialog can
      // later offer objects found by earlier searches.
      getRouteBuildModel().getMasterDeltaDCDefinitionList().appendAll( list );
      return list;
   }


   /**
    * Show the master list of Delta DC Definitions
    */

   protected void doShowMasterList()
   {
      List list = MasterRBListPanel.startDialog( getParentWindow(), getRouteBuildModel().getMasterDeltaDCDefinitionList(), "Load Delta DC Definitions from Master List" );

      // A null list from the dialog means nothing was chosen; the results and the panel state are
      // left untouched.
      if ( list != null )
      {
         try
         {
            RBObjectList rbObjList = new RBObjectList( getRouteBuildModel() );

            Iterator iter = list.iterator();
            while ( iter.hasNext() )
            {
               DeltaDCDefinition obj = (DeltaDCDefinition)iter.next();

               // Only the fixed criteria filter master list entries here; the ID typed into the
               // panel is not applied.
               if ( obj.matches( fixedCriteria ) )
               {
                  rbObjList.addRBObject( obj );
               }
            }

            // When nothing matches, only a warning is shown and the previous results stay in
            // place.
            if ( rbObjList.isEmpty() )
            {
               showWarningDialog( "No Delta DC Definitions were found matching the search criteria." );
            }
            else
            {
               getResultList().setRBObjectList( rbObjList );
               // The first row is selected so the new results always have a selection.
               getResultList().setSelectedIndex( 0 );

               searchResults.setResults( rbObjList );
            }
         }
         
         catch ( SMException e )
         {
            handleException( e, "ERROR from master list" );
         }

         // Runs after a load, an empty match or an exception alike, so the panel is reconfigured
         // in every case.
         configure();
      }
   }


   /**
    * Fill the search criteria panel with values from the search criteria
    * 
    * @param scHelper -- The search criteria
    */

   protected void loadSearchCriteria( RBSearchCriteriaHelper scHelper )
   {
      super.loadSearchCriteria( scHelper );

      // A null helper clears both fields; a non-null helper only sets the ID and leaves the
      // version field as it was.
      if ( scHelper == null )
      {
         getIdTextField().setText( "" );
         getVersionTextField().setText( "" );
      }
      else
      {
         getIdTextField().setText( StringUtilities.ensure( scHelper.getCriteria( DeltaDCDefinition.FIELD_DELTADCDEFINITIONID ) ) );
      }
   }


   /**
    * From the search criteria panel fill in the search criteria
    * 
    * @param scHelper -- The search criteria
    */

   protected void saveSearchCriteria( RBSearchCriteriaHelper scHelper )
   {
      super.saveSearchCriteria( scHelper );

      String id = getIdTextField().getText();

      // A blank ID adds no criterion, so the search is not restricted by ID.
      if ( !StringUtilities.isEmpty( id ) )
      {
         scHelper.addCriteria( DeltaDCDefinition.FIELD_DELTADCDEFINITIONID, id );
      }

      // The fixed setup states restrict the search as they restrict the master list.
      if ( fixedCriteria.setupStates != null )
      {
         scHelper.addCriterias( "BR_FIELD_ENTITY_CURENTSETUPSTATE", fixedCriteria.setupStates );
      }
   }

}
