package com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the SF UI Text Regular font, read from the assets once and shared.
 */
public class SFUIRegularTextView extends TextView {
    private static Typeface regular;

    public SFUIRegularTextView(Context context) {
        super(context);
        init();
    }

    public SFUIRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SFUIRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(getFont());
    }

    // Subclasses in another weight of the family return their own font.
    protected Typeface getFont() {
        if (regular == null) {
            regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/SF-UI-Text-Regular.otf");
        }
        return regular;
    }
}
