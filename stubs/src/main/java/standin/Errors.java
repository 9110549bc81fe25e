package standin;

import com.ibm.siview.sm.SMException;

/**
 * Stand-in for the setup-manager server (not the real server): the errors its transactions give,
 * each an SMException with the major id of its kind.
 */
final class Errors
{
  private Errors() {}

  static final int NOT_FOUND = 1;
  static final int WRONG_STATE = 2;
  static final int NO_PERMISSION = 3;
  static final int BAD_PARAMETER = 4;
  static final int LOGON_FAILED = 5;
  static final int EXISTS = 6;

  static SMException error(int majorId, String classId, String methodName, String message)
  {
    return new SMException(majorId, 0, message, classId, methodName);
  }
}
