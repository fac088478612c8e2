package oracle.apps.fnd.flexj;

import java.util.Date;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Outcome of validating one segment value: its text forms plus eight tri-state checks. A new Value
 * starts in the null state, with every check FALSE.
 */
public class Value
{
  public static final String RCS_ID="$Header: Value.java 115.6 2002/02/15 21:32:24 jdoe noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj" );

  public Value()
  {
    setNull();
  }

  /** @return unformatted display value
   */
  public String getDisplay()
  {
    return display;
  }

  void setDisplay(String display)
  {
    this.display = display;
  }

  /** @return value
   */
  public String getValue()
  {
    return value;
  }

  void setValue(String val)
  {
    this.value = val;
  }

  /** @return ID if there is one, null otherwise
   */
  public String getId()
  {
    return id;
  }

  void setId(String id)
  {
    this.id = id;
  }

  /** @return description if there is one, null otherwise
   */
  public String getDescription()
  {
    return description;
  }

  void setDescription(String desc)
  {
    this.description = desc;
  }

  /** @return the ID if the value set has IDs, the value otherwise;
   * null if the value is null
   */
  public String getStorage()
  {
    // A null value returns null before valueSet is consulted. Otherwise valueSet must be set.
    if (value == null)
      return null;
    else if (valueSet.hasId())
      return getId();
    else
      return getValue();
  }

  /** @return effective start date
   */
  public Date getStartDate()
  {
    Date date = null;

    // Returns a copy, so callers cannot alter the stored date; the setter keeps the caller's
    // object itself.
    if (startDate != null)
      date = new Date(startDate.getTime());

    return date;
  }

  void setStartDate(Date date)
  {
    this.startDate = date;
  }

  /** @return effective end date
   */
  public Date getEndDate()
  {
    Date date = null;

    if (endDate != null)
      date = new Date(endDate.getTime());

    return date;
  }

  void setEndDate(Date date)
  {
    endDate = date;
  }

  /** @return unformatted value of qualifier, may be null
   */
  public String getQualifierValue(Qualifier qualifier)
  {
    String val = null;

    // Values are matched by position in the value set's qualifier list, so both arrays must share
    // one order. The result is null when none were set or none match.
    if (qualifierValues != null)
    {
      Qualifier[] qualifiers = valueSet.getQualifiers();
      for (int i = 0; i < qualifiers.length; i ++)
      {
	if (qualifiers[i].equals(qualifier))
	{
	  val = qualifierValues[i];
	  break;
	}
      }
    }

    return val;
  }

  void setQualifierValues(String[] qualifierValues)
  {
    this.qualifierValues = qualifierValues;
  }

  /** @return unformatted summary flag, the first qualifier value
   */
  public String getSummaryFlag()
  {
    // Throws if qualifierValues is null, as after clear or setNull, or if it is empty.
    return qualifierValues[0];
  }

  /** @return tri-state format validity
   */
  public TriValue isFormatInvalid()
  {
    return formatInvalid;
  }

  void setFormatInvalid(TriValue formatInvalid)
  {
    this.formatInvalid = formatInvalid;
  }

  /** @return tri-state range validity
   */
  public TriValue isOutOfRange()
  {
    return outOfRange;
  }

  void setOutOfRange(TriValue outOfRange)
  {
    this.outOfRange = outOfRange;
  }

  /** @return tri-state existence
   */
  public TriValue isNonexistent()
  {
    return nonexistent;
  }

  void setNonexistent(TriValue nonexistent)
  {
    this.nonexistent = nonexistent;
  }

  /** @return tri-state security
   */
  public TriValue isSecured()
  {
    return secured;
  }

  void setSecured(TriValue secured)
  {
    this.secured = secured;
  }

  /** @return tri-state uniqueness of displayed name
   */
  public TriValue isNonunique()
  {
    return nonunique;
  }

  void setNonunique(TriValue nonunique)
  {
    this.nonunique = nonunique;
  }

  /** @return tri-state vs row disabled flag
   */
  public TriValue isDisabled()
  {
    return disabled;
  }

  void setDisabled(TriValue disabled)
  {
    this.disabled = disabled;
  }

  /** @return tri-state not within start and end date
   */
  public TriValue isExpired()
  {
    return expired;
  }

  void setExpired(TriValue expired)
  {
    this.expired = expired;
  }

  /** @return tri-state validity against validation rules
   */
  public TriValue isVRuled()
  {
    return vRuled;
  }

  void setVRuled(TriValue vRuled)
  {
    this.vRuled = vRuled;
  }

  public ValueSet getValueSet()
  {
    return valueSet;
  }

  void setValueSet(ValueSet valueSet)
  {
    this.valueSet = valueSet;
  }

  /**
   * Also drops valueSet and marks every check UNKNOWN, unlike setNull, which keeps the value set
   * and marks them FALSE.
   */
  void clear()
  {
    valueSet = null;
    display = null;
    value = null;
    id = null;
    description = null;
    startDate = null;
    endDate = null;
    qualifierValues = null;
    formatInvalid = TriValue.UNKNOWN;
    outOfRange = TriValue.UNKNOWN;
    nonexistent = TriValue.UNKNOWN;
    secured = TriValue.UNKNOWN;
    nonunique = TriValue.UNKNOWN;
    disabled = TriValue.UNKNOWN;
    expired = TriValue.UNKNOWN;
    vRuled = TriValue.UNKNOWN;
  }

  /**
   * valueSet is kept. A null value fails no check, so every flag is FALSE.
   */
  void setNull()
  {
    display = null;
    value = null;
    id = null;
    description = null;
    startDate = null;
    endDate = null;
    qualifierValues = null;
    formatInvalid = TriValue.FALSE;
    outOfRange = TriValue.FALSE;
    nonexistent = TriValue.FALSE;
    secured = TriValue.FALSE;
    nonunique = TriValue.FALSE;
    disabled = TriValue.FALSE;
    expired = TriValue.FALSE;
    vRuled = TriValue.FALSE;
  }

  private ValueSet valueSet;
  private String display;
  private String value;
  private String id;
  private String description;
  private Date startDate;
  private Date endDate;
  private String qualifierValues[];
  private TriValue formatInvalid;
  private TriValue outOfRange;
  private TriValue nonexistent;
  private TriValue secured;
  private TriValue nonunique;
  private TriValue disabled;
  private TriValue expired;
  private TriValue vRuled;
}
