/*
 * Shows a grid of images bundled as assets named 0.jpg, 1.jpg and so on, up to a count read from a
 * string resource, and opens ViewImage_Activity with the tapped image's id. onCreate must find the
 * grid before getDBRecord runs, because getDBRecord attaches the adapter to it. A touch counter on
 * the grid requests a full-screen ad through Global. The options menu handles going up, rating the
 * app and sharing it.
 */
package com.selvelix.wedges.shoesdesign;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumDetail extends AppCompatActivity {

    private TextView tvTitle;
    ArrayList<String> WALLID;
    ArrayList<String> WALLPAPERTHUMBNILS;
    ArrayList<String> WALLPAPERORIGINAL;
    private String cat_id, cat_name, cat_image;
    ImageAdapter imageAdapter;
    ConnectionDetector cd;
    /**
     * Counts grid touch-downs and touch-ups since the last full-screen ad, and is reset to 0
     * whenever the ad is requested.
     */
    public int touchCount = 0;

    private GridView gridView;
    SQLiteDatabase db;
    Boolean mMoreRecords = false;
    private ImageView catImg;

    private SharedPreferences sd;

    private AdView mAdView;

    public static int i = 1;
    public static int loadmore = 8;
    public int ArraySize = 0;
    private View footer;
    private TextView txtInvisible;
    private TextView txtnointernet;
    boolean loadmore1 = false;
    boolean isLoading = false;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    Dialog AboutUsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AboutUsDialog = new Dialog(this, R.style.CustomTransparentPageDialog);
        AboutUsDialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AboutUsDialog.setContentView(R.layout.dialog_aboutus);

        gridView = (GridView) findViewById(R.id.gridview);

        // Must follow the findViewById above, because getDBRecord calls setAdapter on gridView,
        // which is null until then.
        getDBRecord();

        // every fifth touch event on the grid shows a full-screen ad
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check runs before the count is raised, so the ad fires on the event after
                // the fifth counted one: DOWN(1), UP(2), DOWN(3), UP(4), DOWN(5), then the next
                // event of any kind sees 5, requests the ad and resets the count to 0.
                if (touchCount == 5) {
                    Log.e("touch count", "::" + touchCount);
                    Global.showFullAdGoogle();
                    touchCount = 0;
                }

                int action = event.getActionMasked();
                // Only down and up actions are counted; moves and other actions leave the count
                // unchanged.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //action down
                        Log.e("touch count", "::" + touchCount);
                        touchCount++;
                        break;

                    case MotionEvent.ACTION_UP:
                        //action up
                        Log.e("touch count", "::" + touchCount);
                        touchCount++;
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so the grid still scrolls and its
                // cells still get their clicks.
                return false;
            }
        });


    }

    /**
     * Builds three parallel lists that each hold the strings "0" to "n-1", where n is the
     * assetsize string resource parsed as an int. For example, assetsize "3" gives ["0","1","2"]
     * in each list, and the adapter turns each string into an asset file name. A non-numeric value
     * throws here, and 0 gives an empty grid.
     */
    public void getDBRecord() {
        WALLID = new ArrayList<String>();
        WALLPAPERTHUMBNILS = new ArrayList<String>();
        WALLPAPERORIGINAL = new ArrayList<String>();
        // Looked up by name at run time; getIdentifier returns 0 when no such resource exists, and
        // getString(0) then throws.
        int sizeresourceid = getResources().getIdentifier("assetsize", "string", getPackageName());
        String size = getResources().getString(sizeresourceid);
        Log.e("size = ", "=  == " + size);
        for (int i = 0; i < Integer.parseInt(size); i++) {
            WALLID.add(String.valueOf(i));
            WALLPAPERTHUMBNILS.add(String.valueOf(i));
            WALLPAPERORIGINAL.add(String.valueOf(i));
        }
        Log.e("wallids", WALLID.toString() + WALLPAPERTHUMBNILS.toString() + WALLPAPERORIGINAL.toString());
        imageAdapter = new AlbumDetail.ImageAdapter(WALLID, WALLPAPERTHUMBNILS, WALLPAPERORIGINAL);
        gridView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Up finishes the activity with RESULT_CANCELED and an empty result intent.
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
                break;
            case R.id.optrating:
                // Tries the store app's market: scheme first; if no activity can handle it, the
                // catch opens the same details page over http instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.optShareThisApps:
                Intent i = new Intent(Intent.ACTION_SEND);
                // Shares a plain-text message: the appsharetext string followed directly by the
                // store link for this package.
                i.setType("text/*");
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appsharetext) + "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(i, "Share App"));
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Feeds the grid one cell per entry in the id list. At each position the thumbnail list gives
     * the asset file name and the id list gives the value passed on a tap.
     */
    public class ImageAdapter extends BaseAdapter {
        String Cat_id;
        String Cat_name;
        String Cat_image;
        ArrayList<String> Wallid;
        ArrayList<String> Wallpaperthumbnils;
        ArrayList<String> Wallpaperoriginal;
        LayoutInflater inflater = null;

        public ImageAdapter(ArrayList<String> ar_pid, ArrayList<String> ar_ThumbPhotos, ArrayList<String> ar_WallpaperOriginal) {
            inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            this.Wallid = ar_pid;
            this.Wallpaperthumbnils = ar_ThumbPhotos;
            this.Wallpaperoriginal = ar_WallpaperOriginal;
        }

        @Override
        public int getCount() {
            return Wallid.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();

            View rowView;
            rowView = inflater.inflate(R.layout.single_image_list_item, null);
            holder.img = (ImageView) rowView.findViewById(R.id.imageItem);

            Picasso.with(getApplicationContext())
                    .load("file:///android_asset/" + Wallpaperthumbnils.get(position) + ".jpg")
                    .error(R.drawable.ic_launcher).resize(200, 200)
                    .into(holder.img);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AlbumDetail.this, ViewImage_Activity.class);
                    // The tapped cell's id string, such as "4", is the only data passed to
                    // ViewImage_Activity, under the key "Wallid".
                    i.putExtra("Wallid", Wallid.get(position));
                    startActivity(i);
                }
            });
            return rowView;
        }

        public class Holder {
            ImageView img;

        }
    }

}
