/*
 * Each of the three constructors lets TextView finish its own setup before applyFont runs, so
 * layout-inflated and code-built instances are styled identically.
 */
package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.FontLoader;

/**
 * TextView that always draws in the bold Hindi font from FontLoader, with font padding removed.
 */
public class HindiTextView extends TextView {

    public HindiTextView(Context context) {
        super(context);
        applyFont();
    }

    public HindiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public HindiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {
        // Bold is applied through the style argument, so a font file without a bold face is still
        // drawn bold by TextView.
        setTypeface(FontLoader.loadShrutiFont(getContext()), Typeface.BOLD);
        setIncludeFontPadding(false);
    }
}
