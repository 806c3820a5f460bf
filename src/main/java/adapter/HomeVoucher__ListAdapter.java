/*
 * Displays pending vouchers in a RecyclerView as one card per feed item, followed by one trailing
 * row that is either a loading footer or an end-of-list view. Card buttons call back into the
 * hosting Voucher_Verification activity to show the address or QR code, or open the image viewer
 * through static Temp fields. Agree and cancel copy the tapped row's sn, user id and product name
 * into shared fields, along with its position in pos, and then ask for confirmation. On Yes, an
 * AsyncTask posts those values to a server script, and a reply containing "ok" makes the activity
 * remove that row.
 */
package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telnolor.ConnectionDetecter;
import com.telnolor.DatabaseHandler;
import com.telnolor.Image_Viewer;
import com.telnolor.R;
import com.telnolor.Temp;
import com.telnolor.UserDatabaseHandler;
import com.telnolor.Voucher_Verification;

import data.HomeVoucher_Feeditem;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

public class HomeVoucher__ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the agree and cancel handlers and read inside doInBackground when a task runs, so
     * they always hold the values of the most recently tapped row.
     */
    String txtvsn="";String txtuserid="";String txtitemname="";
    /**
     * Index into feedItems; each task object reads it once, when it is constructed.
     */
    int pos=0;
    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeVoucher_Feeditem> feedItems;
    private Context context;
    public DatabaseHandler db;
    UserDatabaseHandler udb;
    /**
     * One progress dialog shared by both tasks, shown in onPreExecute and dismissed in
     * onPostExecute or by the timer.
     */
    ProgressDialog pd;
    ConnectionDetecter cd;
    Typeface face;

    /**
     * TYPE_NULL marks the trailing row when the list has 10 or fewer items, so no footer is
     * offered for a short list.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NULL = 2;



/**
 * The activity must be a Voucher_Verification, because the click handlers and footer binding cast
 * it to that type. The font is loaded from assets once here and reused for every bound card.
 */
public HomeVoucher__ListAdapter(Activity activity, List<HomeVoucher_Feeditem> feedItems) {
this.activity = activity;
        this.feedItems = feedItems;

        context = activity.getApplicationContext();
        db = new DatabaseHandler(context);
        udb = new UserDatabaseHandler(context);
        pd = new ProgressDialog(activity);
        cd = new ConnectionDetecter(context);
        face = Typeface.createFromAsset(context.getAssets(), "font/proxibold.otf");

        }


@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types returned by getItemViewType reach this method; any other value
        // would produce a null holder.
        if (viewType == TYPE_ITEM) {
        View v = LayoutInflater.from(context)
        .inflate(R.layout.custom_voucher_confirm, parent, false);
        return new viewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
        View layoutView1 = LayoutInflater.from(context).inflate(R.layout.footerview, parent, false);
        return new viewHolderFooter(layoutView1);


        } else if (viewType == TYPE_NULL) {
        View layoutView2 = LayoutInflater.from(context).inflate(R.layout.fullloaded, parent, false);
        // The end-of-list layout reuses viewHolderFooter, so onBindViewHolder handles it the same
        // way as the loading footer.
        return new viewHolderFooter(layoutView2);
        }
        return null;
        }

@Override
public int getItemViewType(int position) {
        // Worked example: with 15 items, positions 0 to 14 are cards and position 15 is
        // TYPE_FOOTER. With 5 items, position 5 is TYPE_NULL. With an empty list, position 0 is
        // TYPE_NULL.
        if (position == feedItems.size() && feedItems.size()>10) {
        return TYPE_FOOTER;
        } else if(position < feedItems.size()){
        return TYPE_ITEM;
        }
        return TYPE_NULL;
        }

