package telvotia.mf.dealerapp.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import d.b.h.y;

/**
 * Applies the Roboto-Bold.ttf asset whenever the view is constructed.
 */
public class BoldText extends y {
    public BoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Roboto-Bold.ttf"));
    }
}
