package com.ibm.rb.client.ui;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.model.RBObject;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label which class displays the icon specific to an RBObject
 * and shows the identifier.
 * 
 */
public class RBJLabel extends JLabel 
{
   private RBObject rbObj = null;
   
   private boolean requireIcon;
   
   public RBJLabel(boolean requireIcon) {
		super();
      this.requireIcon = requireIcon;
	}
   
   public RBJLabel(RBObject rbObj) {
		this(true);
      setRBObject(rbObj);
	}
   
   /**
    * Null clears both icon and text.
    */
   public void setRBObject(RBObject rbObj) {
      this.rbObj = rbObj;
      if(rbObj != null) {
         setIcon(RBIcon.getIcon(rbObj,requireIcon));
         setText(rbObj.getIdentifier());
      } else {
         setIcon(null);
         setText("");
      }
   }
   
   /**
    * While an object is set, the icon is looked up again on every call, so an icon passed to
    * setIcon is not shown.
    */
   public Icon getIcon() {
      if(rbObj != null) {
         // Gets icon which is mapped to the RBObject type.
         return RBIcon.getIcon(rbObj,requireIcon);
      } else {
         return super.getIcon();
      }
   }
   
   public String toString() {
      return (rbObj != null ? rbObj.toString() : "");
   }
}
