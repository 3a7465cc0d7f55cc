// Stand-in for the Android support library's AppCompatActivity, which support-v4 r7 lacks: own code, a
// FragmentActivity with nothing added.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No AppCompat theme required.
 */
public class AppCompatActivity extends FragmentActivity {
}
