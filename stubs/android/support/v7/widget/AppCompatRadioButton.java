// Stand-in for the Android support library's AppCompatRadioButton, which support-v4 r7 lacks: own code, only the
// members this project calls.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RadioButton;

public class AppCompatRadioButton extends RadioButton {

    public AppCompatRadioButton(Context context) {
        super(context);
    }

    /** Tints the button drawable (the platform does this itself from API 21, the project's minimum). */
    public void setSupportButtonTintList(ColorStateList tint) {
        setButtonTintList(tint);
    }
}
