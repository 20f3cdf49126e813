/*
 * Text view drawn in the bundled Roboto Bold font, loaded from assets in the constructor that
 * layout inflation calls, once for each instance.
 */
package telvotia.mf.dealerapp.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldText extends AppCompatTextView {
    public BoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Roboto-Bold.ttf"));
    }
}
