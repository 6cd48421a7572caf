/*
 * Shows one server photo full-screen. The relative path from the launching intent's "filePath"
 * extra is appended to the photo base URL and loaded through the shared Volley ImageLoader, and a
 * tap on the image closes the screen.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.WebServiceUrl;

public class ImageMagnifyActivity extends Activity {
    private NetworkImageView mBigImageView;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_magnify);
        MyApplication.getInstance().addActivity(this);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("图片正在加载请稍等...");
        pDialog.show();

        Intent intent = getIntent();
        // The launching intent must carry extras, since getExtras() returns null when there are
        // none and this call would then throw.
        String filePath = intent.getExtras().getString("filePath");
        ImageLoader mImageLoader = MyApplication.getInstance().getImageLoader();
        mBigImageView = (NetworkImageView) findViewById(R.id.iv_bigpic);
        mBigImageView.setImageUrl(WebServiceUrl.PHOTOS_URL + filePath, mImageLoader);
        Handler handler = new Handler();

        // The progress dialog closes after a fixed one second, whether or not the image has
        // finished loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePDialog();
            }
        }, 1000);

        mBigImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMagnifyActivity.this.finish();
            }
        });

    }

    /**
     * Nulls the field after dismissing, so a second call, such as the one from onDestroy, does
     * nothing.
     */
    public void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

}
