package com.ibm.rb.chrt.productidcreation.tasks;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.chrt.productidcreation.util.CSVImportData;
import com.ibm.rb.chrt.productidcreation.util.CSVUtil;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.brDefaultReticleGroupData_struct;
import com.ibm.siview.sm.brProductInfo__100;
import com.ibm.siview.sm.brProductInfo__100Helper;
import com.ibm.siview.sm.brReticleInfo_struct;
import com.ibm.siview.sm.brReticleInfo_structHelper;
import com.ibm.siview.sm.brReticleSetInfo_structHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.Any;

/**
 * The product id creation task against the stand-in (stubs/data/products.xml: main PDs MAIN_RA
 * and MAIN_RB with their photo layers, the reticle group RGACT holding RGACT01): a CSV file
 * (P100.csv beside CSVDataValidationTest) read, checked against the setup data and saved; the
 * errors of a CSV file and of the check, which leave its release disabled; the template.
 */
public class ProductCreationTaskPanelTest
{
  @ClassRule
  public static TemporaryFolder dir = new TemporaryFolder();

  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test(timeout = 120000)
  public void theProductItsReticleSetAndNewReticlesAreReleased() throws Exception
  {
    // a quoted product description that holds the delimiter, as the generated template quotes it
    final ProductCreationTaskPanel p = open(CSVDataValidationTest.p100().replace(",Product P100,", ",\"Product P100, first\","), false);
    call(p, "validateWithSM");
    settle();
    assertTrue(button(p, "getSaveButton").isEnabled());
    final FutureTask<String> answers = TaskTestSupport.answer("OK:new product P100", "Close");
    call(p, "doSave");
    answers.get();
    settle();

    final brProductInfo__100 product = brProductInfo__100Helper.extract(released(Product.CLASS_TYPE, "P100.01"));
    assertEquals("P100-01", product.reticleSet.identifier);
    assertEquals("MAIN_RA.1", product.mainProcessDefinition.identifier);
    assertEquals("PROD_A1.1", product.sourceProducts[0].identifier);
    assertEquals("Product P100, first", product.description);
    assertEquals("ROUTING_FAMILY_CODE=RFA", product.userDataSets[0].name + "=" + product.userDataSets[0].value);
    final brDefaultReticleGroupData_struct[] groups = brReticleSetInfo_structHelper.extract(
        released(ReticleSet.CLASS_TYPE, "P100-01")).defaultReticleGroups;
    assertEquals("ACTIVE RGACT POLY RGPOLY", groups[0].photoLayer.identifier + " " + groups[0].reticleGroups[0].identifier
        + " " + groups[1].photoLayer.identifier + " " + groups[1].reticleGroups[0].identifier);
    final brReticleInfo_struct reticle = brReticleInfo_structHelper.extract(released(Reticle.CLASS_TYPE, "RGPOLY01"));
    assertEquals("RGPOLY", reticle.reticleGroup.identifier);
    assertEquals("SN-RGPOLY01", reticle.serialNumber);
  }

  @Test(timeout = 120000)
  public void aProductCreatedMeanwhileIsNotReportedAsCreated() throws Exception
  {
    final ProductCreationTaskPanel p = open(CSVDataValidationTest.p100().replace("P100", "P300"), false);
    call(p, "validateWithSM");
    settle();
    // another user creates the product after the check
    final SMObject a1 = (SMObject) TaskTestSupport.find(Product.CLASS_TYPE, "PROD_A1.1");
    RBSystem.smConnection.txCopyObject(Product.CLASS_TYPE.getClassID(RBSystem.getRBModel()), a1.getObjInfo().objectId, a1.getObjInfo().propertyInfo, "P300.01");
    final FutureTask<String> answers = TaskTestSupport.answer("OK:new product P300", 0);
    call(p, "doSave");
    // and no Objects Created dialog follows
    assertTrue(answers.get(), answers.get().contains("Product <P300.01> already exists."));
    settle();
  }

  @Test(timeout = 120000)
  public void csvErrorsAreShownAndNothingIsValidated() throws Exception
  {
    final ProductCreationTaskPanel p = open(CSVDataValidationTest.p100().replace(",FEOL,P100-01,", ",FEOL,P100-02,"), true);
    assertTrue(shown, shown.contains("ReticleSet ID specified in the product section &lt;P100-02&gt; is not the same"));
    assertFalse(button(p, "getValidateButton").isEnabled());
    assertFalse(button(p, "getSaveButton").isEnabled());
  }

