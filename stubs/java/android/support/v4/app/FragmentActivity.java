// Stand-in for the pre-AndroidX Support Library's android.support.v4.app.FragmentActivity, which Glide 3.7.0 names
// in its with(...) overloads and instanceof checks (Glide 3 predates AndroidX; there is no Jetifier in this build).
// No app class extends it, so Glide takes its android.app.Activity path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
