/*
 * Holds process-wide static state that screens share instead of passing values through intents.
 * Fixed app settings and user-facing messages sit beside fields that one screen fills in before
 * opening another, like the img_ fields read by the image viewer. These values last only as long
 * as the process and go back to their defaults when it restarts.
 */
package com.telnolor;

public class Temp {

    public static String apptitle="Offer Shoppi Delivery";
    /**
     * Used as the package for RemoteViews layouts, so it has to match the application's real
     * package.
     */
    public static String packagename="com.telnolor";
    public static String foldername="TelnoLor";
    public static String weblink="http://api.example/app/";


    /**
     * Fixed user-facing messages, stored as Unicode escapes so the source file stays ASCII.
     */
    public static String registrationsucess="\u0d35\u0d33\u0d30\u0d46 \u0d28\u0d28\u0d4d\u0d26\u0d3f ! \u0d24\u0d3e\u0d19\u0d4d\u0d15\u0d33\u0d41\u0d1f\u0d46 \u0d30\u0d1c\u0d3f\u0d38\u0d4d\u200c\u0d1f\u0d4d\u0d30\u0d47\u0d37\u0d28\u0d4d\u200d \u0d2a\u0d42\u0d30\u0d4d\u200d\u0d24\u0d4d\u0d24\u0d3f\u0d2f\u0d3e\u0d2f\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41. ";
    public static String nointernet="\u0d07\u0d28\u0d4d\u0d31\u0d30\u0d4d\u200d\u0d28\u0d46\u0d31\u0d4d\u0d31\u0d4d \u0d07\u0d32\u0d4d\u0d32 , \u0d26\u0d2f\u0d35\u0d3e\u0d2f\u0d3f \u0d07\u0d28\u0d4d\u0d31\u0d30\u0d4d\u200d\u0d28\u0d46\u0d31\u0d4d\u0d31\u0d4d \u0d13\u0d23\u0d4d\u200d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d42.";
    public static String tempproblem="\u0d24\u0d3e\u0d32\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d3e\u0d32\u0d3f\u0d15 \u0d2a\u0d4d\u0d30\u0d36\u0d4d\u200c\u0d28\u0d02 ! \u0d05\u0d32\u0d4d\u200d\u0d2a\u0d4d\u0d2a\u0d38\u0d2e\u0d2f\u0d02 \u0d15\u0d34\u0d3f\u0d1e\u0d4d\u0d1e\u0d4d \u0d36\u0d4d\u0d30\u0d2e\u0d3f\u0d15\u0d4d\u0d15\u0d42...";

    public static String productid="";
    public static String productname="";

    public static String img_title="";
    public static String img_link="";
    /**
     * Passed to Glide as a cache signature for img_link; changing it invalidates the cached copy
     * of the same URL.
     */
    public static String img_imgsig="";

    /**
     * Most edit_ fields start empty, but this one, edit_imgsig1 and edit_dtype start at "0".
     */
    public static String edit_productid="0";
    public static String edit_shopid="";
    public static String edit_itemname="";
    public static String edit_catid="";
    public static String edit_dscription="";

    public static String edit_imgsig1="0";
    public static String edit_imgsig2="";
    public static String edit_imgsig3="";

    public static String edit_unittype="";
    public static String edit_orginalprice="";
    public static String edit_offerprice="";
    public static String edit_minimumorder="";
    public static String edit_maxorder="";
    public static String edit_dtype="0";

    public static String edit_shopname="";
    public static String edit_ownername="";
    public static String edit_mobile1="";
    public static String edit_mobile2="";
    public static String edit_place="";
    public static String edit_latitude="";
    public static String edit_longitude="";
    public static int isshopedit = 0;
    public static int isproductedit = 0;
    public static String edit_intervel = "1";
}
