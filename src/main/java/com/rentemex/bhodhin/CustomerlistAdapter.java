/*
 * ArrayAdapter over customer names that shows each row's name and contact with a fixed placeholder
 * photo. The row views found in getView are kept in fields that every call overwrites. setImage
 * downloads a bitmap on a background thread, crops it round and scales it into the photo view, and
 * falls back to the placeholder if the download fails.
 */
package com.rentemex.bhodhin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class CustomerlistAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] name;
    private final String[] contact;
    private final String[] cust_code;

    /**
     * These fields point at the most recently built row only, so setImage acts on whichever row
     * getView produced last.
     */
    TextView txt_mem_name;
    TextView txt_mem_contact;
    ImageView img_mem_photo;
    Bitmap bitmap=null;

    public CustomerlistAdapter(Activity context,String[] name,String[] contact,String [] cust_code) {
        // Passing name to the superclass makes the row count name.length, so contact must have at
        // least that many entries.
        super(context,R.layout.customerlist, name);
        this.context=context;
        this.name=name;
        this.contact=contact;
        this.cust_code=cust_code;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // With a null parent, attachToRoot has no effect and the row's root layout parameters are
        // not generated from a parent.
        View rowView=inflater.inflate(R.layout.customerlist, null,true);

        txt_mem_name = rowView.findViewById(R.id.name);
        txt_mem_contact= rowView.findViewById(R.id.contact);
        img_mem_photo= rowView.findViewById(R.id.photo);
        txt_mem_name.setText(name[position]);
        txt_mem_contact.setText(contact[position]);
        img_mem_photo.setImageResource(R.mipmap.man);

        return rowView;
    }

    private void setImage(String url) {

        class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
            ImageView bmImage;

            public DownloadImageTask(ImageView bmImage) {
                this.bmImage = bmImage;
            }

            /**
             * Runs off the main thread. Any failure in opening or decoding the URL is printed, and
             * the method returns null.
             */
            protected Bitmap doInBackground(String... urls) {
                String urldisplay = urls[0];
                Bitmap mIcon11 = null;
                try {
                    InputStream in = new URL(urldisplay).openStream();
                    mIcon11 = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mIcon11;
            }

            /**
             * Runs on the main thread. A decoded bitmap is passed to
             * RoundedImageView.getCroppedBitmap with 100, then scaled to 200 by 200 pixels without
             * filtering.
             */
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    Bitmap croppedImage = RoundedImageView.getCroppedBitmap(result, 100);
                    bmImage.setImageBitmap(Bitmap.createScaledBitmap(croppedImage, 200, 200, false));
                } else {
                    // This fallback writes to the img_mem_photo field, which may by now be a newer
                    // row than the one the task was created for.
                    img_mem_photo.setImageResource(R.mipmap.man);
                }
            }
        }
        // The task captures the photo view current at call time, so the success path always
        // targets that row.
        DownloadImageTask downloadImageTask = new DownloadImageTask(img_mem_photo);
        downloadImageTask.execute(url);
    }
}
