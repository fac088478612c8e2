package oracle.apps.fnd.server;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.framework.server.OAEntityDefImpl;
import oracle.apps.fnd.framework.server.OAEntityImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.RowID;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;

/**
 * Entity object for one currency row, keyed by CurrencyCode. Every attribute is read and written
 * by index through the framework's internal accessors. The class keeps no per-row fields of its
 * own; its only other state is the cached definition.
 */
public class CurrencyEOImpl extends OAEntityImpl 
{

  // attribute indexes
  protected static final int ROWID                          = 0;
  protected static final int GLOBALATTRIBUTE7               = 1;
  protected static final int GLOBALATTRIBUTE8               = 2;
  protected static final int GLOBALATTRIBUTE9               = 3;
  protected static final int GLOBALATTRIBUTE10              = 4;
  protected static final int GLOBALATTRIBUTE11              = 5;
  protected static final int GLOBALATTRIBUTE12              = 6;
  protected static final int GLOBALATTRIBUTE13              = 7;
  protected static final int GLOBALATTRIBUTE14              = 8;
  protected static final int GLOBALATTRIBUTE15              = 9;
  protected static final int GLOBALATTRIBUTE16              = 10;
  protected static final int GLOBALATTRIBUTE17              = 11;
  protected static final int GLOBALATTRIBUTE18              = 12;
  protected static final int GLOBALATTRIBUTE19              = 13;
  protected static final int GLOBALATTRIBUTE20              = 14;
  protected static final int CURRENCYCODE                   = 15;
  protected static final int LASTUPDATEDATE                 = 16;
  protected static final int LASTUPDATEDBY                  = 17;
  protected static final int CREATIONDATE                   = 18;
  protected static final int CREATEDBY                      = 19;
  protected static final int LASTUPDATELOGIN                = 20;
  protected static final int ENABLEDFLAG                    = 21;
  protected static final int CURRENCYFLAG                   = 22;
  protected static final int ISSUINGTERRITORYCODE           = 23;
  protected static final int PRECISION                      = 24;
  protected static final int EXTENDEDPRECISION              = 25;
  protected static final int SYMBOL                         = 26;
  protected static final int STARTDATEACTIVE                = 27;
  protected static final int ENDDATEACTIVE                  = 28;
  protected static final int MINIMUMACCOUNTABLEUNIT         = 29;
  protected static final int CONTEXT                        = 30;
  protected static final int ATTRIBUTE1                     = 31;
  protected static final int ATTRIBUTE2                     = 32;
  protected static final int ATTRIBUTE3                     = 33;
  protected static final int ATTRIBUTE4                     = 34;
  protected static final int ATTRIBUTE5                     = 35;
  protected static final int ATTRIBUTE6                     = 36;
  protected static final int ATTRIBUTE7                     = 37;
  protected static final int ATTRIBUTE8                     = 38;
  protected static final int ATTRIBUTE9                     = 39;
  protected static final int ATTRIBUTE10                    = 40;
  protected static final int ATTRIBUTE11                    = 41;
  protected static final int ATTRIBUTE12                    = 42;
  protected static final int ATTRIBUTE13                    = 43;
  protected static final int ATTRIBUTE14                    = 44;
  protected static final int ATTRIBUTE15                    = 45;
  protected static final int ISOFLAG                        = 46;
  protected static final int GLOBALATTRIBUTECATEGORY        = 47;
  protected static final int GLOBALATTRIBUTE1               = 48;
  protected static final int GLOBALATTRIBUTE2               = 49;
  protected static final int GLOBALATTRIBUTE3               = 50;
  protected static final int GLOBALATTRIBUTE4               = 51;
  protected static final int GLOBALATTRIBUTE5               = 52;
  protected static final int GLOBALATTRIBUTE6               = 53;
  protected static final int NAME                           = 54;
  protected static final int DESCRIPTION                    = 55;
  protected static final int DERIVEEFFECTIVE                = 56;
  protected static final int DERIVETYPE                     = 57;
  protected static final int DERIVEFACTOR                   = 58;

  /**
   * This is the default constructor
   */
  public CurrencyEOImpl()
  {
  }

