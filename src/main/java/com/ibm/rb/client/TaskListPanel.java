package com.ibm.rb.client;

import com.ibm.rb.client.taskData.Category;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.ui.RBJpanel;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One tab of the TaskMasterPanel: the tasks of a category that are released for the current
 * user, with the description of the selected one. A double click executes the task.
 */
public class TaskListPanel extends RBJpanel
{
	private TaskMasterPanel taskMasterPanel = null;
	private JList jListTasks = null;
	private JTextArea jTextAreaDescription = null;

	public TaskListPanel(RouteBuildFrame mainFrame, TaskMasterPanel taskMasterPanel, Category category) throws Exception
	{
		super(mainFrame);
		this.taskMasterPanel = taskMasterPanel;
		initialize(category);
	}

	/**
	 * The same rule as for the category tabs: production tasks for everyone, cat tasks in cat
	 * test mode, dev tasks for developers.
	 */
	private static boolean isReleased(Task task)
	{
		return task.isProdRelease() ||
			(task.isCatRelease() && RBSystem.isCatTest()) ||
			(task.isDevRelease() && RBSystem.isDeveloper());
	}

	private void initialize(Category category) throws Exception
	{
		Vector tasks = new Vector();
		for (int i = 0; i < category.getTaskCount(); i++)
		{
			Task task = category.getTask(i);
			if (isReleased(task)) tasks.addElement(task);
		}

		jListTasks = new JList(tasks);
		jListTasks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jListTasks.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				Task task = getSelectedTask();
				jTextAreaDescription.setText((task != null && task.getDescription() != null) ? task.getDescription().trim() : "");
				jTextAreaDescription.setCaretPosition(0);
			}
		});
		jListTasks.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && getSelectedTask() != null)
				{
					taskMasterPanel.executeSelectedTask();
				}
			}
		});

		jTextAreaDescription = new JTextArea();
		jTextAreaDescription.setEditable(false);
		jTextAreaDescription.setLineWrap(true);
		jTextAreaDescription.setWrapStyleWord(true);

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				new JScrollPane(jListTasks), new JScrollPane(jTextAreaDescription));
		split.setResizeWeight(0.75D);
		setLayout(new BorderLayout());
		add(split, BorderLayout.CENTER);
		setName(category.getName());
	}

	/**
	 * @return the chosen task, or null when none is selected
	 */
	public Task getSelectedTask()
	{
		return (Task) jListTasks.getSelectedValue();
	}
}
