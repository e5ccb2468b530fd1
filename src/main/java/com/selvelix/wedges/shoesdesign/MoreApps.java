/*
 * Fetches a list of other apps over HTTP with Volley and stores their names, icon URLs and links
 * in three static lists that line up by index. getAppInfo only queues the request through Global's
 * request queue. The lists are filled later in the response callback, and they stay null until the
 * first response arrives.
 */
package com.selvelix.wedges.shoesdesign;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps {

    /**
     * Does nothing with the context, because all state and behaviour here are static.
     */
    public MoreApps(Context context) {
    }

    public static ArrayList<String> appnames;
    public static ArrayList<String> applogos;
    public static ArrayList<String> appsLink;

    public static void getAppInfo() {
        String tag_json_obj = "json_obj_req";
        // The system property, if set, overrides the default endpoint, whose path ends in 19.
        String url = System.getProperty("moreapps.applist.url", "http://apps.example/api/all/applist/" + 19);

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response ", " :: " + response);
                // Fresh lists replace the old ones before parsing, so an unexpected response
                // leaves them empty instead of holding the previous results.
                appnames = new ArrayList<>();
                applogos = new ArrayList<>();
                appsLink = new ArrayList<>();
                try {

                    JSONObject json = new JSONObject(response);
                    JSONObject djobj = json.getJSONObject("d");
                    String User = djobj.getString("User");

                    // Expects {"d":{"User":"found","result":[{"App_Name","Icon","Link"}, ...]}}.
                    // Any other User value leaves the lists empty, and a missing key stops the
                    // loop at that entry while earlier entries are kept.
                    if (User.equalsIgnoreCase("found")) {
                        JSONArray Jarry = djobj.getJSONArray("result");
                        for (int i = 0; i < Jarry.length(); i++) {
                            JSONObject jb = Jarry.getJSONObject(i);
                            appnames.add(jb.getString("App_Name"));
                            applogos.add(jb.getString("Icon"));
                            appsLink.add(jb.getString("Link"));

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                error.getCause();
                error.printStackTrace();
            }
        });

        // Allows 20 seconds per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 20 * 1000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjReq.setRetryPolicy(policy);

        Global.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