  /**Gets the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The check and the assignment both run under the class lock. Concurrent first callers
    // therefore do the lookup only once, and every later call returns the same cached definition.
    if (mDefinitionObject == null)
    {
      // The lookup uses the fully qualified definition name, which has to match the entity's
      // definition exactly. The result is cast to OAEntityDefImpl, so a definition of another
      // class fails here with a ClassCastException.
      mDefinitionObject =
        (OAEntityDefImpl)EntityDefImpl.findDefObject("oracle.apps.fnd.server.CurrencyEO");
    }
    return mDefinitionObject;
  }

  /**Gets the attribute value for ROWID, using the alias name RowId
   */
  public RowID getRowId()
  {
    // The row identifier is kept at index 0 as a RowID domain value, not a String.
    return (RowID)getAttributeInternal(ROWID);
  }

  /**Sets <code>value</code> as attribute value for ROWID
   */
  public void setRowId(RowID value)
  {
    // Setters hand the value straight to setAttributeInternal and add no checks of their own, so
    // null or any value of the declared type is passed through.
    setAttributeInternal(ROWID, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE7, using the alias name GlobalAttribute7
   */
  public String getGlobalAttribute7()
  {
    // GlobalAttribute7 is at index 1 even though GlobalAttribute1 to 6 exist, so the number in a
    // name says nothing about its index.
    return (String)getAttributeInternal(GLOBALATTRIBUTE7);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE7
   */
  public void setGlobalAttribute7(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE7, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE8, using the alias name GlobalAttribute8
   */
  public String getGlobalAttribute8()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE8);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE8
   */
  public void setGlobalAttribute8(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE8, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE9, using the alias name GlobalAttribute9
   */
  public String getGlobalAttribute9()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE9);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE9
   */
  public void setGlobalAttribute9(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE9, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE10, using the alias name GlobalAttribute10
   */
  public String getGlobalAttribute10()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE10);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE10
   */
  public void setGlobalAttribute10(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE10, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE11, using the alias name GlobalAttribute11
   */
  public String getGlobalAttribute11()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE11);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE11
   */
  public void setGlobalAttribute11(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE11, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE12, using the alias name GlobalAttribute12
   */
  public String getGlobalAttribute12()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE12);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE12
   */
  public void setGlobalAttribute12(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE12, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE13, using the alias name GlobalAttribute13
   */
  public String getGlobalAttribute13()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE13);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE13
   */
  public void setGlobalAttribute13(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE13, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE14, using the alias name GlobalAttribute14
   */
  public String getGlobalAttribute14()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE14);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE14
   */
  public void setGlobalAttribute14(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE14, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE15, using the alias name GlobalAttribute15
   */
  public String getGlobalAttribute15()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE15);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE15
   */
  public void setGlobalAttribute15(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE15, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE16, using the alias name GlobalAttribute16
   */
  public String getGlobalAttribute16()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE16);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE16
   */
  public void setGlobalAttribute16(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE16, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE17, using the alias name GlobalAttribute17
   */
  public String getGlobalAttribute17()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE17);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE17
   */
  public void setGlobalAttribute17(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE17, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE18, using the alias name GlobalAttribute18
   */
  public String getGlobalAttribute18()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE18);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE18
   */
  public void setGlobalAttribute18(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE18, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE19, using the alias name GlobalAttribute19
   */
  public String getGlobalAttribute19()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE19);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE19
   */
  public void setGlobalAttribute19(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE19, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE20, using the alias name GlobalAttribute20
   */
  public String getGlobalAttribute20()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE20);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE20
   */
  public void setGlobalAttribute20(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE20, value);
  }

  /**Gets the attribute value for CURRENCYCODE, using the alias name CurrencyCode
   */
  public String getCurrencyCode()
  {
    // CurrencyCode is the only value createPrimaryKey puts into a key. Changing it on an existing
    // row changes the value the row is identified by.
    return (String)getAttributeInternal(CURRENCYCODE);
  }

  /**Sets <code>value</code> as attribute value for CURRENCYCODE
   */
  public void setCurrencyCode(String value)
  {
    setAttributeInternal(CURRENCYCODE, value);
  }

  /**Gets the attribute value for LASTUPDATEDATE, using the alias name LastUpdateDate
   */
  public Date getLastUpdateDate()
  {
    // Dates here are oracle.jbo.domain.Date values, not java.util.Date, and the matching setters
    // accept only that type.
    return (Date)getAttributeInternal(LASTUPDATEDATE);
  }

  /**Sets <code>value</code> as attribute value for LASTUPDATEDATE
   */
  public void setLastUpdateDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDATE, value);
  }

