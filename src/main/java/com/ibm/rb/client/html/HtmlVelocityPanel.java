/*
 * Renders a model object as HTML in a read-only editor pane by merging a Velocity template from
 * the classpath with a context holding the object's data, page parameters, a link builder and a
 * field reader. Each page shown is appended to a history list, and the last entry is the one on
 * screen. The Back button removes that entry and re-renders the one before it without appending it
 * again. setViewedRBObject starts a fresh history with a template chosen by the object's class
 * type. Clicks on links in the pane go to a PageHyperlinker created with this panel.
 */
package com.ibm.rb.client.html;

import com.ibm.rb.client.tasks.utils.RBObjectView;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.User;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * HTML Panel that uses Velocity Templates
 */
public class HtmlVelocityPanel extends RBJpanel implements RBObjectView
	{
	private JEditorPane htmlPane;

	private JScrollPane htmlScrollPane;

	/**
	 * History of shown pages, oldest first; the last element is the page currently rendered.
	 */
	private ArrayList pages = new ArrayList();

	private VelocityEngine velocityEngine = null;

	private PageHyperlinker pageHyperlinker = null;

	private JTextField statusTextField = null;

	private JButton backButton = null;

	/**
	 * Maps a class type to its start template; it is static, so all panels share it, and it is
	 * filled on first use.
	 */
	private static HashMap startTemplateMap = null;
	
	static final String TEMPLATE_NAME_KEY = "templateName";

	public HtmlVelocityPanel()
		{
			super();

			initialize();
		}

	private void initialize()
		{
			setLayout( new ComponentLayout(100, 100) );
			htmlScrollPane = new JScrollPane(getHtmlPane(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			add( htmlScrollPane, "L=+0;T=+0;R=1.0;B=back.T" );

			add( getBackButton(), "back:L=+0;B=1.0" );
			add( getStatusTextField(), "status:L=back.R+4;B=back.B;T=back.T;R=1.0");
		}

	private void configure()
		{
			// Back needs at least two entries: the page on screen and one to return to.
			getBackButton().setEnabled(pages.size() > 1);
		}

	public void setStatusMessage(String message)
		{
			getStatusTextField().setText(message);
		}

	private void doBack()
		{
			// Drops the current page, then renders the new last entry with push false so it is not
			// added twice; history [A, B] becomes [A] and A is shown.
			if (pages.size() > 1)
				{
					// remove the last entry
					pages.remove(pages.size() - 1);
					setPage((Page) pages.get(pages.size() - 1), false);
				}
		}

	public void setHtml(RBObject rbo, String templateName)
		{
			setPage(new Page(rbo, templateName), true);
		}

	public Page getCurrentPage()
		{
			// the current page is the last one pushed
			return pages.isEmpty() ? null : (Page) pages.get(pages.size() - 1);
		}

	/**
	 * With push true the page is appended before rendering, so it stays in history even if
	 * rendering fails.
	 */
	public void setPage(Page page, boolean push)
		{
			if (push)
				{
					pages.add(page);
				}

			VelocityContext vc = new VelocityContext();
			page.initVelocityContext(vc);
			// Templates use "link" to build anchors and "get" to read public fields by name.
			vc.put("link", new LinkMaker(getPageHyperlinker()));
			vc.put("get", new FieldGetter());

			Reader reader = createTemplateReader(page.getTemplateName());
			StringWriter writer = new StringWriter(1000);

			try
				{
					// The whole template is rendered into a string first, and then replaces the
					// pane's text in one step.
					getVelocityEngine().evaluate(vc, writer, "Velocity", reader);
					getHtmlPane().setText(writer.toString());
					// Collapsing the selection to offset 0 puts the caret at the start of the new
					// text.
					getHtmlPane().setSelectionStart(0);
					getHtmlPane().setSelectionEnd(0);
				}
			catch (Throwable e)
				{
					handleException(e, "Error generating HTML text");
				}
			finally
				{
					try
						{
							reader.close();
						}
					catch (IOException e)
						{
							// nothing more to do if closing the template fails
						}
				}
			// Runs whether or not rendering succeeded, so the Back button always matches the
			// history size.
			configure();
		}

	private Reader createTemplateReader(String templateName)
		{
			// A relative resource name resolves against this class's package, so templates live in
			// a templates folder beside it; the text is read with the platform default charset.
			InputStreamReader reader = new InputStreamReader(this.getClass().getResourceAsStream(
					new StringBuffer("templates/").append(templateName).toString()));
			return reader;
		}

	private VelocityEngine getVelocityEngine()
		{
			if (velocityEngine == null)
				{
					velocityEngine = new VelocityEngine();
					try
						{
							// Velocity's own logging is routed to the log4j category SYS.
							velocityEngine.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.SimpleLog4JLogSystem");
							velocityEngine.setProperty("runtime.log.logsystem.log4j.category", "SYS");
							velocityEngine.init();
						}
					catch (Throwable e)
						{
							// Resetting to null makes the next call try initialization again; this
							// call returns null.
							velocityEngine = null;
							handleException(e, "Error initializing VelocityEngine");
						}
				}
			return velocityEngine;
		}

	private PageHyperlinker getPageHyperlinker()
		{
			if (pageHyperlinker == null)
				{
					pageHyperlinker = new PageHyperlinker(this);
				}
			return pageHyperlinker;
		}

	private JEditorPane getHtmlPane()
		{
			if (htmlPane == null)
				{
					htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					htmlPane.setContentType("text/html");
					// The same hyperlinker handles link clicks here and builds link targets
					// through LinkMaker.
					htmlPane.addHyperlinkListener(getPageHyperlinker());
				}
			return htmlPane;
		}
	
	private JTextField getStatusTextField()
		{
			if (statusTextField == null)
				{
					statusTextField = new JTextField();
					statusTextField.setEditable(false);
				}
			return statusTextField;
		}
	
	private JButton getBackButton()
		{
			if (backButton == null)
				{
					backButton = new JButton();
					backButton.setText("Back");
					backButton.addActionListener(new java.awt.event.ActionListener()
						{
							public void actionPerformed(java.awt.event.ActionEvent e)
								{
									doBack();
								}
						});
				}
			return backButton;
		}
	
	/**
	 * @see com.ibm.rb.client.tasks.utils.RBObjectView#setViewedRBObject(RBObject)
	 */
	public void setViewedRBObject(RBObject rbo) throws SMException
		{
			// Clearing first leaves the new object as the only history entry, so Back is disabled.
			pages.clear();
			setHtml(rbo, startTemplateFor(rbo));
		}

	public String startTemplateFor(RBObject rbo)
		{
			String template = null;
			SMObject smo = rbo.getSMObject();
			// If there is no SMObject or its class type is not in the map, the page falls back to
			// rbobject.vm.
			if (smo != null) template = (String) getStartTemplateMap().get(smo.getClassType());
			return template != null ? template : "rbobject.vm";
		}

	private HashMap getStartTemplateMap()
		{
			if (startTemplateMap == null)
				{
					startTemplateMap = new HashMap();
					
					startTemplateMap.put(ProcessDefinition.CLASS_TYPE, "ProcessDefinition.vm");
					startTemplateMap.put(User.CLASS_TYPE, "User.vm");
					startTemplateMap.put(Module.CLASS_TYPE, "Module.vm");
					startTemplateMap.put(MainProcessDefinition.CLASS_TYPE, "MainProcessDefinition.vm");
					startTemplateMap.put(LogicalRecipe.CLASS_TYPE, "LogicalRecipe.vm");
					startTemplateMap.put(Recipe.CLASS_TYPE, "Recipe.vm");
					startTemplateMap.put(Equipment.CLASS_TYPE, "Equipment.vm");
					startTemplateMap.put(DCDefinition.CLASS_TYPE, "DCDefinition.vm");
					startTemplateMap.put(DCSpecification.CLASS_TYPE, "DCSpecification.vm");
				}
			return startTemplateMap;
		}

	}
