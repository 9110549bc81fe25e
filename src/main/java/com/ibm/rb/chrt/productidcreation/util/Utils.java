package com.ibm.rb.chrt.productidcreation.util;

import java.awt.Cursor;
import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class Utils {

  public static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

  public static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  /**
   * Determine whether the given item is in the list of items. The check is made such that no case sensitivity is
   * assumed. <br>
   * ex. {ABC, xyz}, value = abc and value = Abc, returns true
   * @param item The item to check.
   * @param list The list to check against.
   * @return Whether the given item is in the list.
   */
  public static boolean isInList(String item, Vector list) {
    // Every element must be a String, or the cast throws; a null element throws, while a null item
    // just yields false.
    for (int i = 0; i < list.size(); i++) {
      String v = (String) list.elementAt(i);
      if (v.equalsIgnoreCase(item)) return true;
    }
    return false;
  }

  static JFileChooser fileChooser = null;

  static FileFilter filter = null;

  /**
   * Get an instance of the JFileChooser to reuse
   * @return The instance of the JFileChooser component
   */
  static JFileChooser getFileChooser() {
    if (fileChooser == null) {
      fileChooser = new JFileChooser("Select RangeBreak CSV file Path");
    }
    return fileChooser;
  }

  public static double round(double val, int decimals) {
    // The BigDecimal holds the decimal string form of val, so a decimal half rounds up even when a
    // double cannot store it exactly: round(2.675, 2) gives 2.68.
    BigDecimal decimal = new BigDecimal(Double.toString(val));
    decimal = decimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
    return decimal.doubleValue();
  }

  // takes a string of the form 1.1 (no padding) -> 0001.0001 (4 pad on both sides)
  public static String pad(String str) {
    // Needs at least one dot: "12" throws NoSuchElementException at the second nextToken. Parts
    // after a second dot are ignored, so "1.2.3" gives "0001.0002".
    StringTokenizer st = new StringTokenizer(str, ".");
    String f = st.nextToken(); // 1.1->1
    String s = st.nextToken(); // 1.1->1

    f = "0000" + f; // 1->00001
    s = "0000" + s; // 1->00001

    // Keeps the last four characters, so "1" becomes "0001" and "12345" becomes "2345"; leading
    // digits beyond four are dropped.
    f = f.substring(f.length() - 4, f.length());
    s = s.substring(s.length() - 4, s.length());

    return f + "." + s;
  }

  public static String timeStamp() {
    Calendar cal = Calendar.getInstance();

    int year = cal.get(Calendar.YEAR);
    int mon = cal.get(Calendar.MONTH) + 1;
    int date = cal.get(Calendar.DATE);
    // HOUR_OF_DAY is the 24-hour field (0 to 23), so morning and evening times give different digits.
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int sec = cal.get(Calendar.SECOND);
    // Fields after the year are zero-padded to two digits, so month 1 day 12 gives "0112" and
    // month 11 day 2 gives "1102".
    return (new StringBuffer().
        append(year).append(twoDigits(mon)).append(twoDigits(date)).append("_").append(twoDigits(hour)).
        append(twoDigits(min)).append(twoDigits(sec)).append(".csv").
        toString());
  }

  private static String twoDigits(int n) {
    return n < 10 ? "0" + n : String.valueOf(n);
  }

  /**
   * Display the dialog to select a directory
   * @param parent The parent
   * @param title The title to display
   * @return The file selected or null if the operation is cancelled
   */
  public static File showDirectoryOpenDialog(JFrame parent, String title) {
    fileChooser = getFileChooser();
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (fileChooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    if (fileChooser.getSelectedFile() == null) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }

  /**
   * Displays the file save dialog for the user to select a directory.
   * @param parent The parent frame
   * @param title The title to display
   * @return The file selected or null if the operation is cancelled
   */
  public static File showDirectorySaveDialog(JFrame parent, String title) {
    fileChooser = getFileChooser();
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    if (fileChooser.getSelectedFile() == null) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }

  public static File showFileOpenDialog(JFrame parent, String title) {
    fileChooser = getFileChooser();
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    if (fileChooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    if (fileChooser.getSelectedFile() == null) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }

  /**
   * Opens a file chooser that will filter out all files that are not a csv file
   */
  public static File showCSVFileOpenDialog(JFrame parent, String title) {
    fileChooser = getFileChooser();
    fileChooser.setDialogTitle(title);
    // These settings stay on the shared chooser; the later directory and save dialogs do not reset
    // them.
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.setApproveButtonText("Load CSV");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setFileFilter(getCSVFileFilter());
    if (fileChooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    if (fileChooser.getSelectedFile() == null) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }

  /**
   * Get a filefilter to filter out non CSV files
   */
  public static FileFilter getCSVFileFilter() {
    if (filter != null) return filter;
    return filter = new FileFilter() {
      public boolean accept(File f) {
        // Directories are accepted so the user can navigate into them; the extension test ignores
        // case, so "A.CSV" matches.
        if (f.isDirectory()) return true;
        return f.getName().toLowerCase().endsWith(".csv");
      }

      public String getDescription() {
        return "(*.CSV) CSV Files";
      }
    };
  }


  public static File showFileSaveDialog(JFrame parent, String title) {
    fileChooser = getFileChooser();
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    if (fileChooser.getSelectedFile() == null) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }

  public static File showFileSaveDialog(JFrame parent, String title, String fileName) {
    fileChooser = getFileChooser();
    fileChooser.setDialogTitle(title);
    // Preselects fileName, replacing the selection left by an earlier dialog.
    fileChooser.setSelectedFile(new File(fileName));
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    if (fileChooser.getSelectedFile() == null) {
      return null;
    }
    return fileChooser.getSelectedFile();
  }

  public static String csvEncodeString(String str) {
    // Wraps in double quotes and doubles each quote inside; a null str gives null inside quotes.
    return new StringBuffer("\"").append(str == null ? null : str.replace("\"", "\"\"")).append("\"").toString();
  }

  /**
   * Puts a backslash before each single quote in the string: it's gives it\'s.
   */
  public static String escapeString(String str) {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) == '\'') {
        s.append("\\'");
      } else {
        s.append(str.charAt(i));
      }
    }
    return s.toString();
  }

}
