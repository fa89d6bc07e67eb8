/*
 * Shows a Google MapView. onCreate inflates the layout, creates and resumes the view, and
 * initializes the maps library. It requests the map only when Google Play services reports
 * success, and otherwise shows the services error dialog. The other lifecycle callbacks forward
 * each event to the same view, looking it up by id each time.
 */
package com.selritra.apps.UI;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selritra.apps.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    ConstraintLayout cl_map;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        final MapView mapView = findViewById(R.id.map);

        // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable at once,
        // before onCreate returns.
        this.runOnUiThread(new Runnable() {

            public void run() {

                // Any exception from mapView.onCreate is dropped, and the finally block still
                // resumes the view and initializes the maps library.
                try {
                    mapView.onCreate(savedInstanceState);
                } catch (Exception e) {

                } finally {
                    mapView.onResume();
                    try {
                        MapsInitializer.initialize(MapActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MapActivity.this);
                // On any non-success status the dialog is shown and getMapAsync is never called,
                // so onMapReady does not run in that case.
                if (status != ConnectionResult.SUCCESS) {
                    int requestCode = 0;
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
                            MapActivity.this, requestCode);
                    dialog.show();
                } else {
                    // Load the map asynchronously
                    mapView.getMapAsync(MapActivity.this);
                }
            }
        });
    }

    // The MapView follows the activity's lifecycle from here on.
    @Override
    protected void onStart() {
        super.onStart();
        ((MapView) findViewById(R.id.map)).onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MapView) findViewById(R.id.map)).onResume();
    }

    /**
     * Pause, stop and destroy reach the view before super, while start and resume above reach it
     * after super.
     */
    @Override
    protected void onPause() {
        ((MapView) findViewById(R.id.map)).onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        ((MapView) findViewById(R.id.map)).onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ((MapView) findViewById(R.id.map)).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {
    }

}
