// Stand-in for EasyCam's CameraControllerActivity (EasyCam is not served). This build has no camera: the screen
// says so and returns RESULT_CANCELED with no "resultData" paths.
package in.balakrishnan.easycam;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CameraControllerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "No camera available", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
