package oracle.apps.fnd.flexj;

import oracle.apps.fnd.common.VersionInfo;

/**
 * <p>
 * The <code>FlexfieldQualifier</code> class represents a named qualifier
 * on a flexfield together with the segment qualifiers it applies to.
 * </p>
 *
 * @see SegmentQualifier
 *
 */
public class FlexfieldQualifier
{
    /** Source code control id */
    public final static String RCS_ID="$Header: FlexfieldQualifier.java 115.3 2001/05/30 18:48:29 jdoe noship $";
                                     
    /** Flag indicating class version recording */
    public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.flexj");



    // The name of this qualifier type
    private String name;
    
    
    // Indicates whether or not this flexfield qualifier type applies globally or not
    private boolean global;


    // Indicates whether or not this flexfield qualifier type requires uniqueness
    private boolean unique;


    // Indicates whether or not this flexfield qualifier type is required
    private boolean required;


    // Array of segment qualifiers for this flexfield qualifier type
    private SegmentQualifier[] segmentQualifiers;
    
    
    /**
     * Creates a FlexfieldQualifier. The name must not be null.
     */
    FlexfieldQualifier(String name, boolean global, boolean unique, boolean required, SegmentQualifier[] segmentQualifiers)
    {
        // Verify the name is present
        if (name==null) throw new IllegalArgumentException("a null argument is not allowed");
        // Only name is checked. The other arguments are stored as given, and segmentQualifiers may
        // be null.
        this.name=name;
        this.global=global;
        this.unique=unique;
        this.required=required;
        // The caller's array is kept as the same reference, so later changes to it show through
        // this qualifier.
        this.segmentQualifiers=segmentQualifiers;
    }
    
    
    /**
     * @return the name of this <code>FlexfieldQualifier</code>
     */
    public String getName()
    {
        return name;
    }


    /**
     * @return <code>true</code> if this <code>FlexfieldQualifier</code> applies globally
     */
    public boolean isGlobal()
    {
        return global;
    }


    /**
     * @return <code>true</code> if this <code>FlexfieldQualifier</code> is required
     */
    public boolean isRequired()
    {
        return required;
    }


    /**
     * @return <code>true</code> if this <code>FlexfieldQualifier</code> requires uniqueness
     */
    public boolean isUnique()
    {
        return unique;
    }


    /**
     * @return the <code>SegmentQualifier</code> instances of this <code>FlexfieldQualifier</code>
     */
    public SegmentQualifier[] getSegmentQualifiers()
    {
        // The internal array itself is returned, so a caller that changes it changes this
        // qualifier.
        return segmentQualifiers;
    }
}
