package telvotia.mf.dealerapp.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import d.b.h.y;

/**
 * Applies the Roboto-Medium.ttf asset whenever the view is constructed.
 */
public class MediumText extends y {
    public MediumText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Roboto-Medium.ttf"));
    }
}
