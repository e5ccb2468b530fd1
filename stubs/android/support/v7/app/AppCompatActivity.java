// Stand-in for appcompat-v7's AppCompatActivity (no registry here serves it):
// the platform action bar serves as the support one.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
