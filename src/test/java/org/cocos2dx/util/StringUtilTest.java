/*
 * Checks that text escaped by StringUtil.toUnicode decodes back unchanged through unicode2String,
 * using a Latin, a Cyrillic and a CJK character.
 */
package org.cocos2dx.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** unicode2String is package-private, so its case is here and not with the other encodings. */
public class StringUtilTest {
    @Test
    public void escapesFromToUnicodeDecodeBack() {
        assertEquals("aЯ中", StringUtil.unicode2String(StringUtil.toUnicode("aЯ中")));
    }
}
