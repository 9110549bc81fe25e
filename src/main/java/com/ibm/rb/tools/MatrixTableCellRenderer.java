package com.ibm.rb.tools;

import com.ibm.rb.client.tasks.flow.OperationPair;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell holding a String[][] as a text grid or a String[] as one line. For grid cells it
 * also marks in red the rows that differ between the left and right side of the matching operation
 * pair.
 */
public class MatrixTableCellRenderer extends JComponent implements TableCellRenderer
{

  private ColumnDescription[] columns = null;
  private String[][] data = null;
  private String[] strings = null;

  private Color myBackColor = null;
  private Color myForeColor = null;

  /**
   * A background of either of these colors turns on mismatch marking in paint.
   */
  private static Color COLOR_PROPERTY_EQUAL = new Color(245, 245, 140);
  private static Color COLOR_BASE = new Color(225, 245, 245);
  /**
   * These fields are static, so every renderer instance shares the last pair list, operation
   * number and option flags set through the methods below.
   */
  public static List operationPairs;
  public static String curOpNo;
  public static boolean ERSelected;
  public static boolean LRParaSelected;
  private int y;


  public MatrixTableCellRenderer()
  {
    this(null);
  }


  public MatrixTableCellRenderer(ColumnDescription[] columns)
  {
    this.columns = columns;
  }


  public void setMyBackgroundColor(Color c)
  {
    this.myBackColor = c;
  }


  public void setMyForegroundColor(Color c)
  {
    this.myForeColor = c;
  }


  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // A String[][] value is drawn as a grid and needs columns. A String[] value is drawn as one
    // line and must come without columns. Any other value clears data.
    if (value instanceof String[][])
    {
      data = (String[][]) value;
      if (columns == null)
      {
        throw new RuntimeException("MatrixTableCellRenderer needs columns defined for String[][]");
      }
    }
    else if (value instanceof String[])
    {
      // Clearing data makes dataLength report exactly one line for the String[] value.
      data = null;
      strings = (String[]) value;
      if (columns != null)
      {
        throw new RuntimeException("MatrixTableCellRenderer can't define columns for String[]");
      }
    }
    else
    {
      data = null;
      strings = null;
    }


    if (isSelected)
    {
      this.setForeground(table.getSelectionForeground());
      this.setBackground(table.getSelectionBackground());
    }
    else
    {
      // Unselected cells use the colors given to setMyBackgroundColor and setMyForegroundColor
      // when present, and otherwise the table's.
      super.setForeground(this.myForeColor != null ? this.myForeColor : table.getForeground());
      super.setBackground(this.myBackColor != null ? this.myBackColor : table.getBackground());
    }

