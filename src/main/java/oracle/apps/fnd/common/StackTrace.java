package oracle.apps.fnd.common;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
*StackTrace returns the string representation of the locations on the
*current call stack, found by creating a Throwable object.
*StackTrace.getCaller() returns the caller of the method that called it.
*StackTrace.getCallers() returns an enumeration of all the callers.
*If you want to know all the callers, or some subset of all the callers,
*don't call getCaller() more than once.  Use the Enumeration returned by
*getCallers() and skip the unneeded callers at the top of the iteration.
*/
public class StackTrace extends OutputStream
{
//-------------------------------------------------------------------------------
//------------------------------ VersionInfo ------------------------------------
//-------------------------------------------------------------------------------

public static final String RCS_ID=
"$Header: StackTrace.java 115.5 2001/10/18 22:40:35 bdev ship $";
public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.common");

// static variables ----------------------------------------------------------

private static boolean mBuildingTrace;
private static Vector mTraceLines  = new Vector(50, 10);
private static Object mThis = new StackTrace();

// static methods ------------------------------------------------------------

  private static void buildTrace()
  {
    try
    {

      mBuildingTrace = true;  //collect the lines written by the following trace
      mTraceLines.removeAllElements();
      Throwable thw = new Throwable();
      PrintWriter pw = new PrintWriter ((OutputStream)mThis, true);
      thw.printStackTrace (pw);  //writes each line of the stack trace
      pw.flush();  //get the last line written
      pw.close();
      if(!mTraceLines.isEmpty())
      {
        mTraceLines.removeElementAt(0);  //remove reference to this method
      }
    }
    finally
    {
      mBuildingTrace = false;
    }
  }

  /**
  *Builds a new stack trace on every call and returns its locations as
  *Strings, most immediate caller first.  The entries for StackTrace
  *itself and for the method that called getCallers() are left out.
  */
  public static synchronized Enumeration getCallers()
  {
    buildTrace();
    try
    {
      mTraceLines.removeElementAt(0); //removes this method
      mTraceLines.removeElementAt(0); //removes the calling method.
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
      //fewer stack entries than expected
    }


    return ((Vector)mTraceLines.clone()).elements();
  }

  /**
  *Builds a new stack trace on every call and returns the location of the
  *caller of the method that called getCaller(), or "" when there is none.
  */
  public static synchronized String getCaller()
  {
    buildTrace();

    try
    {
      mTraceLines.removeElementAt(0); //removes this method
      mTraceLines.removeElementAt(0); //removes the calling method.
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
      //fewer stack entries than expected
    }


    if(mTraceLines.isEmpty())
    {
      return "";
    }
    return (String)mTraceLines.firstElement();
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    if(!mBuildingTrace)
    {
      return;
    }
    String buf = new String(b, off, len);
    if(buf.indexOf("at") > 0) //check for the start of a line
    {
      int start = buf.indexOf("at") + 3; //remove "at "
      int stop = buf.indexOf(")") + 1; //drop the line end
      mTraceLines.addElement(buf.substring(start, stop));
    }
  }
  public void close() throws IOException
  {
  }
  public void flush() throws IOException
  {
  }
  public void write(int b) throws IOException
  {
  }
  public void write(byte[] b) throws IOException
  {
  }
}
