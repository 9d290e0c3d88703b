/*
 * Stand-in for AppCompatEditText of com.android.support:appcompat-v7, which is served only as an AAR
 * that needs the support library's own resources merged in. It is a plain EditText under the same
 * name, with the constructor that layout inflation calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
