/*
 * Holds one history entry for the HTML panel, made of the object, a template name and optional raw
 * parameter strings, and loads them into a Velocity context.
 */
package com.ibm.rb.client.html;

import com.ibm.rb.model.RBObject;

import org.apache.velocity.VelocityContext;

public class Page
	{
	private RBObject rbObject = null;

	private String templateName = null;
	
	private String[] parameters = null;

	public Page(RBObject rbObject, String templateName, String[] parameters)
		{
			this.rbObject = rbObject;
			this.templateName = templateName;
			this.parameters = parameters;
		}

	public Page(RBObject rbObject, String templateName)
		{
			this(rbObject, templateName, null);
		}
	
	public RBObject getRBObject()
		{
			return rbObject;
		}

	public String getTemplateName()
		{
			return templateName;
		}

	public void setRBObject(RBObject rbo)
		{
			rbObject = rbo;
		}

	public void setTemplateName(String templateName)
		{
			this.templateName = templateName;
		}

	public void initVelocityContext(VelocityContext vc)
		{
			// Templates see the SMObject, not the RBObject, under the key "object".
			vc.put("object", getRBObject().getSMObject());
			if (parameters != null)
				{
					for (int i=0; i < parameters.length; i++)
						{
							// Parameters that parseParameter returns as null are skipped; for the
							// others element 0 is the key and element 1 the value.
							String[] ss = PageHyperlinker.parseParameter(parameters[i]);
							if (ss != null)
								{
									vc.put(ss[0], ss[1]);
								}
						}
				}
		}
	}
