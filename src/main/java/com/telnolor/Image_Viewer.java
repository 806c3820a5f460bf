/*
 * Shows one image on a zoomable view, with a title. The title, URL and cache signature are read
 * from Temp static fields, which the launching screen sets before it starts this activity. While
 * the bitmap loads, a loading animation is shown in place of the image. On success the image
 * replaces it, and on failure a placeholder is shown. The back button follows the same path as
 * system back.
 */
package com.telnolor;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

public class Image_Viewer extends AppCompatActivity {
    TouchImageView image;
    ImageView back, heart;
    TextView text;
    Typeface face1;
    final DatabaseHandler db = new DatabaseHandler(this);
    final UserDatabaseHandler udb = new UserDatabaseHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__viewer);
        // The font asset has to exist at this path, or createFromAsset throws and the screen fails
        // to open.
        face1=Typeface.createFromAsset(getAssets(),"font/heading.otf");
        back=findViewById(R.id.back);
        text=findViewById(R.id.text);
        image=findViewById(R.id.image);
        heart = findViewById(R.id.heart);

        // The title comes from static state, so it shows whatever the last caller left in
        // Temp.img_title.
        text.setText(Temp.img_title);
        text.setTypeface(face1);

        // The heart view serves as the progress indicator until the real image arrives.
        Glide.with(this).load(R.drawable.loading).into(heart);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs the load on a later pass of the message loop, after
        // onCreate has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                heart.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
                // The signature becomes part of Glide's cache key; keeping the same URL but
                // changing img_imgsig (say from "3" to "4") forces a fresh fetch, while an
                // unchanged value can be served from cache.
                RequestOptions options = new RequestOptions().signature(new ObjectKey(Temp.img_imgsig));
                // Loading with this activity ties the request to it, so closing the viewer clears
                // the request and its callback never touches the closed screen's views.
                Glide.with(Image_Viewer.this).asBitmap().apply(options).load(Temp.img_link).into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap myBitmap, Transition<? super Bitmap> transition) {

                        heart.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        image.setImageBitmap(myBitmap);
                        image.setZoom(1f);
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable)     {
                        // On failure the loading indicator is hidden and the nophoto drawable is
                        // shown, so the screen never stays on the spinner.
                        super.onLoadFailed(errorDrawable);
                        heart.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.nophoto);
                    }
                });

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Image_Viewer.this.onBackPressed();
            }
        });
    }
}
