/*
 * Shows a grid of other apps, with the list fetched from the URL that the native moreUrl method
 * returns. getData shows a progress dialog that cannot be cancelled and queues one Volley GET; the
 * response is stored in json, parse fills listdata, and only then is the adapter attached. Tapping
 * an item opens its store page, or the web page when no store app handles the market link. A
 * banner follows the activity lifecycle, and onDestroy cancels the queue and closes the dialog.
 */
package com.telbezo.naturephotoeditortool.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.adapter.NatureEditortoolMoreAdapter;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolBannerLifeCycle;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolBannerLoader;
import com.telbezo.naturephotoeditortool.model.NatureEditortoolData;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NatureEditortoolMoreActivity extends AppCompatActivity {

    String json;
    ArrayList<NatureEditortoolData> listdata;
    GridView more;
    ProgressDialog pd;
    RequestQueue queue;
    private RelativeLayout rlBannerContainer;

    static {
        // moreUrl lives in this library, and getData calls it.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup shows a toast and runs the back action, which leaves the
        // screen.
        try {
            setContentView(R.layout.natureeditortoolactivity_more);
            setSupportActionBar(findViewById(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            // requireNonNull throws if no action bar was set, and the catch below handles that.
            Objects.requireNonNull(actionBar).setDisplayShowTitleEnabled(false);
            _showBanner();
            listdata = new ArrayList<>();
            more = findViewById(R.id.more_grid);
            pd = new ProgressDialog(this);
            // The loading dialog cannot be dismissed by the user; a network error, the parse or
            // leaving the screen closes it.
            pd.setCancelable(false);
            pd.setMessage("Loading...");
            getData();
            more.setOnItemClickListener((parent, v, position, id) -> {
                // position indexes listdata, the same list the adapter was built from.
                NatureEditortoolData item = listdata.get(position);
                Uri mUri = Uri.parse("market://details?id=" + item.getPckgid());
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + item.getPckgid())));
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

    }

    private void _showBanner() {
        rlBannerContainer = findViewById(R.id.rlBannerContainer);
        NatureEditortoolBannerLoader.build(this, rlBannerContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NatureEditortoolMainActivity.call = false;
        NatureEditortoolBannerLifeCycle.onResume(rlBannerContainer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NatureEditortoolBannerLifeCycle.onPause(rlBannerContainer);
    }

    @Override
    protected void onDestroy() {
        NatureEditortoolMainActivity.call = false;
        NatureEditortoolBannerLifeCycle.onDestroy(rlBannerContainer);
        // A request still loading is dropped with its queue, so no late callback reaches this
        // screen.
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getData() {
        pd.show();
        // Volley delivers this callback on the main thread; parse must finish before the adapter
        // is created, because the adapter receives listdata as it stands at that moment.
        StringRequest request = new StringRequest(Request.Method.GET, moreUrl(), response -> {
            json = response;
            parse();
            more.setAdapter(new NatureEditortoolMoreAdapter(NatureEditortoolMoreActivity.this, listdata));
        }, error -> pd.dismiss());
        // A new queue is created per call and kept in queue so onDestroy can cancel and stop it.
        queue = Volley.newRequestQueue(NatureEditortoolMoreActivity.this);
        queue.add(request);
    }

    // Entries are separated by "^^", fields within an entry by "**"
    public void parse() {
        try {
            JSONObject mainObject = new JSONObject(json);
            JSONArray jsonArray = mainObject.getJSONArray("data");
            // Only the first string of the data array is read; for example, "a**b**c^^d**e**f"
            // gives two entries, (a,b,c) and (d,e,f).
            for (String entry : jsonArray.getString(0).split("\\^\\^")) {
                String[] fields = entry.split("\\*\\*");
                // An entry with fewer than three fields throws ArrayIndexOutOfBoundsException.
                listdata.add(new NatureEditortoolData(fields[0], fields[1], fields[2]));
            }
            // The dialog closes after a full parse or on a caught error; entries added before a
            // failure stay in listdata.
            pd.dismiss();
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /**
     * Supplies the request URL for getData from native code.
     */
    public native String moreUrl();
}
