/*
 * Hosts each screen inside a shared frame: setContentView always inflates activity_base, finds the
 * header and loading views, puts the subclass layout into base_content, then calls the three init
 * hooks. Subclasses must call super.onCreate before setContentView so that the saved state reaches
 * initViews. Subclasses that override onClick call super first so the header back button still
 * finishes the screen.
 */
package com.synerel.housekeeper.mklm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * The base of the app's screens. setContentView puts the layout under the shared header (back,
 * title, right button) and then runs initVariables, initViews and loadData, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected View ll_head;
    protected TextView head_btn_right;
    private TextView headTitle;
    private View loadingView;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for setContentView, which passes it on to initViews; it is null on a first launch.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        ll_head = findViewById(R.id.ll_head);
        head_btn_right = findViewById(R.id.head_btn_right);
        headTitle = findViewById(R.id.head_title);
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.head_back).setOnClickListener(this);
        // The subclass layout is attached under base_content, so the hooks below can find its
        // views with findViewById.
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.base_content), true);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    protected void initVariables() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    public void setTitleShow(String title) {
        headTitle.setText(title);
    }

    public void setRightBtnShow(String text) {
        head_btn_right.setText(text);
        head_btn_right.setVisibility(View.VISIBLE);
    }

    public void showLoadingView(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            finish();
        }
    }
}
