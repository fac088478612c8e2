/*
 * Stand-in for the host component framework (oracle.jbo): a component
 * definition (entity, view object or application module) read from the XML
 * file named after it on the class path, e.g. oracle/apps/fnd/server/FndLobsEO.xml:
 *
 *   <Entity class="..." table="FND_LOBS">
 *     <Attribute name="FileId" column="FILE_ID" type="Number" key="true"/> ...
 *   <ViewObject class="..." rowClass="..." entity="..."> (or a <Query> instead of an entity)
 *     <Attribute name="FileId"/> or <Attribute name="X" column="X" type="Number"/>
 *     <ViewLink accessor="..." destination="..." source="MediaId" destinationColumn="FILE_ID"/>
 *   <ApplicationModule class="..."> <ViewUsage name="..." definition="..."/>
 *
 * Types: Number, Date, RowID, Blob, or text.
 */
package oracle.jbo.server;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.RowID;

public class Definition
{
  public static class Attr
  {
    public String name;
    public String column;
    public String type;
    public boolean key;
  }

  public static class Link
  {
    public String accessor;
    public String destination;
    public String source;
    public String destinationColumn;
  }

  private static final Map<String, Definition> CACHE = new HashMap<>();

  public String name;
  public String kind;
  public String className;
  public String rowClassName;
  public String table;
  public String entity;
  public String query;
  public final List<Attr> attrs = new ArrayList<>();
  public final List<Link> links = new ArrayList<>();
  public final List<String[]> usages = new ArrayList<>();

  public static synchronized Definition find(String fullName)
  {
    Definition d = CACHE.get(fullName);
    if (d != null)
      return d;
    String path = fullName.replace('.', '/') + ".xml";
    try (InputStream in = Definition.class.getClassLoader().getResourceAsStream(path))
    {
      if (in == null)
        return null;
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      d = new Definition();
      d.name = fullName;
      d.kind = root.getTagName();
      d.className = root.getAttribute("class");
      d.rowClassName = attr(root, "rowClass");
      d.table = attr(root, "table");
      d.entity = attr(root, "entity");
      NodeList q = root.getElementsByTagName("Query");
      d.query = (q.getLength() > 0) ? q.item(0).getTextContent().trim() : null;
      NodeList list = root.getElementsByTagName("Attribute");
      for (int i = 0; i < list.getLength(); i++)
      {
        Element e = (Element)list.item(i);
        Attr a = new Attr();
        a.name = e.getAttribute("name");
        a.column = attr(e, "column");
        a.type = attr(e, "type");
        a.key = "true".equals(e.getAttribute("key"));
        d.attrs.add(a);
      }
      list = root.getElementsByTagName("ViewLink");
      for (int i = 0; i < list.getLength(); i++)
      {
        Element e = (Element)list.item(i);
        Link l = new Link();
        l.accessor = e.getAttribute("accessor");
        l.destination = e.getAttribute("destination");
        l.source = e.getAttribute("source");
        l.destinationColumn = e.getAttribute("destinationColumn");
        d.links.add(l);
      }
      list = root.getElementsByTagName("ViewUsage");
      for (int i = 0; i < list.getLength(); i++)
      {
        Element e = (Element)list.item(i);
        d.usages.add(new String[] { e.getAttribute("name"), e.getAttribute("definition") });
      }
      CACHE.put(fullName, d);
      return d;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read definition " + path, e);
    }
  }

  private static String attr(Element e, String name)
  {
    return e.hasAttribute(name) ? e.getAttribute(name) : null;
  }

  public int indexOf(String attrName)
  {
    for (int i = 0; i < attrs.size(); i++)
      if (attrs.get(i).name.equals(attrName))
        return i;
    return -1;
  }

  /** A column value as the attribute's domain type. */
  public static Object fromJdbc(ResultSet rs, int column, String type) throws SQLException
  {
    if ("Number".equals(type))
    {
      BigDecimal b = rs.getBigDecimal(column);
      return (b == null) ? null : new Number(b);
    }
    if ("Date".equals(type))
      return (rs.getTimestamp(column) == null) ? null : new Date(rs.getTimestamp(column));
    if ("Blob".equals(type))
      return (rs.getBytes(column) == null) ? null : new BlobDomain(rs.getBytes(column));
    if ("RowID".equals(type))
      return (rs.getString(column) == null) ? null : new RowID(rs.getString(column));
    if (type == null)
    {
      int sqlType = rs.getMetaData().getColumnType(column);
      if (sqlType == Types.NUMERIC || sqlType == Types.DECIMAL || sqlType == Types.BIGINT
          || sqlType == Types.INTEGER)
        return fromJdbc(rs, column, "Number");
      if (sqlType == Types.DATE || sqlType == Types.TIMESTAMP)
        return fromJdbc(rs, column, "Date");
      if (sqlType == Types.BLOB || sqlType == Types.VARBINARY)
        return fromJdbc(rs, column, "Blob");
    }
    return rs.getString(column);
  }

  /** A domain value as a JDBC one. */
  public static Object toJdbc(Object v)
  {
    if (v instanceof Number)
      return ((Number)v).bigDecimalValue();
    if (v instanceof Date)
      return ((Date)v).timestampValue();
    if (v instanceof BlobDomain)
      return ((BlobDomain)v).toByteArray();
    if (v instanceof RowID)
      return v.toString();
    return v;
  }
}
