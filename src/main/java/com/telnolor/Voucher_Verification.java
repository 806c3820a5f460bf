/*
 * Loads the logged-in salesman's pending vouchers from the web API into a list, a page at a time,
 * and shows address and QR-code dialogs for a row. loadmore starts a background task whose answer
 * is parsed on the main thread, appended to feedItems and announced to the adapter. The loading
 * and fullyloaded flags are shared by loadmore and onPostExecute, so only one request runs at a
 * time and none follows an empty page.
 */
package com.telnolor;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import adapter.HomeVoucher__ListAdapter;
import data.HomeVoucher_Feeditem;
import es.dmoral.toasty.Toasty;

/**
 * The launcher screen: the vouchers waiting for delivery, loaded a page at a time, with the
 * address and QR code dialogs that the rows open.
 */
public class Voucher_Verification extends AppCompatActivity {
    RecyclerView list;
    HomeVoucher__ListAdapter adapter;
    UserDatabaseHandler udb;
    /**
     * Never reassigned: the adapter is built with this list in onCreate, and the task appends to
     * it.
     */
    final List<HomeVoucher_Feeditem> feedItems = new ArrayList<>();
    // The footer asks for the next page each time it is bound: one request at a time, and none
    // once the server has sent an empty page.
    boolean loading = false, fullyloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher__verification);
        udb = new UserDatabaseHandler(this);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeVoucher__ListAdapter(this, feedItems);
        list.setAdapter(adapter);
        // The first page is asked for at once, with an offset of 0 since feedItems is still empty.
        loadmore();
    }

    public void loadmore() {
        // Stops a footer that is bound again while a request is in flight, and every call after an
        // empty page.
        if (loading || fullyloaded) return;
        loading = true;
        // The server answers the vouchers after the ones already loaded.
        new getvouchers().execute(udb.get_salesmanid() + ":%" + feedItems.size());
    }

    public void removeitem(int position) {
        // The position must be a valid index into feedItems, or remove throws
        // IndexOutOfBoundsException.
        feedItems.remove(position);
        // Every row is bound again, since each row's listeners hold the position it was bound at.
        adapter.notifyDataSetChanged();
    }

    public void showaddress(String name, String place, String mobile1, String mobile2, String address, String landmark, String pincode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Place and pincode share a line and every other part gets its own; a null argument shows
        // as the text null through string concatenation.
        builder.setTitle(name)
                .setMessage(address + "\n" + landmark + "\n" + place + " " + pincode + "\n" + mobile1 + "\n" + mobile2)
                .setPositiveButton("OK", null);
        builder.create().show();
    }

    public void showqrcode(String voucherid) {
        try {
            // The bitmap takes its size from the returned matrix, not from the 400 by 400 that was
            // asked for.
            BitMatrix matrix = new QRCodeWriter().encode(voucherid, BarcodeFormat.QR_CODE, 400, 400);
            int width = matrix.getWidth(), height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major packing, the layout createBitmap reads with a stride equal to the
                    // width: in a 400-wide matrix, module (3, 2) goes to index 2 * 400 + 3 = 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            ImageView image = new ImageView(this);
            image.setImageBitmap(bitmap);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(voucherid).setView(image).setPositiveButton("OK", null);
            builder.create().show();
        } catch (WriterException e) {
            // An encoding failure only shows the general problem toast, and no dialog opens.
            Toasty.info(getApplicationContext(), Temp.tempproblem, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner class, so onPostExecute can reach the activity's list, adapter and flags.
     */
    public class getvouchers extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            try {
                String link = Temp.weblink + "voucherlist_sales.php";

                // arg0[0] is the salesman id and the offset joined by ":%", sent URL-encoded as
                // the one form field named item.
                String data = URLEncoder.encode("item", "UTF-8")
                        + "=" + URLEncoder.encode(arg0[0], "UTF-8");

                URL url1 = new URL(link);
                URLConnection conn = url1.openConnection();

                // With output enabled the written body is sent, as a POST over HTTP.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();
                // The body is finished and closed before the answer is read.
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuilder value = new StringBuilder();
                String line;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator; the JSON parser needs no newlines.
                    value.append(line);
                }
                reader.close();
                return value.toString();

            } catch (Exception e) {
                // An empty answer is no JSON array, so onPostExecute shows the problem toast.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before parsing, so even an unreadable answer lets the footer ask again,
            // while fullyloaded stays as it was.
            loading = false;
            try {
                JSONArray array = new JSONArray(result);
                // Reset on each answer: a page of 12 sets false, and a later page of 0 sets true.
                fullyloaded = array.length() == 0;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // Each key must be present: getString throws JSONException on a missing one,
                    // which ends the loop and shows the problem toast.
                    feedItems.add(new HomeVoucher_Feeditem(o.getString("dlcharge"), o.getString("sn"),
                            o.getString("voucherid"), o.getString("userid"), o.getString("shopid"),
                            o.getString("productid"), o.getString("qty"), o.getString("unittype"),
                            o.getString("totalamount"), o.getString("discount"), o.getString("status"),
                            o.getString("productname"), o.getString("user_name"), o.getString("user_place"),
                            o.getString("user_mobile1"), o.getString("user_mobile2"), o.getString("user_address"),
                            o.getString("user_pincode"), o.getString("user_landmark")));
                }
                // One refresh for the whole page, after every row has been added.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Toasty.info(getApplicationContext(), Temp.tempproblem, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
