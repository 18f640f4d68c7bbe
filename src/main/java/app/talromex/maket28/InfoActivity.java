/*
 * Shows the info screen and, 500 ms after creation, an ad from the ad library; a click opens
 * InstallationActivity with a random entry index.
 */
package app.talromex.maket28;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        //startappAds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartAppAd.showAd(InfoActivity.this);
            }
        }, 500);


    }

    //Startapp ads
    @Override
    public void onBackPressed() {
        // The ad library sees the back press before the activity's own back handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    public void onClick(View view) {
        Intent intent = new Intent(InfoActivity.this, InstallationActivity.class);
        // nextInt(10) yields 0 to 9, exactly the indices applyLevel maps, so each click picks one
        // of the ten entries.
        intent.putExtra("noOfData", new Random().nextInt(10));
        startActivity(intent);
    }
}
