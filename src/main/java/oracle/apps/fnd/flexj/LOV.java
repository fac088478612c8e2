package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * LOV contains the information needed to query a list of values
 */
public class LOV
{
  // RCS_ID field
   public static final String RCS_ID="$Header: LOV.java 115.7 2001/10/31 00:24:01 devuser noship $";
   public static final boolean RCS_ID_RECORDED =
          VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

   private String selectClause;
   private String fromClause;
   private String whereClause;
   private String orderByClause;
   private String[] bindValues;
   private String displayColumnAlias;
   private String valueColumnAlias;
   private String idColumnAlias;
   private String descriptionColumnAlias;
   private String storageColumnAlias;
   private Column[] additionalColumns; 

   /** Creates a new LOV object, which contains information about how to query 
    *  the LOV
    *  @param selectClause - select clause of the LOV query
    *  @param fromClause - from clause of the LOV query
    *  @param whereClause - where clause of the LOV query
    *  @param orderByClause - order by clause of the LOV query
    *  @param bindValues - Values of bind variables in the order that they exist
    *                      within the LOV query
    *  @param idColumnAlias - alias of the column whose value will be used to uniquely
    *                             identify this segment value
    *  @param valueColumnAlias - alias of the column that contains the segment value
    *  @param displayColumnAlias - alias of the column that contains the value 
    *                              that will be used for display purposes
    *  @param descriptionColumnAlias - alias of the column that contains the description
    *                                  of the value; will be used for display purposes
    *  @param storageColumnAlias - alias of the column used for storage purposes
    *  @param additionalColumns - array of Column objects that are optional columns
    *                            whose values were queried for display purposes
    */
   LOV(String selectClause, String fromClause, String whereClause, 
       String orderByClause, String[] bindValues, String idColumnAlias, 
       String valueColumnAlias, String displayColumnAlias, 
       String descriptionColumnAlias, String storageColumnAlias, 
       Column[] additionalColumns)
   {
      // The array references are stored as given, not copied, so later changes by the caller to
      // bindValues or additionalColumns are seen by this LOV.
      this.selectClause = selectClause;
      this.fromClause = fromClause;
      this.whereClause = whereClause;
      this.orderByClause = orderByClause;
      this.bindValues = bindValues;
      this.idColumnAlias = idColumnAlias;
      this.valueColumnAlias = valueColumnAlias;
      this.displayColumnAlias = displayColumnAlias;
      this.descriptionColumnAlias = descriptionColumnAlias;
      this.storageColumnAlias = storageColumnAlias;
      this.additionalColumns = additionalColumns;
   }

   /** Returns the query associated with this LOV
    *  @return the query associated with this LOV
    */
   public String getQuery()
   {
      // Only the keywords and their trailing spaces are added between clauses. Each clause must
      // end in whitespace and be non-empty. For example, "x ", "t ", "1=1 " and "x" give "select x
      // from t where 1=1 order by x". A null clause is appended as the text "null".
      String sql = new StringBuffer("select ")   
                         .append(selectClause)
                         .append("from ")
                         .append(fromClause)
                         .append("where ")
                         .append(whereClause)
                         .append("order by ")
                         .append(orderByClause).toString();
      return sql;
   }

   /** Returns the bind values for this LOV or null if LOV has no bind variables
    *  @return bind values for this LOV
    */
   public String[] getBindValues()
   {
      // This is the same array held internally, so setPartialQueryValue changes are visible
      // through it.
      return bindValues;
   }

   /**Sets the value to be used for the last bind variable of this LOV
    * @param val the bind value to use
    */
   public void setPartialQueryValue(String val)
   {
     // This requires bindValues to be non-null with at least one element. A null array throws
     // NullPointerException and an empty one throws ArrayIndexOutOfBoundsException.
     int index = bindValues.length - 1;
     // The write goes into the shared array, so it also shows in arrays already returned by
     // getBindValues.
     bindValues[index] = val;
   }

   /**
    * Returns column alias of column that is used for display
    * @return alias of column that is used for display
    */
   public String getDisplayColumnAlias()
   {
      return displayColumnAlias;
   }

   /** Returns alias of column that is to be used as segment value
    * @return returns alias of column used as segment value
    */
   public String getValueColumnAlias()
   {
      return valueColumnAlias;
   }

   /** Returns description column alias
    * @return the description column alias
    */
   public String getDescriptionColumnAlias()
   {
      return descriptionColumnAlias;
   }

   /** Returns alias of column that uniquely identifies this value
    * @return the id column alias
    */
   public String getIdColumnAlias()
   {
      return idColumnAlias;
   }

   /** Returns alias of column that uniquely identifies this value for storage
    * purposes
    * @return the storage column alias
    */
   public String getStorageColumnAlias()
   {
     return storageColumnAlias;
   }

   /** Returns number of additional columns whose values were queried for
    * reference/display purposes; e.g; such information can be displayed to
    * the user in a LOV window
    * @return the additional column count
    */
   public int getAdditionalColumnCount()
   {
      int count = 0;

      // A null additionalColumns array counts as zero columns.
      if (additionalColumns != null)
      {
         count = additionalColumns.length;
      }
      return count;
   }

   /** Returns the object that describes the additional column at index whose
    *  values were queried for reference/display purposes. e.g; such information
    *  can be used to populate column headings in a LOV window where the 
    *  additional information can be displayed to the users
    *  @param index position of the additional column
    *  @return the object that describes the additional column
    */
   public Column getAdditionalColumn(int index)
   {
      // The index must lie in 0 to getAdditionalColumnCount()-1. With a null array, any index
      // throws NullPointerException.
      return additionalColumns[index];
   }
   
   /** Returns the select clause of the LOV query
    *  @return the select clause of the LOV query
    */
   private String getSelectClause()
   {
      return selectClause;
   }

   /** Returns the from clause of the LOV query
    *  @return the from clause of the LOV query
    */
   private String getFromClause()
   {
      return fromClause;
   }

   /** Returns the where clause of the LOV query
    *  @return the where clause of the LOV query
    */
   private String getWhereClause()
   {
      return whereClause;
   }

   /** Returns the order by clause
    * @return the order by clause
    */
   private String getOrderByClause()
   {
      return orderByClause;
   }

   /** Column object represents SQL query column
    */
   public static final class Column
   {
      /**
       * These fields are set only in the constructor and have no setters. The width is stored
       * without any range check.
       */
      private String alias;
      private String heading;
      private int width;

      Column(String alias, String heading, int width)
      {
         this.alias = alias;
         this.heading = heading;
         this.width = width;
      }
      
      /** Returns column alias
       * @return column alias
       */
      public String getAlias()
      {
         return alias;
      }

      /** Returns column heading
       * @return column heading
       */
      public String getHeading()
      {
         return heading;
      }

      /** Returns column width
       * @return column width
       */
      public int getWidth()
      {
         return width;
      }
   }
}
