/*
 * Checks that function-tree keys, node data and link data come back intact after toString and the
 * matching parse methods of their factories. assertSameNode compares parsed nodes field by field,
 * because parsing creates new objects.
 */
package oracle.apps.fnd.functionSecurity.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import oracle.apps.fnd.hierarchy.common.KeyInfo;
import oracle.apps.fnd.hierarchy.common.LinkData;
import oracle.apps.fnd.hierarchy.common.NodeDataFactory;
import oracle.apps.fnd.hierarchy.common.TypedKeyInfo;

public class FunctionTreeStringsTest
{
  /**
   * Compares the key, both names and the child count; no other field of the node is checked.
   */
  private static void assertSameNode(FunctionNodeData expected, Object actual)
  {
    FunctionNodeData n = (FunctionNodeData)actual;
    assertEquals(expected.getKeyInfo(), n.getKeyInfo());
    assertEquals(expected.getInternalName(), n.getInternalName());
    assertEquals(expected.getTranslatedName(), n.getTranslatedName());
    assertEquals(expected.getNumChildren(), n.getNumChildren());
  }

  @Test
  public void nodesKeysAndLinksParseBackFromTheirStrings()
  {
    NodeDataFactory nodes = FunctionNodeData.getFactory();
    TypedKeyInfo key = new TypedKeyInfo(Integer.valueOf(12), FunctionNodeData.FUNCTION);
    assertEquals(key, TypedKeyInfo.getFactory().parseKey(key.toString()));

    FunctionNodeData node = new FunctionNodeData(key, "FND_USERS", "Users", 3);
    assertSameNode(node, nodes.parseNode(node.toString()));

    KeyInfo parent = new TypedKeyInfo(Integer.valueOf(7), FunctionNodeData.MENU);
    // The prompt holds an '&' and the description is null, and both must come back unchanged.
    FunctionLinkData link = new FunctionLinkData(parent, node, "Users & Roles", null, 20);
    FunctionLinkData back = (FunctionLinkData)nodes.parseLink(link.toString(), TypedKeyInfo.getFactory(), nodes);
    assertEquals(parent, back.getParentKeyInfo());
    assertSameNode(node, back.getData());
    assertEquals("Users & Roles", back.getPrompt());
    assertNull(back.getDescription());
    assertEquals(20, back.getEntrySeq());

    // A plain LinkData goes through the static LinkData.parseLink with the same key and node
    // factories.
    LinkData plain = new LinkData(parent, node);
    LinkData plainBack = LinkData.parseLink(plain.toString(), TypedKeyInfo.getFactory(), nodes);
    assertEquals(parent, plainBack.getParentKeyInfo());
    assertSameNode(node, plainBack.getData());
  }
}