@Override
public int getItemCount() {
        // The extra row is always present, even for an empty list, and getItemViewType decides
        // which trailing view it becomes.
        return feedItems.size() + 1;

        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof viewHolder) {
        try {

final HomeVoucher_Feeditem item = feedItems.get(position);

        viewHolder viewHolder1 = (viewHolder) holder;

        // This currency symbol is prefixed to both the total amount and the delivery charge.
        String currencysymbol =context. getResources().getString(R.string.Rs);

        // The thumbnail URL is built from the product id, for example id 42 gives weblink +
        // "productpicsmall/42_1.jpg". The tap handler below opens the full-size "productpics/"
        // version instead.
        Glide
        .with(context)
        .load(Temp.weblink + "productpicsmall/" + item.getproductid() + "_1.jpg")
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(viewHolder1.productpic);


        viewHolder1.productname.setTypeface(face);
        viewHolder1.productqty.setTypeface(face);
        viewHolder1.price.setTypeface(face);
        viewHolder1.offerpersentage.setTypeface(face);

        viewHolder1.voucherid.setTypeface(face);
        viewHolder1.shopname.setTypeface(face);
        viewHolder1.shopplace.setTypeface(face);

        viewHolder1.productname.setText(item.getproductname());
        viewHolder1.productqty.setText(item.getqty()  + " " + item.getunittype());
        viewHolder1.price.setText(currencysymbol + item.gettotalamount());
        viewHolder1.offerpersentage.setText(item.getdiscount());

        viewHolder1.voucherid.setText(item.getvoucherid());
        viewHolder1.shopname.setText(item.getuser_name());
        viewHolder1.shopplace.setText(item.getuser_place());


        viewHolder1.productname.setTypeface(face);
        viewHolder1.productqty.setTypeface(face);
        viewHolder1.price.setTypeface(face);
        viewHolder1.offerpersentage.setTypeface(face);

        viewHolder1.voucherid.setTypeface(face);
        viewHolder1.shopname.setTypeface(face);
        viewHolder1.shopplace.setTypeface(face);


        viewHolder1.cancell.setTypeface(face);
        viewHolder1.agree.setTypeface(face);

        viewHolder1.dlcharge.setTypeface(face);


// The charge is shown only when it is neither "0" nor empty. INVISIBLE rather than GONE keeps its
// space, so card layouts match whether or not a charge exists.
if((!item.getdlcharge().equalsIgnoreCase("0")) && (!item.getdlcharge().equalsIgnoreCase("")))
        {
        viewHolder1.dlcharge.setVisibility(View.VISIBLE);
        viewHolder1.dlchargeplus.setVisibility(View.VISIBLE);
        viewHolder1.dlcharge.setText(currencysymbol +item.getdlcharge());

        }
        else
        {
        viewHolder1.dlcharge.setVisibility(View.INVISIBLE);
        viewHolder1.dlchargeplus.setVisibility(View.INVISIBLE);

        }




        viewHolder1.location.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

    // Each handler looks up the row again at the captured position when tapped, rather than using
    // the item bound here.
    final HomeVoucher_Feeditem item1 = feedItems.get(position);
    ((Voucher_Verification) activity).showaddress(item1.getuser_name(),
            item1.getuser_place(),item1.getuser_mobile1(),
            item1.getuser_mobile2(),item1.getuser_address(),
            item1.getuser_landmark(),item1.getuser_pincode());

}
        });


        viewHolder1.productpic.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

final HomeVoucher_Feeditem item1 = feedItems.get(position);

String img_url = Temp.weblink + "productpics/" +item1.getproductid()+ "_1.jpg";

        // The image link and title are passed to Image_Viewer through static fields of Temp, not
        // intent extras, so they must be set before startActivity.
        Temp.img_link = img_url;
        Temp.img_title = item1.getproductname();

        Intent in = new Intent(context, Image_Viewer.class);
        // The flag is required because context is the application context, not an Activity.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);


        }
        });


        viewHolder1.agree.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

final HomeVoucher_Feeditem item1 = feedItems.get(position);

        // These three values are what confirmvoucher later encodes into its request body.
        txtvsn=item1.getsn();
        txtuserid=item1.getuserid();
        txtitemname=item1.getproductname();

        // The request that Yes starts takes its row from the position saved here, and that row is
        // removed from the list when the server answers with ok.
        pos=position;

        showalert_confirm("Are you sure want to confirm this voucher ?");



        }
        });




        viewHolder1.cancell.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

final HomeVoucher_Feeditem item1 = feedItems.get(position);

        txtvsn=item1.getsn();
        txtuserid=item1.getuserid();
        txtitemname=item1.getproductname();

        // Saved for the same reason as in the agree handler: delete_cancell reads the row at this
        // position when it is created.
        pos=position;

        showalert_cancell("Are you sure want to cancell this voucher ?");



        }
        });



        viewHolder1.qrcode.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

