package oracle.apps.fnd.flexj;

import com.sun.java.util.collections.ArrayList;

import oracle.apps.fnd.common.VersionInfo;

/**
 * A CodeCombinationLov represents the information involved in
 * generating a query to produce an LOV for a KeyFlexfield.
 */
public class CodeCombinationLov
{
    public static final String RCS_ID="$Header: CodeCombinationLov.java 115.1 2001/10/31 00:23:01 devuser noship $";
    /**
     * Runs during class initialization, so the version is recorded as soon as the class is first
     * loaded.
     */
    public static final boolean RCS_ID_RECORDED =
         VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");

    /**
     * Describes a column selected by the LOV query.
     */
     public static final class Column
    {
        /**
         * Creates the Column.
         */
        Column(
          String alias, String heading, int width, boolean displayed)
        {
            this.alias = alias;
            this.heading = heading;
            this.width = width;
            this.displayed = displayed;
        }

        public String getAlias()
        {
           return alias;
        }

        public String getHeading()
        {
           return heading;
        }

        public int getWidth()
        {
           return width;
        }

        public boolean isDisplayed()
        {
            return displayed;
        }

        // class data
        private String      alias;
        private String      heading;
        private int         width;
        private boolean     displayed;
    }

    /**
     * Creates the CodeCombinationLov.
     *
     * @param selectClause the "select <line>" portion of the query (exclusive
     *        of the keyword "select")
     * @param fromClause the "from <line>" portion of the query (exclusive
     *        of the keyword "from")
     * @param whereClause the "where <line>" portion of the query (exclusive
     *        of the keyword "where")
     * @param likeClauses the clauses used in "like" queries of the portion of
     *        the CCID that the user has typed in.
     * @param orderByClause the columns referred to in the "order by" line
     * @param bindValues the values bound to the binds of the base query
     * @param ccidColumn the column that is used for the CCID
     * @param segmentColumns the columns that correspond to the segments of the
     *        kff
     * @param concatenatedDisplayColumn the column that is used for the display
     *        of the concatenated key
     */
    CodeCombinationLov(
      String selectClause, String fromClause, String whereClause,
      String[] likeClauses, String orderByClause, ArrayList bindValues,
      Column ccidColumn, Column[] segmentColumns,
      Column concatenatedDisplayColumn)
    {
        this.selectClause = selectClause;
        this.fromClause = fromClause;
        this.whereClause = whereClause;
        this.likeClauses = likeClauses;
        this.orderByClause = orderByClause;
        this.bindValues = bindValues;
        this.ccidColumn = ccidColumn;
        this.segmentColumns = segmentColumns;
        this.concatenatedDisplayColumn = concatenatedDisplayColumn;

        // create the like clause bookkeeping structures
        likeClauseCount = 0;
        // Both arrays are sized to likeClauses.length, one slot per like clause, since each clause
        // index is active at most once. A null likeClauses throws NullPointerException here.
        likeClauseIndices = new int[likeClauses.length];
        likeClauseBinds = new String[likeClauses.length];
    }

    /**
     * Returns the String that represents the query that
     * creates the LOV
     */
    public String getQuery()
    {
        // build the String
        String sql = "select " + selectClause;
        sql += "from " + fromClause;
        sql += "where " + whereClause;

        // tack on the likeclauses
        for (int i = 0; i < likeClauseCount; ++ i)
        {
            // Active like clauses are appended in slot order, which is also the order of their
            // binds after the base binds in getBindValue.
            int index = likeClauseIndices[i];
            sql += "and " + likeClauses[index] + "\n";
        }

        // tack on the order by
        sql += "order by " + orderByClause;

        return sql;
    }

    /**
     * Returns the count of binds in the query
     */
    public int getBindCount()
    {
        // Base binds come first, then one bind per active like clause. Example: 3 base values and
        // 2 active like clauses give 5 binds.
        return bindValues.size() + likeClauseCount;
    }

    /**
     * Returns the bind value to use for the nth bind
     */
    public String getBindValue(int n)
    {
        String bindValue = null;
        // Positions below bindValues.size() map to base binds and the rest map into
        // likeClauseBinds. Example: with 3 base values, n = 4 returns likeClauseBinds[1]. n must
        // be below getBindCount().
        if (n < bindValues.size()) {
            bindValue = (String)bindValues.get(n);
        }
        else {
            bindValue = likeClauseBinds[n-bindValues.size()];
        }
        return bindValue;
    }

    /**
     * Sets the query portion of the CCID at index "index" to
     * val.  The like clause for this index is added to the
     * generated query, with val as its bind value.
     *
     * if val is null, then it unsets the val associated with
     * the index.
     */
    public void setPartialQueryValue(int index, String val)
    {
        // search for the index
        int where = -1;
        // Only the active slots are searched; an index appears in at most one of them.
        for (int i = 0; i < likeClauseCount; ++i)
        {
            if (likeClauseIndices[i] == index)
            {
                where = i;
                break;
            }
        }

        // A missing index is added only for a non-null val, so a null val for an inactive index
        // does nothing. An active index is either rebound in place or removed by moving the last
        // slot into its place, which reorders the remaining clauses and their binds. Example:
        // active indices [2, 5, 7] become [7, 5] after unsetting 2.
        if (where == -1)
        {
            // field is not already set
            if (null != val)
            {
                // set it
                likeClauseIndices[likeClauseCount] = index;
                // Index and bind share a slot, so likeClauseBinds[i] is the bind for
                // likeClauses[likeClauseIndices[i]]. index must be a valid position in
                // likeClauses, because getQuery reads likeClauses[index].
                likeClauseBinds[likeClauseCount] = val;
                ++likeClauseCount;
            }
        }
        else
        {
            // performs unsetting/resetting functionality
            if (null == val)
            {
                // unset it by moving the last entry into its place
                likeClauseIndices[where] = likeClauseIndices[likeClauseCount-1];
                likeClauseBinds[where] = likeClauseBinds[likeClauseCount-1];
                // drop the last entry
                --likeClauseCount;
            }
            else
            {
                // reset it
                likeClauseBinds[where] = val;
            }
        }
    }

    /**
     * Returns the column that refers to the CCID
     */
    public Column getCCIDColumn()
    {
        return ccidColumn;
    }

    /**
     * Returns the number of Columns that correspond to segment values
     */
    public int getSegmentColumnCount()
    {
        return segmentColumns.length;
    }

    /**
     * Returns the ith Column that corresponds to a segment value
     */
    public Column getSegmentColumn(int i)
    {
        return segmentColumns[i];
    }

    /**
     * Returns the Column that contains a cross segment displayable value.
     */
    public Column getConcatenatedDisplayColumn()
    {
        return concatenatedDisplayColumn;
    }

    // private accessors
    private String getSelectClause()
    {
        return selectClause;
    }

    private String getFromClause()
    {
        return fromClause;
    }

    private String getWhereClause()
    {
        return whereClause;
    }

    private String getOrderByClause()
    {
        return orderByClause;
    }

    // class data
    private String          sql;
    private String          selectClause;
    private String          fromClause;
    private String          whereClause;
    private String[]        likeClauses;
    private String          orderByClause;
    private ArrayList       bindValues;
    private int             likeClauseCount;
    private int[]           likeClauseIndices;
    private String[]        likeClauseBinds;
    private Column          ccidColumn;
    private Column[]        segmentColumns;
    private Column          concatenatedDisplayColumn;
}