  /**Gets the attribute value for LASTUPDATEDBY, using the alias name LastUpdatedBy
   */
  public Number getLastUpdatedBy()
  {
    // Number here is oracle.jbo.domain.Number, not java.lang.Number, so it is not interchangeable
    // with Integer or Long.
    return (Number)getAttributeInternal(LASTUPDATEDBY);
  }

  /**Sets <code>value</code> as attribute value for LASTUPDATEDBY
   */
  public void setLastUpdatedBy(Number value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**Gets the attribute value for CREATIONDATE, using the alias name CreationDate
   */
  public Date getCreationDate()
  {
    return (Date)getAttributeInternal(CREATIONDATE);
  }

  /**Sets <code>value</code> as attribute value for CREATIONDATE
   */
  public void setCreationDate(Date value)
  {
    setAttributeInternal(CREATIONDATE, value);
  }

  /**Gets the attribute value for CREATEDBY, using the alias name CreatedBy
   */
  public Number getCreatedBy()
  {
    return (Number)getAttributeInternal(CREATEDBY);
  }

  /**Sets <code>value</code> as attribute value for CREATEDBY
   */
  public void setCreatedBy(Number value)
  {
    setAttributeInternal(CREATEDBY, value);
  }

  /**Gets the attribute value for LASTUPDATELOGIN, using the alias name LastUpdateLogin
   */
  public Number getLastUpdateLogin()
  {
    return (Number)getAttributeInternal(LASTUPDATELOGIN);
  }

  /**Sets <code>value</code> as attribute value for LASTUPDATELOGIN
   */
  public void setLastUpdateLogin(Number value)
  {
    setAttributeInternal(LASTUPDATELOGIN, value);
  }

  /**Gets the attribute value for ENABLEDFLAG, using the alias name EnabledFlag
   */
  public String getEnabledFlag()
  {
    return (String)getAttributeInternal(ENABLEDFLAG);
  }

  /**Sets <code>value</code> as attribute value for ENABLEDFLAG
   */
  public void setEnabledFlag(String value)
  {
    // Flag attributes are plain Strings, and this class does not restrict their values.
    setAttributeInternal(ENABLEDFLAG, value);
  }

  /**Gets the attribute value for CURRENCYFLAG, using the alias name CurrencyFlag
   */
  public String getCurrencyFlag()
  {
    return (String)getAttributeInternal(CURRENCYFLAG);
  }

  /**Sets <code>value</code> as attribute value for CURRENCYFLAG
   */
  public void setCurrencyFlag(String value)
  {
    setAttributeInternal(CURRENCYFLAG, value);
  }

  /**Gets the attribute value for ISSUINGTERRITORYCODE, using the alias name IssuingTerritoryCode
   */
  public String getIssuingTerritoryCode()
  {
    return (String)getAttributeInternal(ISSUINGTERRITORYCODE);
  }

  /**Sets <code>value</code> as attribute value for ISSUINGTERRITORYCODE
   */
  public void setIssuingTerritoryCode(String value)
  {
    setAttributeInternal(ISSUINGTERRITORYCODE, value);
  }

  /**Gets the attribute value for PRECISION, using the alias name Precision
   */
  public Number getPrecision()
  {
    // Precision comes back as a domain Number and is null when the attribute has no value. Callers
    // doing arithmetic with it have to handle that case.
    return (Number)getAttributeInternal(PRECISION);
  }

  /**Sets <code>value</code> as attribute value for PRECISION
   */
  public void setPrecision(Number value)
  {
    setAttributeInternal(PRECISION, value);
  }

  /**Gets the attribute value for EXTENDEDPRECISION, using the alias name ExtendedPrecision
   */
  public Number getExtendedPrecision()
  {
    return (Number)getAttributeInternal(EXTENDEDPRECISION);
  }

  /**Sets <code>value</code> as attribute value for EXTENDEDPRECISION
   */
  public void setExtendedPrecision(Number value)
  {
    setAttributeInternal(EXTENDEDPRECISION, value);
  }

  /**Gets the attribute value for SYMBOL, using the alias name Symbol
   */
  public String getSymbol()
  {
    return (String)getAttributeInternal(SYMBOL);
  }

  /**Sets <code>value</code> as attribute value for SYMBOL
   */
  public void setSymbol(String value)
  {
    setAttributeInternal(SYMBOL, value);
  }

  /**Gets the attribute value for STARTDATEACTIVE, using the alias name StartDateActive
   */
  public Date getStartDateActive()
  {
    // StartDateActive and EndDateActive are stored independently, and this class does not compare
    // them.
    return (Date)getAttributeInternal(STARTDATEACTIVE);
  }

  /**Sets <code>value</code> as attribute value for STARTDATEACTIVE
   */
  public void setStartDateActive(Date value)
  {
    setAttributeInternal(STARTDATEACTIVE, value);
  }

  /**Gets the attribute value for ENDDATEACTIVE, using the alias name EndDateActive
   */
  public Date getEndDateActive()
  {
    return (Date)getAttributeInternal(ENDDATEACTIVE);
  }

  /**Sets <code>value</code> as attribute value for ENDDATEACTIVE
   */
  public void setEndDateActive(Date value)
  {
    setAttributeInternal(ENDDATEACTIVE, value);
  }

  /**Gets the attribute value for MINIMUMACCOUNTABLEUNIT, using the alias name MinimumAccountableUnit
   */
  public Number getMinimumAccountableUnit()
  {
    // MinimumAccountableUnit is stored separately from Precision and ExtendedPrecision, and none
    // of these setters adjusts the others.
    return (Number)getAttributeInternal(MINIMUMACCOUNTABLEUNIT);
  }

  /**Sets <code>value</code> as attribute value for MINIMUMACCOUNTABLEUNIT
   */
  public void setMinimumAccountableUnit(Number value)
  {
    setAttributeInternal(MINIMUMACCOUNTABLEUNIT, value);
  }

  /**Gets the attribute value for CONTEXT, using the alias name Context
   */
  public String getContext()
  {
    return (String)getAttributeInternal(CONTEXT);
  }

  /**Sets <code>value</code> as attribute value for CONTEXT
   */
  public void setContext(String value)
  {
    setAttributeInternal(CONTEXT, value);
  }

  /**Gets the attribute value for ATTRIBUTE1, using the alias name Attribute1
   */
  public String getAttribute1()
  {
    // Attribute1 to 15 occupy indexes 31 to 45, directly after Context, and all are Strings.
    return (String)getAttributeInternal(ATTRIBUTE1);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE1
   */
  public void setAttribute1(String value)
  {
    setAttributeInternal(ATTRIBUTE1, value);
  }

  /**Gets the attribute value for ATTRIBUTE2, using the alias name Attribute2
   */
  public String getAttribute2()
  {
    return (String)getAttributeInternal(ATTRIBUTE2);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE2
   */
  public void setAttribute2(String value)
  {
    setAttributeInternal(ATTRIBUTE2, value);
  }

  /**Gets the attribute value for ATTRIBUTE3, using the alias name Attribute3
   */
  public String getAttribute3()
  {
    return (String)getAttributeInternal(ATTRIBUTE3);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE3
   */
  public void setAttribute3(String value)
  {
    setAttributeInternal(ATTRIBUTE3, value);
  }

  /**Gets the attribute value for ATTRIBUTE4, using the alias name Attribute4
   */
  public String getAttribute4()
  {
    return (String)getAttributeInternal(ATTRIBUTE4);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE4
   */
  public void setAttribute4(String value)
  {
    setAttributeInternal(ATTRIBUTE4, value);
  }

  /**Gets the attribute value for ATTRIBUTE5, using the alias name Attribute5
   */
  public String getAttribute5()
  {
    return (String)getAttributeInternal(ATTRIBUTE5);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE5
   */
  public void setAttribute5(String value)
  {
    setAttributeInternal(ATTRIBUTE5, value);
  }

  /**Gets the attribute value for ATTRIBUTE6, using the alias name Attribute6
   */
  public String getAttribute6()
  {
    return (String)getAttributeInternal(ATTRIBUTE6);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE6
   */
  public void setAttribute6(String value)
  {
    setAttributeInternal(ATTRIBUTE6, value);
  }

  /**Gets the attribute value for ATTRIBUTE7, using the alias name Attribute7
   */
  public String getAttribute7()
  {
    return (String)getAttributeInternal(ATTRIBUTE7);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE7
   */
  public void setAttribute7(String value)
  {
    setAttributeInternal(ATTRIBUTE7, value);
  }

  /**Gets the attribute value for ATTRIBUTE8, using the alias name Attribute8
   */
  public String getAttribute8()
  {
    return (String)getAttributeInternal(ATTRIBUTE8);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE8
   */
  public void setAttribute8(String value)
  {
    setAttributeInternal(ATTRIBUTE8, value);
  }

  /**Gets the attribute value for ATTRIBUTE9, using the alias name Attribute9
   */
  public String getAttribute9()
  {
    return (String)getAttributeInternal(ATTRIBUTE9);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE9
   */
  public void setAttribute9(String value)
  {
    setAttributeInternal(ATTRIBUTE9, value);
  }

  /**Gets the attribute value for ATTRIBUTE10, using the alias name Attribute10
   */
  public String getAttribute10()
  {
    return (String)getAttributeInternal(ATTRIBUTE10);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE10
   */
  public void setAttribute10(String value)
  {
    setAttributeInternal(ATTRIBUTE10, value);
  }

  /**Gets the attribute value for ATTRIBUTE11, using the alias name Attribute11
   */
  public String getAttribute11()
  {
    return (String)getAttributeInternal(ATTRIBUTE11);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE11
   */
  public void setAttribute11(String value)
  {
    setAttributeInternal(ATTRIBUTE11, value);
  }

  /**Gets the attribute value for ATTRIBUTE12, using the alias name Attribute12
   */
  public String getAttribute12()
  {
    return (String)getAttributeInternal(ATTRIBUTE12);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE12
   */
  public void setAttribute12(String value)
  {
    setAttributeInternal(ATTRIBUTE12, value);
  }

  /**Gets the attribute value for ATTRIBUTE13, using the alias name Attribute13
   */
  public String getAttribute13()
  {
    return (String)getAttributeInternal(ATTRIBUTE13);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE13
   */
  public void setAttribute13(String value)
  {
    setAttributeInternal(ATTRIBUTE13, value);
  }

  /**Gets the attribute value for ATTRIBUTE14, using the alias name Attribute14
   */
  public String getAttribute14()
  {
    return (String)getAttributeInternal(ATTRIBUTE14);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE14
   */
  public void setAttribute14(String value)
  {
    setAttributeInternal(ATTRIBUTE14, value);
  }

  /**Gets the attribute value for ATTRIBUTE15, using the alias name Attribute15
   */
  public String getAttribute15()
  {
    return (String)getAttributeInternal(ATTRIBUTE15);
  }

  /**Sets <code>value</code> as attribute value for ATTRIBUTE15
   */
  public void setAttribute15(String value)
  {
    setAttributeInternal(ATTRIBUTE15, value);
  }

  /**Gets the attribute value for ISOFLAG, using the alias name IsoFlag
   */
  public String getIsoFlag()
  {
    return (String)getAttributeInternal(ISOFLAG);
  }

  /**Sets <code>value</code> as attribute value for ISOFLAG
   */
  public void setIsoFlag(String value)
  {
    setAttributeInternal(ISOFLAG, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTECATEGORY, using the alias name GlobalAttributeCategory
   */
  public String getGlobalAttributeCategory()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTECATEGORY);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTECATEGORY
   */
  public void setGlobalAttributeCategory(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTECATEGORY, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE1, using the alias name GlobalAttribute1
   */
  public String getGlobalAttribute1()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE1);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE1
   */
  public void setGlobalAttribute1(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE1, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE2, using the alias name GlobalAttribute2
   */
  public String getGlobalAttribute2()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE2);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE2
   */
  public void setGlobalAttribute2(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE2, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE3, using the alias name GlobalAttribute3
   */
  public String getGlobalAttribute3()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE3);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE3
   */
  public void setGlobalAttribute3(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE3, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE4, using the alias name GlobalAttribute4
   */
  public String getGlobalAttribute4()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE4);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE4
   */
  public void setGlobalAttribute4(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE4, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE5, using the alias name GlobalAttribute5
   */
  public String getGlobalAttribute5()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE5);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE5
   */
  public void setGlobalAttribute5(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE5, value);
  }

  /**Gets the attribute value for GLOBALATTRIBUTE6, using the alias name GlobalAttribute6
   */
  public String getGlobalAttribute6()
  {
    return (String)getAttributeInternal(GLOBALATTRIBUTE6);
  }

  /**Sets <code>value</code> as attribute value for GLOBALATTRIBUTE6
   */
  public void setGlobalAttribute6(String value)
  {
    setAttributeInternal(GLOBALATTRIBUTE6, value);
  }

  /**Gets the attribute value for NAME, using the alias name Name
   */
  public String getName()
  {
    return (String)getAttributeInternal(NAME);
  }

  /**Sets <code>value</code> as attribute value for NAME
   */
  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**Gets the attribute value for DESCRIPTION, using the alias name Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**Sets <code>value</code> as attribute value for DESCRIPTION
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**Gets the attribute value for DERIVEEFFECTIVE, using the alias name DeriveEffective
   */
  public Date getDeriveEffective()
  {
    // DeriveEffective, DeriveType and DeriveFactor are separate attributes; this class stores each
    // as given and computes none of them from the others.
    return (Date)getAttributeInternal(DERIVEEFFECTIVE);
  }

  /**Sets <code>value</code> as attribute value for DERIVEEFFECTIVE
   */
  public void setDeriveEffective(Date value)
  {
    setAttributeInternal(DERIVEEFFECTIVE, value);
  }

  /**Gets the attribute value for DERIVETYPE, using the alias name DeriveType
   */
  public String getDeriveType()
  {
    return (String)getAttributeInternal(DERIVETYPE);
  }

  /**Sets <code>value</code> as attribute value for DERIVETYPE
   */
  public void setDeriveType(String value)
  {
    setAttributeInternal(DERIVETYPE, value);
  }

  /**Gets the attribute value for DERIVEFACTOR, using the alias name DeriveFactor
   */
  public Number getDeriveFactor()
  {
    return (Number)getAttributeInternal(DERIVEFACTOR);

  }

  /**Sets <code>value</code> as attribute value for DERIVEFACTOR
   */
  public void setDeriveFactor(Number value)
  {
    setAttributeInternal(DERIVEFACTOR, value);
  }

  /**@return a key object based on given key constituents.
   */
  public static Key createPrimaryKey(String currencyCode)
  {
    // The key holds exactly one element, the currency code. It matches this entity only while
    // CurrencyCode stays the sole key attribute. A null code gives a key with a null element
    // rather than an error.
    return new Key(new Object[]{currencyCode});
  }

    public void create(AttributeList attributeList) 
{
    // The superclass call sets up the new row and applies the given attribute list. Any defaulting
    // added to this method belongs after it, so that the values are set on a row that already
    // exists.
    super.create(attributeList);
}

    public void remove()
    {
        // The superclass call is what actually removes the row. Checks that must block the
        // deletion belong before it.
        super.remove();
    }

  /**
   * Version header kept as a constant so it can be registered when the class loads.
   */
  public static final String RCS_ID = "$Header: CurrencyEOImpl.java 115.6 2001/11/02 00:02:56 devuser ship $";
  /**
   * Runs recordClassVersion once, during class initialization, registering RCS_ID under this
   * package name. The boolean result is only stored.
   */
  public static final boolean RCS_ID_RECORDED =
     VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.server");

   /**
    * Has no initializer, so it stays null until the first getDefinitionObject call fills it.
    * Nothing in this class resets it afterwards.
    */
   private static OAEntityDefImpl mDefinitionObject;
}
