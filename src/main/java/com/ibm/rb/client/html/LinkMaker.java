/*
 * Builds HTML anchor tags for templates. The href comes from PageHyperlinker for a template and
 * the object's SMObject, and the shorter overloads pass null for the template or the description.
 */
package com.ibm.rb.client.html;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.StringUtilities;

public class LinkMaker
	{
		private PageHyperlinker pageHyperlinker;
		
	public LinkMaker(PageHyperlinker pageHyperlinker)
		{
			this.pageHyperlinker = pageHyperlinker;
		}
	
	public String to(String template, RBObject rbo, String description)
		{
			SMObject smo = rbo != null ? rbo.getSMObject() : null;
			// A null object, or one without an SMObject, yields an empty string, so no anchor is
			// written.
			if (smo == null)
				{
					return "";
				}
			// An empty description falls back to the object's identifier as the link text.
			if (StringUtilities.isEmpty(description))
				{
					description = smo.getIdentifier();
				}
			StringBuffer sb = new StringBuffer();
			sb.append("<a href=\"")
				.append(pageHyperlinker.createLinkDescription(template, smo))
				.append("\">")
				.append(description)
				.append("</a>");
			return sb.toString();
		}
		
	public String to(String template, RBObject rbo)
		{
			return to(template, rbo, null);
		}
	
	public String to(RBObject rbo)
		{
			return to(null, rbo, null);
		}
		
	public String to(RBObject rbo, String description)
		{
			return to(null, rbo, description);
		}
	}
