package com.dorrobex.text.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpannedTextTest {

    @Test
    public void buildSpansSizeAndColourOverTheWholeText() {
        SpannedText text = new SpannedText("old");
        text.setText("Total: 128");
        text.setTextSize(18);
        text.setTextColor(Color.RED);
        SpannableString built = text.build();
        assertEquals("Total: 128", built.toString());
        AbsoluteSizeSpan size = built.getSpans(0, 10, AbsoluteSizeSpan.class)[0];
        assertEquals(18, size.getSize());
        assertTrue(size.getDip());
        assertEquals(10, built.getSpanEnd(size));
        ForegroundColorSpan colour = built.getSpans(0, 10, ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, colour.getForegroundColor());
        assertEquals(0, built.getSpanStart(colour));
    }
}
