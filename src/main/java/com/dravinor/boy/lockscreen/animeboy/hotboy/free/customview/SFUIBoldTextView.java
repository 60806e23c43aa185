package com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A TextView drawn in the SF UI Text Bold font, read from the assets once and shared.
 */
public class SFUIBoldTextView extends SFUIRegularTextView {
    private static Typeface bold;

    public SFUIBoldTextView(Context context) {
        super(context);
    }

    public SFUIBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFUIBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Typeface getFont() {
        if (bold == null) {
            bold = Typeface.createFromAsset(getContext().getAssets(), "fonts/SF-UI-Text-Bold.otf");
        }
        return bold;
    }
}