    return this;
  }


  /*
   * Return the number of lines
   */
  private int dataLength()
  {
    return data != null ? data.length : strings != null ? 1 : 0;
  }


  /*
   * Return the number of columns for row r
   */
  private int dataColumns(int r)
  {
    return data != null ? data[r].length : strings != null ? 1 : 0;
  }


  /*
   * Return the data at row r, column c
   */
  private String data(int r, int c)
  {
    // With a String[] value there is one row and one column, so only its first element is ever
    // drawn.
    return data != null ? data[r][c] : strings[r];
  }


  /*
   * Return the number of columns
   */
  private int columnsLength()
  {
    return columns != null ? columns.length : 1;
  }


  /*
   * Return the size of column i
   */
  private int columnsSize(int i)
  {
    // Without columns there is a single column spanning the full width, so this size never affects
    // where text goes.
    return columns != null ? columns[i].size : 10;
  }


  /*
   * Return the justification of column i
   */
  private int columnsJustification(int i)
  {
    return columns != null ? columns[i].justification : SwingConstants.LEFT;
  }


  /*
   * Definition of a column
   */
  public static class ColumnDescription
  {
    public String name;
    public int justification;
    public int size;


    public ColumnDescription(String name, int size, int justification)
    {
      this.name = name;
      this.size = size;
      this.justification = justification;
    }


    public ColumnDescription(String name, int size)
    {
      this.name = name;
      this.size = size;
      this.justification = SwingConstants.LEFT;
    }
  }


  public void setOperationPairs(List pairs)
  {
    // Replaces the shared list that every fill method searches for the matching pair.
    operationPairs = pairs;
  }


  public void setOpNo(String opNo)
  {
    curOpNo = opNo;
  }


  public void setERSelected(boolean selected)
  {
	ERSelected = selected;
  }


  public void setLRParaSelected(boolean selected)
  {
	LRParaSelected = selected;
  }


  /**
   *  Method to signal a mismatch in equipment recipe rows.
   */
  public void fillERRows(Graphics2D g, Rectangle r, Insets in)
  {

    try
    {
      OperationPair opCompare = null;
      String leftER = null;
      String rightER = null;
      String[][] leftERArr = null;
      String[][] rightERArr = null;
      String totData = null;
      String totLeftERArr = null;

      //Compare the incoming data with the operationPair data so that we
      //can know which operation pair belongs to the current equipment recipe
      //rows
      if (operationPairs != null)
      {
        //Loop through the list of operation pairs
        for (int n = 0; n < operationPairs.size(); n++)
        {
          OperationPair op = (OperationPair) operationPairs.get(n);

          // Both accumulators start as null for every pair, so string concatenation puts "null" in
          // front of each. The prefix is the same on both sides and cancels in the equals test:
          // data {{"A","B"}} gives "nullAB", and a left array {{"A","B"}} also gives "nullAB".
          totData = null;
          totLeftERArr = null;

          //Grab left and right operations equipment recipe arrays from current operationPair
          String[][] leftERArrT = op.getLeftEquipmentRecipeArray();
          String[][] rightERArrT = op.getRightEquipmentRecipeArray();

          int leftERArrTLen = 0;
          int rightERArrTLen = 0;

          //Set their length to 0 if the array is null
          if (leftERArrT == null)
          {
            leftERArrTLen = 0;
          }
          else
          {
            leftERArrTLen = leftERArrT.length;
          }

          if (rightERArrT == null)
          {
            rightERArrTLen = 0;
          }
          else
          {
            rightERArrTLen = rightERArrT.length;
          }

          // Pairs whose left array row count differs from the cell's row count are skipped. A null
          // array counts as zero rows and so never matches grid data.
          if (leftERArrTLen == this.data.length)
          {
            //Append the incoming data to totData
            for (int p = 0; p < this.data.length; p++)
            {
              for (int q = 0; q < this.data[p].length; q++)
              {
                totData += this.data[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          if (leftERArrTLen == this.data.length)
          {
            //Append the left array values to totLeftERArr
            for (int p = 0; p < leftERArrT.length; p++)
            {
              for (int q = 0; q < leftERArrT[p].length; q++)
              {
                totLeftERArr += leftERArrT[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          //If the incoming data matches the data on the current operationPair
          if (totData.equals(totLeftERArr) && this.curOpNo.equals(op.getLeftOperationNumber()))
          {
            opCompare = (OperationPair) operationPairs.get(n);
            // y is a shared field holding the top offset of the next row band. It is reset only
            // when a pair matches, and nothing is drawn otherwise, so each method that draws
            // starts its bands at the top of the cell.
            this.y = 0;
            break;
          }
        }
      }

      //Loop through the operationPair ERarray's and compare the rows
      if (opCompare != null)
      {
        leftERArr = opCompare.getLeftEquipmentRecipeArray();
        rightERArr = opCompare.getRightEquipmentRecipeArray();
        int maxLen = 0;
        int leftERArrLen = 0;
        int rightERArrLen = 0;

        //Set the length of the leftERArr and rightERArr
        if (leftERArr == null)
        {
          leftERArrLen = 0;
        }
        else
        {
          leftERArrLen = leftERArr.length;
        }

        if (rightERArr == null)
        {
          rightERArrLen = 0;
        }
        else
        {
          rightERArrLen = rightERArr.length;
        }

        //Set the maxLen to be the greater one of the two ERArrays
        if (leftERArrLen > rightERArrLen)
        {
          maxLen = leftERArrLen;
        }
        else
        {
          maxLen = rightERArrLen;
        }

        // Rows are compared index by index up to the length of the longer array.
        for (int p = 0; p < maxLen; p++)
        {
          //Fill in the leftER with leftERArr values
          if (p < leftERArrLen)
          {
            // Only the first two entries of each equipment recipe row take part, so every row
            // needs at least two entries. The other fill methods join every entry of a row.
            leftER = leftERArr[p][0] + leftERArr[p][1];
          }
          else
          {
            // A row present on one side only is compared with "", so it is marked unless its
            // joined text is empty.
            leftER = "";
          }

          //Fill in the rightER with rightERArr values
          if (p < rightERArrLen)
          {
            rightER = rightERArr[p][0] + rightERArr[p][1];
          }
          else
          {
            rightER = "";
          }

          if (leftER.equals(rightER))
          {
          }
          else
          {
            //Populate background color of a row if they don't match
            g.setColor(Color.RED);
            // Each band spans the cell width inside the insets and one 17-pixel row. Bands are
            // stacked downward from in.top in the order of the matched arrays.
            g.fillRect(
              in.left,
              in.top + this.y,
              r.width - in.right - in.left,
              17);
          }
          //Move the top corner to cover the next pair of rows
          this.y += 17;
        }


      }

    }
    catch (SMException e)
    {
      // SMException from the OperationPair lookups is rethrown unchecked, so the paint path need
      // not handle it.
      throw new RuntimeException("Error retrieving all Equip Ids");
    }
  }


  /**
   *  Method to signal a mismatch in LR parameter rows.
   */
  public void fillLRParaRows(Graphics2D g, Rectangle r, Insets in)
  {

    try
    {
      OperationPair opCompare = null;
      String leftLRPara = null;
      String rightLRPara = null;
      String[][] leftLRParaArr = null;
      String[][] rightLRParaArr = null;
      String totData = null;
      String totLeftLRParaArr = null;

      //Compare the incoming data with the operationPair data so that we
      //can know which operation pair belongs to the current LR parameter
      //rows
      if (operationPairs != null)
      {
        //Loop through the list of operation pairs
        for (int n = 0; n < operationPairs.size(); n++)
        {
          OperationPair op = (OperationPair) operationPairs.get(n);

          totData = null;
          totLeftLRParaArr = null;

          //Grab the left operation LR parameter array from current operationPair
          String[][] leftLRParaArrT = op.getLeftLRParametersArray();

          int leftLRParaArrTLen = 0;
          int rightLRParaArrTLen = 0;

          //Set the length to 0 if the array is null
          if (leftLRParaArrT == null)
          {
            leftLRParaArrTLen = 0;
          }
          else
          {
            leftLRParaArrTLen = leftLRParaArrT.length;
          }

          if (leftLRParaArrTLen == this.data.length)
          {
            //Append the incoming data to totData
            for (int p = 0; p < this.data.length; p++)
            {
              for (int q = 0; q < this.data[p].length; q++)
              {
                totData += this.data[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          if (leftLRParaArrTLen == this.data.length)
          {
            //Append the left array values to totLeftLRParaArr
            for (int p = 0; p < leftLRParaArrT.length; p++)
            {
              for (int q = 0; q < leftLRParaArrT[p].length; q++)
              {
                totLeftLRParaArr += leftLRParaArrT[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          //If the incoming data matches the data on the current operationPair
          if (totData.equals(totLeftLRParaArr) && this.curOpNo.equals(op.getLeftOperationNumber()))
          {
            opCompare = (OperationPair) operationPairs.get(n);
            this.y = 0;
            break;
          }
        }
      }

      //Loop through the operationPair LRParaArray's and compare the rows
      if (opCompare != null)
      {
        leftLRParaArr = opCompare.getLeftLRParametersArray();
        rightLRParaArr = opCompare.getRightLRParametersArray();
        int maxLen = 0;
        int leftLRParaArrLen = 0;
        int rightLRParaArrLen = 0;

        //Set the length of the leftLRParaArr and rightLRParaArr
        if (leftLRParaArr == null)
        {
          leftLRParaArrLen = 0;
        }
        else
        {
          leftLRParaArrLen = leftLRParaArr.length;
        }

        if (rightLRParaArr == null)
        {
          rightLRParaArrLen = 0;
        }
        else
        {
          rightLRParaArrLen = rightLRParaArr.length;
        }

        //Set the maxLen to be the greater one of the two LRParaArrays
        if (leftLRParaArrLen > rightLRParaArrLen)
        {
          maxLen = leftLRParaArrLen;
        }
        else
        {
          maxLen = rightLRParaArrLen;
        }

        for (int p = 0; p < maxLen; p++)
        {
          //Reset the values of left and right LR parameter rows
          leftLRPara = "";
          rightLRPara = "";

          //Fill in the leftLRPara with leftLRParaArr values
          if (p < leftLRParaArrLen)
          {
            for (int q = 0; q < leftLRParaArr[p].length; q++)
            {
              leftLRPara += leftLRParaArr[p][q];
            }
          }
          else
          {
            leftLRPara = "";
          }

          //Fill in the rightLRPara with rightLRParaArr values
          if (p < rightLRParaArrLen)
          {
            for (int q = 0; q < rightLRParaArr[p].length; q++)
            {
              rightLRPara += rightLRParaArr[p][q];
            }
          }
          else
          {
            rightLRPara = "";
          }

          if (leftLRPara.equals(rightLRPara))
          {
          }
          else
          {
        	  //Populate background color of a row if they don't match
            g.setColor(Color.RED);
            g.setBackground(Color.RED);
            g.fillRect(
              in.left,
              in.top + this.y,
              r.width - in.right - in.left,
              17);
          }
          //Move the top corner to cover the next pair of rows
          this.y += 17;
        }
      }

    }
    catch (SMException e)
    {
      throw new RuntimeException("Error retrieving all Equip Ids");
    }
  }


  /**
   *  Method to signal a mismatch in data collection definitions rows.
   */
  public void fillDCDefRows(Graphics2D g, Rectangle r, Insets in)
  {

    try
    {
      OperationPair opCompare = null;
      String leftDCDef = null;
      String rightDCDef = null;
      String[][] leftDCDefArr = null;
      String[][] rightDCDefArr = null;
      String totData = null;
      String totLeftDCDefArr = null;

      //Compare the incoming data with the operationPair data so that we
      //can know which operation pair belongs to the current data collection
      //definition rows
      if (operationPairs != null)
      {
        //Loop through the list of operation pairs
        for (int n = 0; n < operationPairs.size(); n++)
        {
          OperationPair op = (OperationPair) operationPairs.get(n);

          totData = null;
          totLeftDCDefArr = null;

          //Grab left and right operations data collection definition arrays from current operationPair
          String[][] leftDCDefArrT = op.getLeftDCDefinitionArray();
          String[][] rightDCDefArrT = op.getRightDCDefinitionArray();

          int leftDCDefArrTLen = 0;
          int rightDCDefArrTLen = 0;

          //Set their length to 0 if the array is null
          if (leftDCDefArrT == null)
          {
            leftDCDefArrTLen = 0;
          }
          else
          {
            leftDCDefArrTLen = leftDCDefArrT.length;
          }

          if (rightDCDefArrT == null)
          {
            rightDCDefArrTLen = 0;
          }
          else
          {
            rightDCDefArrTLen = rightDCDefArrT.length;
          }

          if (leftDCDefArrTLen == this.data.length)
          {
            //Append the incoming data to totData
            for (int p = 0; p < this.data.length; p++)
            {
              for (int q = 0; q < this.data[p].length; q++)
              {
                totData += this.data[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          if (leftDCDefArrTLen == this.data.length)
          {
            //Append the left array values to totLeftDCDefArr
            for (int p = 0; p < leftDCDefArrT.length; p++)
            {
              for (int q = 0; q < leftDCDefArrT[p].length; q++)
              {
                totLeftDCDefArr += leftDCDefArrT[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          //If the incoming data matches the data on the current operationPair
          if (totData.equals(totLeftDCDefArr) && this.curOpNo.equals(op.getLeftOperationNumber()))
          {
            opCompare = (OperationPair) operationPairs.get(n);
            //y is the vertical offset of the current row
            this.y = 0;
            break;
          }
        }
      }

      //Loop through the operationPair data collection definition arrays and compare the rows
      if (opCompare != null)
      {
        leftDCDefArr = opCompare.getLeftDCDefinitionArray();
        rightDCDefArr = opCompare.getRightDCDefinitionArray();
        int maxLen = 0;
        int leftDCDefArrLen = 0;
        int rightDCDefArrLen = 0;

        //Set the length of the leftDCDefArr and rightDCDefArr
        if (leftDCDefArr == null)
        {
          leftDCDefArrLen = 0;
        }
        else
        {
          leftDCDefArrLen = leftDCDefArr.length;
        }

        if (rightDCDefArr == null)
        {
          rightDCDefArrLen = 0;
        }
        else
        {
          rightDCDefArrLen = rightDCDefArr.length;
        }

        //Set the maxLen to be the greater one of the two data collection definition arrays
        if (leftDCDefArrLen > rightDCDefArrLen)
        {
          maxLen = leftDCDefArrLen;
        }
        else
        {
          maxLen = rightDCDefArrLen;
        }

        for (int p = 0; p < maxLen; p++)
        {
          //Reset the values of left and right data collection definition rows
          leftDCDef = "";
          rightDCDef = "";

          //Fill in the leftDCDef with leftDCDefArr values
          if (p < leftDCDefArrLen)
          {
            for (int q = 0; q < leftDCDefArr[p].length; q++)
            {
              leftDCDef += leftDCDefArr[p][q];
            }
          }
          else
          {
            leftDCDef = "";
          }

          //Fill in the rightDCDef with rightDCDefArr values
          if (p < rightDCDefArrLen)
          {
            for (int q = 0; q < rightDCDefArr[p].length; q++)
            {
              rightDCDef += rightDCDefArr[p][q];
            }
          }
          else
          {
            rightDCDef = "";
          }

          if (leftDCDef.equals(rightDCDef))
          {
          }
          else
          {
            //Populate background color of a row if they don't match
            g.setColor(Color.RED);
            g.fillRect(
              in.left,
              in.top + this.y,
              r.width - in.right - in.left,
              17);
          }
          //Move the top corner to cover the next pair of rows
          this.y += 17;
        }


      }

    }
    catch (SMException e)
    {
      throw new RuntimeException("Error retrieving all Equip Ids");
    }
  }


  /**
   *  Method to signal a mismatch in data collection specification rows.
   */
  public void fillDCSpecRows(Graphics2D g, Rectangle r, Insets in)
  {

    try
    {
      OperationPair opCompare = null;
      String leftDCSpec = null;
      String rightDCSpec = null;
      String[][] leftDCSpecArr = null;
      String[][] rightDCSpecArr = null;
      String totData = null;
      String totLeftDCSpecArr = null;

      //Compare the incoming data with the operationPair data so that we
      //can know which operation pair belongs to the current data collection
      //specification rows
      if (operationPairs != null)
      {
        //Loop through the list of operation pairs
        for (int n = 0; n < operationPairs.size(); n++)
        {
          OperationPair op = (OperationPair) operationPairs.get(n);

          totData = null;
          totLeftDCSpecArr = null;

          //Grab left and right operations data collection specification arrays from current operationPair
          String[][] leftDCSpecArrT = op.getLeftDCSpecArray();
          String[][] rightDCSpecArrT = op.getRightDCSpecArray();

          int leftDCSpecArrTLen = 0;
          int rightDCSpecArrTLen = 0;

          //Set their length to 0 if the array is null
          if (leftDCSpecArrT == null)
          {
            leftDCSpecArrTLen = 0;
          }
          else
          {
            leftDCSpecArrTLen = leftDCSpecArrT.length;
          }

          if (rightDCSpecArrT == null)
          {
            rightDCSpecArrTLen = 0;
          }
          else
          {
            rightDCSpecArrTLen = rightDCSpecArrT.length;
          }

          if (leftDCSpecArrTLen == this.data.length)
          {
            //Append the incoming data to totData
            for (int p = 0; p < this.data.length; p++)
            {
              for (int q = 0; q < this.data[p].length; q++)
              {
                totData += this.data[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          if (leftDCSpecArrTLen == this.data.length)
          {
            //Append the left array values to totLeftDCSpecArr
            for (int p = 0; p < leftDCSpecArrT.length; p++)
            {
              for (int q = 0; q < leftDCSpecArrT[p].length; q++)
              {
                totLeftDCSpecArr += leftDCSpecArrT[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          //If the incoming data matches the data on the current operationPair
          if (totData.equals(totLeftDCSpecArr) && this.curOpNo.equals(op.getLeftOperationNumber()))
          {
            opCompare = (OperationPair) operationPairs.get(n);
            //y is the vertical offset of the current row
            this.y = 0;
            break;
          }
        }
      }

      //Loop through the operationPair data collection specification arrays and compare the rows
      if (opCompare != null)
      {
        leftDCSpecArr = opCompare.getLeftDCSpecArray();
        rightDCSpecArr = opCompare.getRightDCSpecArray();
        int maxLen = 0;
        int leftDCSpecArrLen = 0;
        int rightDCSpecArrLen = 0;

        //Set the length of the leftDCSpecArr and rightDCSpecArr
        if (leftDCSpecArr == null)
        {
          leftDCSpecArrLen = 0;
        }
        else
        {
          leftDCSpecArrLen = leftDCSpecArr.length;
        }

        if (rightDCSpecArr == null)
        {
          rightDCSpecArrLen = 0;
        }
        else
        {
          rightDCSpecArrLen = rightDCSpecArr.length;
        }

        //Set the maxLen to be the greater one of the two data collection specification arrays
        if (leftDCSpecArrLen > rightDCSpecArrLen)
        {
          maxLen = leftDCSpecArrLen;
        }
        else
        {
          maxLen = rightDCSpecArrLen;
        }

        for (int p = 0; p < maxLen; p++)
        {
          //Reset the values of left and right data collection specification rows
          leftDCSpec = "";
          rightDCSpec = "";

          //Fill in the leftDCSpec with leftDCSpecArr values
          if (p < leftDCSpecArrLen)
          {
            for (int q = 0; q < leftDCSpecArr[p].length; q++)
            {
              leftDCSpec += leftDCSpecArr[p][q];
            }
          }
          else
          {
            leftDCSpec = "";
          }

          //Fill in the rightDCSpec with rightDCSpecArr values
          if (p < rightDCSpecArrLen)
          {
            for (int q = 0; q < rightDCSpecArr[p].length; q++)
            {
              rightDCSpec += rightDCSpecArr[p][q];
            }
          }
          else
          {
            rightDCSpec = "";
          }

          if (leftDCSpec.equals(rightDCSpec))
          {
          }
          else
          {
        	  //Populate background color of a row if they don't match
            g.setColor(Color.RED);
            g.fillRect(
              in.left,
              in.top + this.y,
              r.width - in.right - in.left,
              17);
          }
          //Move the top corner to cover the next pair of rows
          this.y += 17;
        }


      }

    }
    catch (SMException e)
    {
      throw new RuntimeException("Error retrieving all Equip Ids");
    }
  }


  /**
   *  Method to signal a mismatch in process resource rows.
   */
  public void fillProcResourceRows(Graphics2D g, Rectangle r, Insets in)
  {

    try
    {
      OperationPair opCompare = null;
      String leftProcResource = null;
      String rightProcResource = null;
      String[][] leftProcResourceArr = null;
      String[][] rightProcResourceArr = null;
      String totData = null;
      String totLeftProcResourceArr = null;

      //Compare the incoming data with the operationPair data so that we
      //can know which operation pair belongs to the current process resource
      //rows
      if (operationPairs != null)
      {
        //Loop through the list of operation pairs
        for (int n = 0; n < operationPairs.size(); n++)
        {
          OperationPair op = (OperationPair) operationPairs.get(n);

          totData = null;
          totLeftProcResourceArr = null;

          //Grab left and right operations process resource arrays from current operationPair
          String[][] leftProcResourceArrT = op.getLeftProcResourcesArray();
          String[][] rightProcResourceArrT = op.getRightProcResourcesArray();

          int leftProcResourceArrTLen = 0;
          int rightProcResourceArrTLen = 0;

          //Set their length to 0 if the array is null
          if (leftProcResourceArrT == null)
          {
            leftProcResourceArrTLen = 0;
          }
          else
          {
            leftProcResourceArrTLen = leftProcResourceArrT.length;
          }

          if (rightProcResourceArrT == null)
          {
            rightProcResourceArrTLen = 0;
          }
          else
          {
            rightProcResourceArrTLen = rightProcResourceArrT.length;
          }

          if (leftProcResourceArrTLen == this.data.length)
          {
            //Append the incoming data to totData
            for (int p = 0; p < this.data.length; p++)
            {
              for (int q = 0; q < this.data[p].length; q++)
              {
                totData += this.data[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          if (leftProcResourceArrTLen == this.data.length)
          {
            //Append the left array values to totLeftProcResourceArr
            for (int p = 0; p < leftProcResourceArrT.length; p++)
            {
              for (int q = 0; q < leftProcResourceArrT[p].length; q++)
              {
                totLeftProcResourceArr += leftProcResourceArrT[p][q];
              }
            }
          }
          else
          {
            continue;
          }

          //If the incoming data matches the data on the current operationPair
          if (totData.equals(totLeftProcResourceArr) && this.curOpNo.equals(op.getLeftOperationNumber()))
          {
            opCompare = (OperationPair) operationPairs.get(n);

            //y is the vertical offset of the current row
            this.y = 0;
            break;
          }
        }
      }

      //Loop through the operationPair ProcResourcesArray's and compare the rows
      if (opCompare != null)
      {
        leftProcResourceArr = opCompare.getLeftProcResourcesArray();
        rightProcResourceArr = opCompare.getRightProcResourcesArray();
        int maxLen = 0;
        int leftProcResourceArrLen = 0;
        int rightProcResourceArrLen = 0;

        //Set the length of the leftProcResourceArr and rightProcResourceArr
        if (leftProcResourceArr == null)
        {
          leftProcResourceArrLen = 0;
        }
        else
        {
          leftProcResourceArrLen = leftProcResourceArr.length;
        }

        if (rightProcResourceArr == null)
        {
          rightProcResourceArrLen = 0;
        }
        else
        {
          rightProcResourceArrLen = rightProcResourceArr.length;
        }

        //Set the maxLen to be the greater one of the two ProcResourceArrays
        if (leftProcResourceArrLen > rightProcResourceArrLen)
        {
          maxLen = leftProcResourceArrLen;
        }
        else
        {
          maxLen = rightProcResourceArrLen;
        }

        for (int p = 0; p < maxLen; p++)
        {
          //Reset the values of left and right process resource rows
          leftProcResource = "";
          rightProcResource = "";

          //Fill in the leftProcResource with leftProcResourceArr values
          if (p < leftProcResourceArrLen)
          {
            for (int q = 0; q < leftProcResourceArr[p].length; q++)
            {
              leftProcResource += leftProcResourceArr[p][q];
            }
          }
          else
          {
            leftProcResource = "";
          }

          //Fill in the rightProcResource with rightProcResourceArr values
          if (p < rightProcResourceArrLen)
          {
            for (int q = 0; q < rightProcResourceArr[p].length; q++)
            {
              rightProcResource += rightProcResourceArr[p][q];
            }
          }
          else
          {
            rightProcResource = "";
          }

          if (leftProcResource.equals(rightProcResource))
          {
          }
          else
          {
            //Populate background color of a row if they don't match
            g.setColor(Color.RED);
            // With either the ER or the LR parameter option selected, process resource bands are
            // 19 pixels high instead of 17. The drawn height and the step of y must stay equal, or
            // later bands drift off their rows.
            if (ERSelected || LRParaSelected)
            {
              g.fillRect(
                  in.left,
                  in.top + this.y,
                  r.width - in.right - in.left,
                  19);
            }
            else
            {
              g.fillRect(
                in.left,
                in.top + this.y,
                r.width - in.right - in.left,
                17);
            }
          }
          //Move the top corner to cover the next pair of rows
          if (ERSelected || LRParaSelected)
          {
            this.y += 19;
          }
          else
          {
            this.y += 17;
          }
        }


      }

    }
    catch (SMException e)
    {
      throw new RuntimeException("Error retrieving all Equip Ids");
    }
  }


  /**
   * @see javax.swing.JComponent#paint(Graphics)
   */
  public void paint(Graphics gc)
  {
    super.paint(gc);

    Rectangle r = this.getBounds();
    Insets in = getInsets();

    // Work on a copy so font, color and clip changes do not reach the caller's Graphics. The copy
    // is released at the end.
    Graphics2D g = (Graphics2D) gc.create();

    Font font = getFont();
    g.setFont(font);

    g.setColor(getBackground());
    FontMetrics fm = g.getFontMetrics();

    g.fillRect(in.left, in.top, r.width - in.right - in.left, r.height - in.bottom - in.top);

    // Mismatch bands are drawn only when the background is one of the two comparison colors. A
    // selected row takes the table's selection background and so shows no bands.
    if (!(this.getBackground().equals(this.COLOR_PROPERTY_EQUAL) ||
      this.getBackground().equals(this.COLOR_BASE)))
    {
      g.fillRect(in.left, in.top, r.width - in.right - in.left, r.height - in.bottom - in.top);
    }
    else if (dataLength() > 1)
    {
      // These run after the background fill and before the text, so the red bands lie under the
      // text. Each method draws only for the pair whose left array matches this cell, and a later
      // one paints over an earlier one where bands overlap.
      fillLRParaRows(g, r, in);
      fillERRows(g, r, in);
      fillDCDefRows(g, r, in);
      fillDCSpecRows(g, r, in);
      fillProcResourceRows(g, r, in);
    }
    else
    {
      g.fillRect(in.left, in.top, r.width - in.right - in.left, r.height - in.bottom - in.top);
    }

    // With no rows there is no text or grid to draw.
    if (dataLength() == 0)
    {
      g.dispose();
      return;
    }

    Rectangle clip = g.getClipBounds();

    // Row pitch is the height split evenly among the rows, capped at font height plus 3. For
    // example, height 100 with 2 rows and font height 14 gives 50, which is capped to 17.
    int deltaH = r.height / dataLength();
    if (deltaH > fm.getHeight() + 3)
    {
      deltaH = fm.getHeight() + 3;
    }


    int totalSize = 0;
    for (int i = 0; i < columnsLength(); i++)
    {
      totalSize += columnsSize(i);
    }
    // Three pixels per column are held back for gaps and separators before the rest is shared out.
    int availW = r.width - columnsLength() * 3;

    // startX has one more entry than there are columns, so startX[j + 1] is always the right edge
    // of column j.
    int[] startX = new int[columnsLength() + 1];
    startX[0] = 0;
    for (int i = 1; i < columnsLength(); i++)
    {
      // Each column gets a share of availW weighted by its size, so sizes act as relative weights
      // and must not sum to zero when there are several columns. For example, width 203 with sizes
      // 10 and 30 gives availW 197 and startX[1] = 10 * 197 / 40 + 3 = 52.
      startX[i] = startX[i - 1] + (columnsSize(i - 1) * availW / totalSize) + 3;
    }
    // The last column always ends at the right edge and takes any pixels lost to integer division.
    startX[startX.length - 1] = r.width;


    for (int i = 0; i < dataLength(); i++)
    {
      g.setColor(getForeground());

      //Write the string in each column
      for (int j = 0; j < columnsLength(); j++)
      {
        String t = j < dataColumns(i) ? data(i, j) : null;
        if (t != null)
        {
          int ts = startX[j] + 2;
          int s = ts;

          // Right-aligned text ends one pixel before the next column's edge.
          if (columnsJustification(j) == SwingConstants.RIGHT)
          {
            s = startX[j + 1] - (int) fm.getStringBounds(t, g).getWidth() - 1;
          }
          else if (columnsJustification(j) == SwingConstants.CENTER)
          {
            int w = (int) fm.getStringBounds(t, g).getWidth();
            // Centered text is placed by its measured width within the column. For example, a
            // column from 52 to 203 with text 41 wide starts the text at 52 + (151 - 41) / 2 =
            // 107.
            s = startX[j] + (startX[j + 1] - startX[j] - w) / 2;
          }

          // Text never starts left of the 2-pixel padding. Text wider than its column stays
          // left-aligned and is cut by the clip.
          if (s > ts)
          {
            ts = s;
          }

          // Each string is clipped to its own cell within the original clip, so it cannot spill
          // into the next column or row.
          Rectangle cr = clip.intersection(new Rectangle(startX[j], i * deltaH,
                startX[j + 1] - startX[j], deltaH));

          g.setClip(cr.x, cr.y, cr.width, cr.height);
          // The baseline sits one ascent below the row top, so the glyphs fill the row from its
          // top edge.
          g.drawString(t, ts, i * deltaH + fm.getAscent());
        }
      }
    }

    // Restore the original clip before the grid lines, which span the whole cell.
    g.setClip(clip.x, clip.y, clip.width, clip.height);
    g.setColor(Color.lightGray);

    //Draw horizontal lines on the table
    for (int i = 0; i < dataLength() - 1; i++)
    {
      // Lines fall on the last pixel of each row and only between rows, so n rows give n - 1
      // lines.
      int h = (i + 1) * deltaH - 1;
      g.drawLine(0, h, r.width, h);
    }

    //Draw vertical lines on the table
    for (int j = 1; j < startX.length; j++)
    {
      // Starting at index 1 skips the left edge. The last line is drawn at r.width.
      g.drawLine(startX[j], 0, startX[j], r.height);
    }

    g.dispose();
  }
}
