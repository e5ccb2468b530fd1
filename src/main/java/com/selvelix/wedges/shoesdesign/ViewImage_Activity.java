/*
 * Full-screen viewer that uses Picasso to load the bundled asset named by the Wallid extra into
 * the image view.
 */
package com.selvelix.wedges.shoesdesign;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ViewImage_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        // Wallid "1" loads asset 1.jpg; a missing extra makes the name null.jpg; if loading fails,
        // the launcher icon is shown.
        Picasso.with(getApplicationContext())
                .load("file:///android_asset/" + getIntent().getStringExtra("Wallid") + ".jpg")
                .error(R.drawable.ic_launcher)
                .into((ImageView) findViewById(R.id.imgFull));
    }
}
