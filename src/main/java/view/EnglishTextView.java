/*
 * Each of the three constructors runs the normal TextView setup first and then calls applyFont, so
 * the view gets the same font and spacing whether it is built in code or inflated from layout XML.
 */
package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.FontLoader;

/**
 * TextView that always draws in the bold English font from FontLoader, with font padding removed.
 */
public class EnglishTextView extends TextView {

    public EnglishTextView(Context context) {
        super(context);
        applyFont();
    }

    public EnglishTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public EnglishTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {
        // With Typeface.BOLD, TextView fakes the bold style when the loaded font has no bold face
        // of its own.
        setTypeface(FontLoader.loadDroidSerifFont(getContext()), Typeface.BOLD);
        setIncludeFontPadding(false);
    }
}
