/*
 * An AppCompatImageView subclass whose three constructors pass straight to the superclass; its
 * onMeasure override keeps whatever size the superclass measures.
 */
package garronix.iconshowcase.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquaredImageView2 extends AppCompatImageView {
    public SquaredImageView2(Context context) {
        super(context);
    }

    public SquaredImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only delegates, so the width and height come from AppCompatImageView's own measuring,
     * unchanged.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