  @Test(timeout = 120000)
  public void setupDataErrorsAreShownAndTheReleaseStaysDisabled() throws Exception
  {
    // an unknown photo layer and source product, a value too long, a new reticle in a group that
    // holds one, an existing reticle in another group
    final ProductCreationTaskPanel p = open(CSVDataValidationTest.p100().replace(",,PROD_A1,1", ",,PROD_NONE,1").replace(",RFA", ",RFAB").replace(",POLY,", ",NOLAYER,")
        .replace("RGACT01", "RGACT02").replace("RGPOLY,RGPOLY group,RGPOLY01", "RGACT0,RGACT0 group,RGACT01"), false);
    final FutureTask<String> answer = TaskTestSupport.answer(0);
    call(p, "validateWithSM");
    final String errors = answer.get().replaceAll("\\s+", " ");
    settle();
    assertTrue(errors, errors.contains("Object &lt;PROD_NONE.1 : SourceProduct&gt; does not exist in SM."));
    assertTrue(errors, errors.contains("Object &lt;NOLAYER : PhotoLayer&gt; does not exist in SM."));
    assertTrue(errors, errors.contains("Invalid data length for the UserDataSet&lt;ROUTING_FAMILY_CODE&gt; value &lt;RFAB&gt;. Max allowed length is 3"));
    assertTrue(errors, errors.contains("There are existing reticles related to the ReticleGroup &lt;RGACT&gt; in SM."));
    assertTrue(errors, errors.contains("already related to the existing group ReticleGroup &lt;RGACT&gt; in SM as opposed to &lt;RGACT0&gt; in CSV."));
    // the contact of a reticle error (SMValidation.xml)
    assertTrue(errors, errors.contains("Mask planning"));
    assertFalse(button(p, "getSaveButton").isEnabled());
  }

  @Test(timeout = 120000)
  public void theTemplateIsWrittenWithTheLayoutTheImportReads() throws Exception
  {
    final File f = new File(dir.getRoot(), "template");
    final FutureTask<String> answers = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        choose(f);
        return TaskTestSupport.answer(0).get();
      }
    });
    new Thread(answers, "template dialogs").start();
    call(TaskTestSupport.open(ProductCreationTaskPanel.class), "doGenerateTemplate");
    assertTrue(answers.get(), answers.get().contains("Template generated to path .. " + f.getPath()));
    final CSVImportData d = new CSVUtil().importCSVFile(f.getPath() + ".csv");
    assertEquals("ReticleSet", d.getColumn(18, 0).getString());
    assertEquals("Supplier", d.getColumn(20, 13).getString());
  }

  @Test(timeout = 120000)
  public void anExistingTemplateIsKeptUnlessTheUserOverwritesIt() throws Exception
  {
    final File f = new File(dir.getRoot(), "kept");
    final File csv = new File(f.getPath() + ".csv");
    Files.write(csv.toPath(), "mine".getBytes("ISO-8859-1"));
    final FutureTask<String> answers = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        choose(f);
        return TaskTestSupport.answer(1).get();
      }
    });
    new Thread(answers, "template dialogs").start();
    call(TaskTestSupport.open(ProductCreationTaskPanel.class), "doGenerateTemplate");
    assertTrue(answers.get(), answers.get().contains("Do you want to overwrite?"));
    assertEquals("mine", new String(Files.readAllBytes(csv.toPath()), "ISO-8859-1"));
  }

  /** Choose the file in the next file dialog, as its approve button does (the task's one dialog names it as it was last used). */
  private static void choose(final File f) throws Exception
  {
    for ( long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50) )
    {
      for ( Window w : Window.getWindows() )
      {
        final JFileChooser c = w.isShowing() && w instanceof JDialog ? chooser(((JDialog) w).getContentPane()) : null;
        if ( c != null )
        {
          SwingUtilities.invokeAndWait(new Runnable()
          {
            public void run()
            {
              c.setSelectedFile(f);
              c.approveSelection();
            }
          });
          return;
        }
      }
    }
    throw new IllegalStateException("no file dialog opened");
  }

  private static JFileChooser chooser(Container c)
  {
    for ( Component k : c.getComponents() )
    {
      final JFileChooser f = k instanceof JFileChooser ? (JFileChooser) k : k instanceof Container ? chooser((Container) k) : null;
      if ( f != null ) return f;
    }
    return null;
  }

  /** @return the class struct of the released copy of the object */
  private static Any released(ClassType type, String id) throws Exception
  {
    return RBSystem.getMirrorRBModel().querySingleObject(type, id).getObjInfo().classInfo;
  }

  private static JButton button(ProductCreationTaskPanel p, String getter) throws Exception
  {
    return (JButton) call(p, getter);
  }

  /** the text of the CSV errors dialog the last open closed */
  private static String shown;

  /**
   * Open the CSV text as the Open CSV File button does, the file chosen in its dialog.
   * @param errors true when the CSV errors dialog is expected: it is closed and its text kept in shown
   */
  private static ProductCreationTaskPanel open(String csv, final boolean errors) throws Exception
  {
    final File f = dir.newFile();
    Files.write(f.toPath(), csv.getBytes("ISO-8859-1"));
    final ProductCreationTaskPanel p = TaskTestSupport.open(ProductCreationTaskPanel.class);
    final FutureTask<String> dialog = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        choose(f);
        return errors ? TaskTestSupport.answer(0).get().replaceAll("\\s+", " ") : "";
      }
    });
    new Thread(dialog, "CSV errors").start();
    call(p, "doOpenCSV");
    shown = dialog.get();
    settle();
    return p;
  }
}
