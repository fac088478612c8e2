/*
 * Part of the database stand-in (see oracle.jdbc.driver.OracleDriver): an OUT
 * or IN OUT parameter of a database package routine. It holds the value
 * passed in, and the routine sets the value handed back.
 */
package plsql;

public class Out
{
  public Object value;

  public Out(Object value)
  {
    this.value = value;
  }
}
