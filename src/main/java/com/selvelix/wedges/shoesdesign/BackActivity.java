/*
 * Shows the back layout and, once MoreApps.appsLink is set, fills its grid with SplashActivity's
 * list adapter over the shared links, logos and names.
 */
package com.selvelix.wedges.shoesdesign;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class BackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);

		// While appsLink is null the grid gets no adapter and stays empty.
		if (MoreApps.appsLink != null) {
			((GridView) findViewById(R.id.gvAppList)).setAdapter(new SplashActivity.BackActivityListAdapter(
					this, MoreApps.appsLink, MoreApps.applogos, MoreApps.appnames));
		}
	}
}
