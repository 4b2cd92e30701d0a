// Stand-in for TransparentTextTextView (it.gilvegliach.android:transparent-text-textview), which no
// registry here serves: a plain TextView that shows its text over its background.
package it.gilvegliach.android.transparenttexttextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TransparentTextTextView extends AppCompatTextView {
    public TransparentTextTextView(Context context) {
        super(context);
    }

    public TransparentTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentTextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
