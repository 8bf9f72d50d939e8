/*
 * Reads the material id in initVariables and finds the image view in initViews. Then loadData asks
 * the poster address for that id and loads the returned image address with Glide.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.JsonRequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.json.JSONObject;

/**
 * The poster of the promotion material in the "id" extra.
 */
public class PosterActivity extends BaseActivity {
    private ImageView posterIv;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        setTitleShow("推广海报");
    }

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        posterIv = findViewById(R.id.poster_iv);
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "poster"), params, new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) {
                // Glide.with this activity ties the load to its lifecycle. An absent poster key
                // gives an empty string to load.
                Glide.with(PosterActivity.this).load(answer.optString("poster")).into(posterIv);
            }
        });
    }
}
