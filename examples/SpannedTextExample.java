/*
 * Example for com.dorrobex.text.span.SpannedText; a host script runs it with: run SpannedTextExample
 */
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.dorrobex.text.span.SpannedText;

public class SpannedTextExample {

    public static void main(String[] args) {
        SpannedText text = new SpannedText("Total: 128");
        text.setTextSize(18);
        text.setTextColor(Color.RED);
        SpannableString built = text.build();
        System.out.println("text \"" + built + "\"");
        for (AbsoluteSizeSpan span : built.getSpans(0, built.length(), AbsoluteSizeSpan.class)) {
            System.out.println("  size " + span.getSize() + (span.getDip() ? "dip" : "px") + " over "
                    + built.getSpanStart(span) + ".." + built.getSpanEnd(span));
        }
        for (ForegroundColorSpan span : built.getSpans(0, built.length(), ForegroundColorSpan.class)) {
            System.out.printf("  colour #%08x over %d..%d%n", span.getForegroundColor(), built.getSpanStart(span),
                    built.getSpanEnd(span));
        }
    }
}