final HomeVoucher_Feeditem item1 = feedItems.get(position);


    ((Voucher_Verification) activity).showqrcode(item1.getvoucherid());


}
        });


        } catch (Exception e) {

        }
        } else if (holder instanceof viewHolderFooter) {
        // Binding the trailing row asks the activity for more data. This happens each time that
        // row is bound and the list isn't empty, whether it shows the footer or the end-of-list
        // layout.
        if(feedItems.size()>0)
        {
        ((Voucher_Verification) activity).loadmore();
        }

        }
        }


/**
 * Looks up each card view once, so onBindViewHolder only sets text, fonts and listeners.
 */
public class viewHolder extends RecyclerView.ViewHolder {

    ImageView productpic;ImageView location;

    TextView productname;
    TextView productqty;

    TextView price;
    TextView offerpersentage;

    TextView voucherid;
    TextView shopname;
    TextView shopplace;
    Button agree;Button cancell;

ImageView qrcode;

TextView dlcharge;

TextView dlchargeplus;

public viewHolder(View view) {
        super(view);


        productpic=view.findViewById(R.id.productpic);
        location=view.findViewById(R.id.location);

        productname=view.findViewById(R.id.productname);
        productqty=view.findViewById(R.id.productqty);

        price=view.findViewById(R.id.price);
        offerpersentage=view.findViewById(R.id.offerpersentage);

        voucherid=view.findViewById(R.id.voucherid);
        shopname=view.findViewById(R.id.shopname);
        shopplace=view.findViewById(R.id.shopplace);

        agree=view.findViewById(R.id.agree);
        cancell=view.findViewById(R.id.cancell);




    qrcode=view.findViewById(R.id.qrcode);



    dlcharge=view.findViewById(R.id.dlcharge);

dlchargeplus=view.findViewById(R.id.dlchargeplus);


}
}


/**
 * Shared by the loading footer and the end-of-list layout; only layout1 is looked up.
 */
public class viewHolderFooter extends RecyclerView.ViewHolder {

    RelativeLayout layout1;

    public viewHolderFooter(View itemView1) {
        super(itemView1);
        layout1 = itemView1.findViewById(R.id.layout1);

    }
}



    /**
     * On Yes, the connection is checked first, and a new delete_cancell is built and started only
     * when online. Constructing it captures feedItems.get(pos) at that moment. No just closes the
     * dialog.
     */
    public void showalert_cancell(String msz)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(
                msz)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        if (cd.isConnectingToInternet())
                        {


                            delete_cancell goGetJSON = new delete_cancell();
                            goGetJSON.execute();

                        }
                        else
                        {

                            Toasty.info(context, Temp.nointernet,
                                    Toast.LENGTH_SHORT).show();
                        }


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

/**
 * Posts the dismissal on a Handler of the calling thread. Both tasks pass 50000 ms, so the spinner
 * closes after 50 seconds even if the request hasn't returned.
 */
public void timerDelayRemoveDialog(long time, final Dialog d){
        new Handler().postDelayed(new Runnable() {
public void run() {
        d.dismiss();
        }
        }, time);
        }


/**
 * Same flow as showalert_cancell, but Yes starts confirmvoucher.
 */
public void showalert_confirm(String msz)
{
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(
            msz)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    if (cd.isConnectingToInternet())
                    {


                        confirmvoucher goGetJSON = new confirmvoucher();
                        goGetJSON.execute();

                    }
                    else
                    {

                        Toasty.info(context, Temp.nointernet,
                                Toast.LENGTH_SHORT).show();
                    }


                }
            })
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
    builder.create().show();
}



/**
 * Posts the cancellation of the selected voucher and, on an "ok" reply, has the activity drop its
 * row.
 */
public class delete_cancell extends AsyncTask<String, Void, String> {

    // The row tapped for this request, held here because a later tap overwrites pos.
    final HomeVoucher_Feeditem item = feedItems.get(pos);

@Override
protected void onPreExecute() {

        // Not cancelable, so the user can't interact with the list until the request finishes or
        // the timer fires.
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        timerDelayRemoveDialog(50000L, pd);

        }

@Override
protected String doInBackground(String... arg0) {


        try {
        String link = Temp.weblink +"vocuhernotconfirm_delivery.php";

        // The request body is one form field, item, whose value joins the fields with ":%" before
        // URL-encoding. For example, sn 12, user id 7 and name Rice give item=12%3A%257%3A%25Rice.
        String data = URLEncoder.encode("item", "UTF-8")
        + "=" + URLEncoder.encode(txtvsn + ":%" + txtuserid + ":%" + txtitemname, "UTF-8");



        URL url1 = new URL(link);
        URLConnection conn = url1.openConnection();

        conn.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

        wr.write(data);
        wr.flush();
        wr.close();

        // Response lines are concatenated without separators, so a multi-line reply becomes a
        // single string.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
        conn.getInputStream()));

