package oracle.apps.fnd.flexj;

import java.math.BigDecimal;
import java.math.BigInteger;

import oracle.apps.fnd.common.VersionInfo;

/**
 * OracleNumber implements functionality similar to java.math.BigDecimal
 * Note that this is a package-private class
 */
class OracleNumber
{
   // RCS_ID field
   public static final String RCS_ID="$Header: OracleNumber.java 115.1 2001/02/16 20:05:26 devuser noship $";
   public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

   private BigDecimal num;

   /** Creates OracleNumber from a string
    * @param numStr String containing the number that this OracleNumber object
    *               needs to represent
    */
   public OracleNumber(String numStr, String lang)
     throws NumberFormatException
   {
      num = new BigDecimal(numStr);
   }

   /** Creates OracleNumber from a BigInteger
    * @param val number to store into OracleNumber
    */
   public OracleNumber(BigInteger val)
   {
     num = new BigDecimal(val);
   }

   /**
    * Compares this object with another OracleNumber object
    * @param val the other OracleNumber to compare to
    * @return -1 if this object is less than val; 0 if this object and val are
    *  numerically equal; 1 otherwise
    */
   public int compareTo(OracleNumber val)
   {
     // BigDecimal comparison ignores scale, so 1.0 and 1.00 compare as 0.
     return num.compareTo(val.num);
   }

   /**
    * Returns the signum function of this object
    *  @return -1 if the value of this object is negative; 0 if the value is
    *   zero; 1 otherwise
    */
   public int signum()
   {
      return num.signum();
   }

   /** Returns String representation of this object
    * @param fmt the format in which to return the output
    * @return String representation of this object
    */
   public String toText(String fmt, String lang)
   {
     BigDecimal numtmp = num;

     // Everything after the first 'D' counts as fraction digits. "990D99" gives scale 2, and 1.005
     // becomes "1.01" with half-up rounding. A mask without 'D' leaves the number unscaled.
     int index = fmt.indexOf('D');
     if (index != -1)
     {
         int scale = fmt.length() - index - 1;
         numtmp = num.setScale(scale, BigDecimal.ROUND_HALF_UP);
     }

     return numtmp.toString();
   }
}
