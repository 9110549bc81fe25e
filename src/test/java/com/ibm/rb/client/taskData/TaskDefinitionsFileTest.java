package com.ibm.rb.client.taskData;

import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;

import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * The shipped task definitions: the file loads, and each task names a task panel that
 * Task.instantiateNewTask can create (an RBTaskPanel with a public no-argument constructor).
 */
public class TaskDefinitionsFileTest
{
  @Test
  public void everyTaskNamesATaskPanel() throws Exception
  {
    final CategoryList categories = new CategoryList(RBSystem.RESOURCE_NAME_TASK_DEFINITIONS);
    for ( int i = 0; i < categories.getCategoryCount(); i++ )
    {
      final Category category = categories.getCategory(i);
      for ( int j = 0; j < category.getTaskCount(); j++ )
      {
        final Class c = Class.forName(category.getTask(j).getClassName());
        assertTrue(c.getName(), RBTaskPanel.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()));
        c.getConstructor();
      }
    }
  }
}
