/*
 * Exercises the security helpers of this package: reversible encryption that gives the text back
 * only under its own key, hashes that match only their own text, URL encryption that yields
 * URL-safe text, refuses a changed character and hides repeated blocks, Base64 for text and raw
 * bytes, and the password policy reporting which rule a bad password breaks.
 */
package oracle.apps.fnd.security;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class AolSecurityTest
{
  @Test
  public void reversibleEncryptionRoundTripsUnderItsKeyOnly()
  {
    // The second value holds letters beyond ASCII and a euro sign outside Latin-1, so the round
    // trip must keep multi-byte characters intact.
    String[] values = { "APPS_PASSWORD1", "Grüße, ñandú €" };
    for (String value : values)
    {
      // A new instance for each call shows that decryption needs only the key, nothing kept in the
      // encrypting object.
      String enc = new AolSecurity().encrypt("SECRETKEY", value);
      assertNotNull(enc);
      assertNotEquals(value, enc);
      assertEquals(value, new AolSecurity().decrypt("SECRETKEY", enc));
      // A wrong key must neither throw nor give back the plaintext; the test only asks that the
      // result differ.
      assertNotEquals(value, new AolSecurity().decrypt("OTHERKEY", enc));
    }
  }

  @Test
  public void hashComparesOnlyWithItsOwnText()
  {
    AolSecurity sec = new AolSecurity();
    String h = sec.hash("welcome1");
    // compareHash answers with the strings T and F rather than a boolean.
    assertEquals("T", sec.compareHash("welcome1", h));
    assertEquals("F", sec.compareHash("welcome2", h));
  }

  @Test
  public void urlEncryptionRoundTripsAndRefusesTamperedText() throws Exception
  {
    AolSecurity sec = new AolSecurity();
    String value = "function_id=1234&resp=Système/admin+ok";
    String enc = sec.URLEncrypt("URLKEY", value);
    // Only letters, digits and percent escapes may appear, so the text can go into a URL as is;
    // the message shows the text on failure.
    assertTrue(enc.matches("[A-Za-z0-9%]+"), enc);
    assertEquals(value, sec.URLDecrypt("URLKEY", enc));

    char c = enc.charAt(5);
    // The sixth character becomes A, or B if it already was A, so the text always really changes;
    // decryption must then throw rather than return altered text.
    String tampered = enc.substring(0, 5) + (c == 'A' ? 'B' : 'A') + enc.substring(6);
    assertThrows(Exception.class, () -> sec.URLDecrypt("URLKEY", tampered));

    // Equal plaintext blocks must not give equal ciphertext blocks
    byte[] raw = Base64.decode(java.net.URLDecoder.decode(
      sec.URLEncrypt("URLKEY", "0123456789abcdef".repeat(4)), "US-ASCII").getBytes("US-ASCII"));
    // Four copies of one 16-byte block, with the URL escapes and Base64 undone; every pair of
    // neighbouring 16-byte slices must differ, as they would not under a mode that encrypts each
    // block on its own.
    for (int i = 0; i + 32 <= raw.length; i += 16)
      assertFalse(java.util.Arrays.equals(raw, i, i + 16, raw, i + 16, i + 32), "block " + i);
  }

  @Test
  public void base64EncodesAndDecodes() throws Exception
  {
    assertEquals("aGVsbG8gd29ybGQ=", Base64.encode("hello world"));
    assertEquals("hello world", Base64.decode("aGVsbG8gd29ybGQ="));
    // Zero, minus one and both sign extremes of a byte are the values a text-based round trip is
    // most likely to mangle.
    byte[] raw = { 0, -1, 16, 127, -128 };
    assertArrayEquals(raw, Base64.decode(Base64.encode(raw)));
  }

  @Test
  public void passwordPolicyNamesTheRuleThatFails()
  {
    AppsPasswordValidation v = new AppsPasswordValidation();
    assertTrue(v.validate("scott", "tiger123"));
    // Each row is user name, password and expected message name: an empty user name gives the
    // general PASSWORD-INVALID, tigertiger has no digit, my1SCOTT holds the user name in another
    // case, tigger123 has a doubled letter.
    String[][] bad = {
      { "", "tiger123", "PASSWORD-INVALID" },
      { "scott", "tigertiger", "PASSWORD-INVALID-LETTER-NUMBER" },
      { "scott", "my1SCOTT", "PASSWORD-INVALID-USERNAME" },
      { "scott", "tigger123", "PASSWORD-INVALID-REPEATS" } };
    for (String[] b : bad)
    {
      assertFalse(v.validate(b[0], b[1]), b[1]);
      // The message name and application are read from the validator after each failed call, so
      // each row checks the error its own call left.
      assertEquals(b[2], v.getErrorStackMessageName());
      assertEquals("FND", v.getErrorStackApplicationName());
    }
  }
}
