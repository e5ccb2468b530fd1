/*
 * Builds the start screen: a native ad that is shown only once it loads, a camera tile that opens
 * the album screen after storage permission has been recorded, and a grid of promoted apps fetched
 * as JSON through Volley. The "senddata" preferences carry the shared state. "PERMISSIONS" gates
 * the camera tile, and "RATING" decides whether the rating dialog opens on each creation. The
 * Volley callback fills three parallel lists that the nested adapter reads by position. Pressing
 * back while online opens BackActivity; while offline it takes two presses within three seconds to
 * exit.
 */
package com.selvelix.wedges.shoesdesign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	/**
	 * Store listing address, built once when the class is initialised from the package name that
	 * Global reports.
	 */
	public static final String PLAYURL = "https://play.google.com/store/apps/details?id="
			+ Global.getInstance().getPackageName();

	/**
	 * Set to true by the first back press while offline; a posted Runnable clears it 3000 ms
	 * later, so only a second press inside that window exits.
	 */
	boolean doubleBackToExitPressedOnce;
	static boolean isRunning = true;

	ExpandableHeightGridView appGrid;
	TextView txtnointernet;
	SQLiteDatabase db;

	ProgressDialog pd;
	ConnectionDetector cd;
	android.os.Handler mHandler = new Handler();

	TextView Rate_title;
	Button btnRate, btnCancel;
	Dialog RateDialog;
	private SharedPreferences mode;
	private Editor ed;

	SharedPreferences prefsendData;
	ArrayList<String> appnames, applogos, appsLink;

	InterstitialAd mInterstitialAd;
	
	static final int RC_WRITE_READ_EXTERNAL = 124;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);


		prefsendData = getApplicationContext().getSharedPreferences("senddata", Context.MODE_PRIVATE);
		mode = getApplicationContext().getSharedPreferences("mode",
				Context.MODE_PRIVATE);
		cd = new ConnectionDetector(SplashActivity.this);

		prefsendData = getApplicationContext().getSharedPreferences("senddata",
				Context.MODE_PRIVATE);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

		final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner becomes visible only after an ad has loaded.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.lnl_camera).setOnClickListener(new OnClickListener() {

			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View arg0) {
				Global.showFullAdGoogle();

				// Only a stored "NO" or an empty value, which is also the default when the key is
				// missing, leads to the permission check. With "YES", AlbumDetail opens. On a
				// first install the click therefore only runs the check, and the album opens on a
				// later click.
				if (prefsendData.getString("PERMISSIONS", "").equalsIgnoreCase("NO") || prefsendData.getString("PERMISSIONS", "").equalsIgnoreCase("") || prefsendData.getString("PERMISSIONS", "").isEmpty()) {
					ReadAndWirteExternal();
				} else {
					startActivity(new Intent(SplashActivity.this, AlbumDetail.class));

				}
			}
		});

		appGrid = (ExpandableHeightGridView) findViewById(R.id.gvAppList);
		appGrid.setExpanded(true);
		doubleBackToExitPressedOnce = false;
		prefsendData.getString("sent", "");
		cd = new ConnectionDetector(SplashActivity.this);
		// The promoted apps are fetched only when connected; otherwise the grid never receives an
		// adapter and stays empty.
		if (cd.isConnectingToInternet()) {
			MoreApps.getAppInfo();
			getAppInfo();
		}
		// Cancel stores "NO", which still matches this test, so the dialog reappears on every
		// creation until Rate stores "YES".
		if (prefsendData.getString("RATING", "").equalsIgnoreCase("")
				|| prefsendData.getString("RATING", "").equalsIgnoreCase("NO")
				|| prefsendData.getString("RATING", "").isEmpty()) {
			displayRatingDialogue();

		} else {
			Log.e("", " : ");
		}

	}

	/**
	 * When both permissions are already held, this records "YES". Otherwise it asks for them and
	 * records "NO". Once the user grants them, EasyPermissions calls this method again through the
	 * annotation, and that second pass overwrites the value with "YES".
	 */
	@AfterPermissionGranted(RC_WRITE_READ_EXTERNAL)
	public void ReadAndWirteExternal() {
		String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(this, perms)) {
			Log.e("Permissions If ", " : :: : ");
			Editor ed = prefsendData.edit();
			ed.putString("PERMISSIONS", "YES");
			ed.commit();
		} else {
			EasyPermissions.requestPermissions(this, "This app needs access to Read Storage.", RC_WRITE_READ_EXTERNAL, perms);
			Log.e("Permissions Else ", " : :: : ");
			Editor ed = prefsendData.edit();
			ed.putString("PERMISSIONS", "NO");
			ed.commit();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing the results to EasyPermissions is what lets it rerun the annotated method;
		// without this line a grant would never be written as "YES".
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onBackPressed() {
		Global.showFullAdGoogle();
		if (isOnline()) {

			// While online, back always leaves through BackActivity and finishes this screen, so
			// the double-press logic applies only offline.
			Intent i = new Intent(SplashActivity.this, BackActivity.class);
			startActivity(i);
			finish();

		} else {
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
				return;
			}

			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(SplashActivity.this,
					"Please Click BACK Again to Exit", Toast.LENGTH_LONG)
					.show();

			new Handler().postDelayed(
					new Runnable() {

						@Override
						public void run() {
							doubleBackToExitPressedOnce = false;

						}
					}, 3000);
		}

	}

	/**
	 * A new Dialog is built on each call, and both buttons close it after writing "RATING".
	 */
	public void displayRatingDialogue() {

		RateDialog = new Dialog(SplashActivity.this,
				R.style.CustomTransparentPageDialog);
		RateDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		RateDialog.setContentView(R.layout.rate);
		btnRate = (Button) RateDialog.findViewById(R.id.btnRate);
		btnCancel = (Button) RateDialog.findViewById(R.id.btnCancel);
		Rate_title = (TextView) RateDialog.findViewById(R.id.title1);

		// For example, an app name of "Shoes" gives the title "Love Shoes?".
		Rate_title.setText("Love "
				+ getResources().getString(R.string.app_name) + "?");

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Editor ed = prefsendData.edit();
				ed.putString("RATING", "NO");
				ed.commit();
				RateDialog.cancel();
			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Editor ed = prefsendData.edit();
				ed.putString("RATING", "YES");
				ed.commit();
				// Opens this app's store page using the package name read at click time.
				String url = "https://play.google.com/store/apps/details?id="
						+ getPackageName();
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
				RateDialog.cancel();
			}
		});

		RateDialog.show();

	}

	/**
	 * Returns true only when an active network exists and is connected or connecting; with no
	 * network, getActiveNetworkInfo gives null and the method returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Binds three parallel lists by position. The count comes from dLink, so dName and dIcon must
	 * be at least as long as dLink. Note the constructor order: link, icon, name.
	 */
	public static class BackActivityListAdapter extends BaseAdapter {
		private Activity dactivity;
		ArrayList<String> dLink = new ArrayList<String>();
		ArrayList<String> dName = new ArrayList<String>();
		ArrayList<String> dIcon = new ArrayList<String>();
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		LayoutInflater inflater;
		SparseBooleanArray mSparseBooleanArray;
		private int imageSize;
		int width;

		MediaMetadataRetriever metaRetriever;

		View vi;

		public BackActivityListAdapter(Activity dAct, ArrayList<String> dLink,
									   ArrayList<String> dIcon, ArrayList<String> dMName) {

			dactivity = dAct;
			this.dLink = dLink;
			this.dName = dMName;
			this.dIcon = dIcon;
			inflater = (LayoutInflater) dactivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Sized from dLink, so a null link list throws here.
			mSparseBooleanArray = new SparseBooleanArray(dLink.size());


		}

		@Override
		public int getCount() {

			return dLink.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(final int position, View convertView,
							final ViewGroup parent) {
			View row = convertView;
			DisplayMetrics displayMetrics = dactivity.getResources()
					.getDisplayMetrics();
			width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;

			ViewHolder holder;
			// A new row is inflated only when there is none to recycle; its ViewHolder is cached
			// in the tag so that reused rows skip the findViewById lookups.
			if (row == null) {
				row = LayoutInflater.from(dactivity).inflate(
						R.layout.list_apps_back, parent, false);
				holder = new ViewHolder();
				holder.imgIcon = (ImageView) row.findViewById(R.id.imglogo);
				holder.txtname = (TextView) row.findViewById(R.id.txtname);
				holder.llMain = (LinearLayout)row.findViewById(R.id.llMain);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			holder.txtname.setSelected(true);
			holder.txtname.setText(dName.get(position));
			// Glide loads the icon address into the cell and shows the launcher icon until the
			// image arrives.
			Glide
					.with(dactivity)
					.load(dIcon.get(position))
					.centerCrop()
					.placeholder(R.drawable.ic_launcher)
					.crossFade()
					.into(holder.imgIcon);

			System.gc();

			// The listener is set again on every bind, so a recycled row opens the link for its
			// current position, not the one it was first built for.
			holder.llMain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent k = new Intent(Intent.ACTION_VIEW, Uri.parse(""
							+ dLink.get(position)));
					dactivity.startActivity(k);
				}
			});

			return row;
		}

		class ViewHolder {

			ImageView imgIcon;

			TextView txtname;
			LinearLayout llMain;

		}
	}

	public void getAppInfo() {

		String tag_json_obj = "json_obj_req";

		// The address comes from the "moreapps.girlapps.url" system property, or the built-in
		// default when that property is unset.
		String url = System.getProperty("moreapps.girlapps.url", "https://moreapps.example/api/all/only_girlapp");

		final StringRequest jsonObjReq = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("response ", " :: " + response);

						// The lists are recreated on each response, so a new result replaces the
						// grid contents instead of adding to them.
						appnames = new ArrayList<String>();
						applogos = new ArrayList<String>();
						appsLink = new ArrayList<String>();

						try {
							JSONObject djobj = new JSONObject(response);

							// Rows are read only when "user" equals "found", ignoring case. For
							// any other value, the adapter is still set with empty lists, which
							// clears the grid. Malformed JSON or a missing key throws, is caught
							// below, and leaves the grid as it was. For example,
							// {"user":"found","result":[{"App_Name":"A","Icon":"i","link":"l"}]}
							// produces one cell.
							if (djobj.getString("user").equalsIgnoreCase(
									"found")) {
								JSONArray jsonArray = djobj
										.getJSONArray("result");

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);

									appnames.add(object.getString("App_Name"));
									applogos.add(object.getString("Icon"));
									appsLink.add(object.getString("link"));

								}
							}
							// Volley delivers the response on the main thread, so the grid can be
							// updated here directly.
							appGrid.setAdapter(new BackActivityListAdapter(
									SplashActivity.this, appsLink, applogos,
									appnames));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the grid keeps whatever it showed before.
						VolleyLog.e("Get More Apps  ",
								"Error: " + error.getMessage());

						error.getCause();
						error.printStackTrace();
					}
				});

		// This is the timeout for the first attempt. With Volley's defaults of one retry and a
		// backoff multiplier of 1, the retry waits 20000 + 20000 × 1 = 40000 ms.
		int socketTimeout = 20000;// 20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		jsonObjReq.setRetryPolicy(policy);

		// Adding request to request queue
		Global.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}
}
