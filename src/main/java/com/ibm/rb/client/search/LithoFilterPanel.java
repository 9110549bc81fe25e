/*
 * Swing panel of checkboxes that builds a LithoFilter for process definitions. A master "Filter
 * PDs" box turns the eight pattern boxes on and off. Every item change on any box reruns
 * configure, which keeps the pattern boxes' enabled state in step with the master box. Callers can
 * attach their own ItemListener to all boxes, preset states with setSelectedAll, and call
 * createLithoFilter to copy the current selections into a new filter. That call returns null when
 * the master box is off. The getters build the checkboxes lazily, so any method can reach a box
 * before initialize adds it.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.Selector;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JSeparator;

public class LithoFilterPanel extends RBJpanel implements ItemListener
{
   /**
    * Set once in the constructor; initialize reads it to lay the pattern boxes out in one row or
    * in one column.
    */
   private boolean   alignHorizontal = false;

   private JCheckBox lithoFilterEnableCB = null;
   private JCheckBox lithoIPS_CB       = null;
   private JCheckBox lithoCD_CB        = null;
   private JCheckBox lithoOVL_CB       = null;
   private JCheckBox lithoADI_CB       = null;
   private JCheckBox lithoMEA_CB       = null;
   private JCheckBox lithoDFI_CB       = null;
   private JCheckBox lithoBFI_CB       = null;
   private JCheckBox lithoMTRFIN_CB    = null;
   private JCheckBox lithoPMTR_CB      = null;
   

   public LithoFilterPanel()
   {
      // Defaults to the vertical layout.
      this( false );
   }
   
   

   public LithoFilterPanel( boolean alignHorizontal )
   {
      this.alignHorizontal = alignHorizontal;
      initialize();
   }


   private void initialize()
   {      
      setLayout( new ComponentLayout( 200, 200 ) );
      
      // Each constraint string starts with a name that later constraints can refer to, as they do
      // with litho.L, litho.R and pmtr.R.
      add( getLithoFilterEnableCB(), "litho:L=+0;T=+0" );
      
      if ( alignHorizontal )
      {
         // In the row layout the first box is placed relative to the master box named litho, and
         // each later box relative to the box before it.
         add( getLithoIPS_CB(), "ips:L=litho.L+20;T=B;H=16" );
         add( getLithoCD_CB(), "cd:L=R+2;T=T;H=16" );
         add( getLithoOVL_CB(), "ovl:L=R+2;T=T;H=16" );
         add( getLithoADI_CB(), "adi:L=R+2;T=T;H=16" );
         add( getLithoDFI_CB(), "dfi:L=R+2;T=T;H=16" );
         add( getLithoBFI_CB(), "bfi:L=R+2;T=T;H=16" );
         add( getLithoMTRFIN_CB(), "mtrfin:L=R+2;T=T;H=16" );
         add( getLithoPMTR_CB(), "pmtr:L=R+2;T=T;H=16" );
         // The separator is sized from the names litho and pmtr, so those two boxes must be added
         // before it.
         add( new JSeparator(JSeparator.HORIZONTAL), "sep:L=litho.R+2;T=litho.T+10;R=pmtr.R" );
      }
      else
      {
         add( getLithoIPS_CB(), "ips:L=litho.L+30;T=B;H=16" );
         add( getLithoCD_CB(), "cd:L=L;T=B;H=16" );
         add( getLithoOVL_CB(), "ovl:L=L;T=B;H=16" );  
         add( getLithoADI_CB(), "adi:L=L;T=B;H=16" );
         add( getLithoDFI_CB(), "ovl:L=L;T=B;H=16" );
         add( getLithoBFI_CB(), "adi:L=L;T=B;H=16" );
         add( getLithoMTRFIN_CB(), "mtrfin:L=L;T=B;H=16" );
         add( getLithoPMTR_CB(), "pmtr:L=L;T=B;H=16" );
      }

      // Sizing and listener registration happen after all components are added. configure then
      // applies the master box's initial selected state, so the pattern boxes start enabled.
      ComponentLayout.adjustPreferredSize( this );
      addItemListenerAll( this );
      configure();
   }



   /**
    * A change on any box, the master included, reruns configure; only the master box's state
    * affects the outcome.
    */
   public void itemStateChanged( ItemEvent e )
   {
      configure();
   }



   /**
    * Adds il to all nine boxes. The constructor passes the panel itself; any further listener a
    * caller adds also gets events from every box.
    */
   public void addItemListenerAll( ItemListener il )
   {
      getLithoFilterEnableCB().addItemListener( il );
      getLithoIPS_CB().addItemListener( il );
      getLithoCD_CB().addItemListener( il );
      getLithoOVL_CB().addItemListener( il );
      getLithoADI_CB().addItemListener( il );
      getLithoDFI_CB().addItemListener( il );
      getLithoBFI_CB().addItemListener( il );
      getLithoMTRFIN_CB().addItemListener( il );
      getLithoPMTR_CB().addItemListener( il );
   }



   /**
    * enabledCB sets the master box and lithoCB sets all eight pattern boxes. setSelected fires
    * item events when a state changes, so configure reruns through the panel's own listener.
    */
   public void setSelectedAll( boolean enabledCB, boolean lithoCB )
   {
      getLithoFilterEnableCB().setSelected( enabledCB );
      
      getLithoADI_CB().setSelected( lithoCB );
      getLithoCD_CB().setSelected( lithoCB );
      getLithoOVL_CB().setSelected( lithoCB );
      getLithoIPS_CB().setSelected( lithoCB );
      getLithoDFI_CB().setSelected( lithoCB );
      getLithoBFI_CB().setSelected( lithoCB );
      getLithoMTRFIN_CB().setSelected( lithoCB );
      getLithoPMTR_CB().setSelected( lithoCB );
   }



   /**
    * Disabling only greys out the pattern boxes. Their selected states are kept and come back into
    * use when the master box is ticked again.
    */
   private void configure()
   {
      boolean b = getLithoFilterEnableCB().isSelected();
      
      getLithoIPS_CB().setEnabled( b );
      getLithoCD_CB().setEnabled( b );
      getLithoOVL_CB().setEnabled( b );
      getLithoADI_CB().setEnabled( b );
      getLithoDFI_CB().setEnabled( b );
      getLithoBFI_CB().setEnabled( b );
      getLithoMTRFIN_CB().setEnabled( b );
      getLithoPMTR_CB().setEnabled( b );
   }



   /**
    * Returns null when filtering is off, so callers must handle null. Otherwise every flag is
    * overwritten, replacing LithoFilter's all-true defaults. For example, with only the box
    * labelled CD ticked, ipsFlag is the only true flag, and only identifiers matching "*MTR*CD*"
    * are selected.
    */
   public Selector createLithoFilter()
   {
      if ( !getLithoFilterEnableCB().isSelected() )
         return null;
      
      LithoFilter f = new LithoFilter();

      f.ipsFlag = getLithoIPS_CB().isSelected();
      f.cdFlag = getLithoCD_CB().isSelected();
      f.ovlFlag = getLithoOVL_CB().isSelected();
      f.adiFlag = getLithoADI_CB().isSelected();
      f.dfiFlag = getLithoDFI_CB().isSelected();
      f.bfiFlag = getLithoBFI_CB().isSelected();
      f.mtrfinFlag = getLithoMTRFIN_CB().isSelected();
      f.pmtrFlag   = getLithoPMTR_CB().isSelected();
      
      return f;
   }



   /**
    * This method initializes lithoFilterEnableCB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoFilterEnableCB()
   {
      // Created selected, so a new panel filters by default. The pattern boxes start unselected,
      // so a filter built before any of them is ticked selects nothing.
      if ( lithoFilterEnableCB == null )
      {
         lithoFilterEnableCB = new JCheckBox();
         lithoFilterEnableCB.setText( "Filter PDs" );
         lithoFilterEnableCB.setSelected( true );
      }
      return lithoFilterEnableCB;
   }

   
   /**
    * This method initializes lithoIPS_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoIPS_CB()
   {
      if ( lithoIPS_CB == null )
      {
         lithoIPS_CB = new JCheckBox();
         // Labelled CD because it drives ipsFlag, whose pattern tests the CD token. The boxes that
         // follow are likewise labelled after their pattern rather than their field name.
         lithoIPS_CB.setText( "CD" );
      }
      return lithoIPS_CB;
   }



   /**
    * This method initializes lithoCD_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoCD_CB()
   {
      if ( lithoCD_CB == null )
      {
         lithoCD_CB = new JCheckBox();
         lithoCD_CB.setText( "OVL" );
      }
      return lithoCD_CB;
   }



   /**
    * This method initializes lithoOVL_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoOVL_CB()
   {
      if ( lithoOVL_CB == null )
      {
         lithoOVL_CB = new JCheckBox();
         lithoOVL_CB.setText( "DI" );
      }
      return lithoOVL_CB;
   }



   /**
    * This method initializes lithoADI_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoADI_CB()
   {
      if ( lithoADI_CB == null )
      {
         lithoADI_CB = new JCheckBox();
         lithoADI_CB.setText( "MEA" );         
      }
      return lithoADI_CB;
   }
   
   
   /**
    * This method initializes lithoDFI_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoDFI_CB()
   {
      if ( lithoDFI_CB == null )
      {
         lithoDFI_CB = new JCheckBox();
         lithoDFI_CB.setText( "DFI" );
      }
      return lithoDFI_CB;
   }



   /**
    * This method initializes lithoBFI_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoBFI_CB()
   {
      if ( lithoBFI_CB == null )
      {
         lithoBFI_CB = new JCheckBox();
         lithoBFI_CB.setText( "BFI" );
      }
      return lithoBFI_CB;
   }


   /**
    * This method initializes lithoMTRFIN_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoMTRFIN_CB()
   {
      if ( lithoMTRFIN_CB == null )
      {
         lithoMTRFIN_CB = new JCheckBox();
         lithoMTRFIN_CB.setText( "MTR*FIN" );
      }
      return lithoMTRFIN_CB;
   }


   
   
   /**
    * This method initializes lithoPMTR_CB
    *
    * @return javax.swing.JCheckBox
    */
   private JCheckBox getLithoPMTR_CB()
   {
      if ( lithoPMTR_CB == null )
      {
         lithoPMTR_CB = new JCheckBox();
         lithoPMTR_CB.setText( "PMTR*" );
      }
      return lithoPMTR_CB;
   }


}