        StringBuilder value = new StringBuilder();
        String line;

        // Read Server Response
        while ((line = reader.readLine()) != null) {
        value.append(line);
        }
        reader.close();
        return value.toString();

        } catch (Exception e) {
        // Any failure returns this fixed message, which doesn't contain "ok", so onPostExecute
        // shows the temporary-problem toast.
        return "Unable to connect server! Please check your internet connection";
        }
        }

@Override
protected void onPostExecute(String result) {

        if (pd!=null || pd.isShowing()) {
        pd.dismiss();

        // Success is a substring check for "ok". The row is located with indexOf on the item
        // captured at construction, so its current index is used even if the list has shifted
        // since the tap.
        if(result.contains("ok"))
        {

            ((Voucher_Verification) activity).removeitem(feedItems.indexOf(item));


            Toasty.info(context,"\u0d35\u0d57\u0d1a\u0d4d\u0d1a\u0d30\u0d4d\u200d \u0d15\u0d4d\u0d2f\u0d3e\u0d28\u0d4d\u200d\u0d38\u0d32\u0d4d\u200d \u0d1a\u0d46\u0d2f\u0d4d\u0d24\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41 ", Toast.LENGTH_SHORT).show();


                    }
        else
        {

        Toasty.info(context, Temp.tempproblem, Toast.LENGTH_SHORT).show();
        }


        }

        }

        }

/**
 * Posts the delivery confirmation of the selected voucher and, on an "ok" reply, has the activity
 * drop its row.
 */
public class confirmvoucher extends AsyncTask<String, Void, String> {

    // The row tapped for this request, held here because a later tap overwrites pos.
    final HomeVoucher_Feeditem item = feedItems.get(pos);

@Override
protected void onPreExecute() {

        // Same blocking progress dialog and 50-second timer as delete_cancell.
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        timerDelayRemoveDialog(50000L, pd);

        }

@Override
protected String doInBackground(String... arg0) {


        try {
        String link = Temp.weblink +"voucherdelivery_sales.php";

        // Same encoding as delete_cancell, with the salesman id from the user database appended as
        // a fourth ":%"-separated field.
        String data = URLEncoder.encode("item", "UTF-8")
        + "=" + URLEncoder.encode(txtvsn + ":%" + txtuserid + ":%" + txtitemname
                + ":%" + udb.get_salesmanid()
        , "UTF-8");



        URL url1 = new URL(link);
        URLConnection conn = url1.openConnection();

        conn.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

        wr.write(data);
        wr.flush();
        wr.close();

        BufferedReader reader = new BufferedReader(new InputStreamReader(
        conn.getInputStream()));

        StringBuilder value = new StringBuilder();
        String line;

        // Read Server Response
        while ((line = reader.readLine()) != null) {
        value.append(line);
        }
        reader.close();
        return value.toString();

        } catch (Exception e) {
        // Returned on any failure; since it lacks "ok", the caller treats it as a failed
        // confirmation.
        return "Unable to connect server! Please check your internet connection";
        }
        }

@Override
protected void onPostExecute(String result) {

        if (pd!=null || pd.isShowing()) {
        pd.dismiss();

        // As in delete_cancell, an "ok" substring removes the captured row by its current index;
        // any other reply only shows the temporary-problem toast.
        if(result.contains("ok"))
        {

            ((Voucher_Verification) activity).removeitem(feedItems.indexOf(item));


            Toasty.info(context,"\u0d2a\u0d4d\u0d30\u0d46\u0d3e\u0d21\u0d15\u0d4d\u0d1f\u0d4d \u0d21\u0d46\u0d32\u0d3f\u0d35\u0d31\u0d3f \u0d1a\u0d46\u0d2f\u0d4d\u0d24\u0d41 \u0d15\u0d34\u0d3f\u0d1e\u0d4d\u0d1e\u0d41 ", Toast.LENGTH_SHORT).show();


                    }
        else
        {

        Toasty.info(context, Temp.tempproblem, Toast.LENGTH_SHORT).show();
        }


        }

        }

        }
        
}
