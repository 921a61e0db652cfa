/*
 * Looks up 9F07 in TagTable and checks the descriptor's name, source, parent tags as ints and
 * categories, and that an unlisted tag gives null rather than an exception.
 */
package com.s.emv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TagTable's static table reads android.view.ViewConfiguration, so it runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagTableTest {

    @Test
    public void tagGivesItsDescriptorAndAnUnknownTagNone() {
        EmvTag auc = TagTable.getTag(0x9F07);
        assertEquals("Application Usage Control", auc.getName());
        assertEquals(EmvTag.Source.CARD, auc.getSource());
        assertEquals(Arrays.asList(112, 119), auc.getParents());
        assertEquals(Arrays.asList(EmvTag.Category.DEFAULT, EmvTag.Category.CARD_RESPONSE), auc.getCategories());
        assertNull(TagTable.getTag(0x9F7F7F));
    }
}
