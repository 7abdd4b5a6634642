/*
 * Hosts a CameraFragment and closes itself once the SelfieAuthContract callbacks report a result,
 * a cancel or an error. onCreate reads the requested lens from the intent and builds the fragment.
 * Each onResume attaches the CameraController singleton, applies that lens and puts the fragment
 * into the frame container.
 */
package ola.com.olacamera.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import io.evdezo.pebbletracesdk.R;
import ola.com.olacamera.camera.CameraController;
import ola.com.olacamera.contract.SelfieAuthContract;
import ola.com.olacamera.fragment.CameraFragment;

public class CameraActivity extends AppCompatActivity implements SelfieAuthContract {
    /**
     * Evaluated once, when the class loads, from the public Pictures directory.
     */
    public static String imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/SuvidhaImg/";
    CameraFragment fragment;
    int lensFacing;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Defaults to 1 when the intent carries no LensFacing extra.
        lensFacing = getIntent().getIntExtra("LensFacing", 1);
            fragment = new CameraFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraController.getInstance().attach(null, this);
        CameraController.getInstance().setLensFacing(lensFacing, this);
        // Runs on every resume, replacing whatever fragment is shown with the same instance
        // created in onCreate.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commitAllowingStateLoss();
    }

    public void finishCamera() {
        finish();
    }

    @Override
    public void replaceFragment(Fragment fragment) {
            // commitAllowingStateLoss lets the swap happen even after state is saved, at the cost
            // that the swap may be lost if the activity is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commitAllowingStateLoss();
    }

    @Override
    public void onImageUri(Uri uri) {
        finish();
    }

    @Override
    public void onData(HashMap<String, String> nameValuePairs, String path) {

    }

    @Override
    public void onIdImagePath(String idImagePath) {
        finishCamera();
    }

    @Override
    public void onCancel() {
        finishCamera();
    }

    @Override
    public void onError(int lensFacing, String errorMessage) {
        finishCamera();
    }
}
