package com.bellatia.green.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.green.prefs.AppPrefs;

import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.IabAdBaseActivity;
import com.bellatia.iabhelper.utils.IabCallback;
import com.bellatia.iabhelper.utils.IabException;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.FileUtils;

import java.util.Date;

public class CheckPremiumActivity extends IabAdBaseActivity implements IabCallback, View.OnClickListener {
    private Purchase purchase;
    private Handler handler2 = new Handler();

    Button consumeButton;
    private boolean resultReceived, statusPending;
    private ProgressBar progressBar;
    private TextView statusTextView;
    private int responseCode = -1;
    private String reportText;
    ViewGroup msgLayout;
    TextView msgTextView;

    /**
     * Called only after onCreate has bound statusTextView and progressBar. RefreshPremiumTask is
     * posted to run 1000 ms later, and the flags are reset so a previous result is not shown as
     * current.
     */
    final void startCheck() {
        statusTextView.setText("Checking…");
        progressBar.setVisibility(View.VISIBLE);

        resultReceived = false;
        statusPending = false;
        handler2.postDelayed(new RefreshPremiumTask(CheckPremiumActivity.this), 1000);
    }

    /**
     * The view update is posted with runOnUiThread, so this can also run from an in-app billing
     * callback.
     */
    private void buildReport() {
        reportText = "Device ID: " + AppInit.getDeviceId(getApplicationContext()) + "\n\n";
        reportText += "Google Payment History\n";
        if (purchase != null) {
            reportText += "- Item Type: " + purchase.getItemType();
            reportText += "\n- ID: " + purchase.getId();
            reportText += "\n- State: ";
            int state = purchase.getState();
            switch (state) {
                // Purchase state 0 is shown as purchased and 1 as cancelled. Any other value is
                // printed as its raw number.
                case 1:
                    reportText += "Purchase cancelled";
                    break;
                case 0:
                    reportText += "Purchased";
                    break;
                default:
                    reportText += "Purchase state: " + state;
            }
            // getTime() is read as epoch milliseconds.
            reportText += "\n- Time: " + new Date(purchase.getTime());
        } else {
            // responseCode here is the field, which starts at -1.
            reportText += "- No purchase record (" + responseCode + ")\n";
        }
        if (AppPrefs.isWithinLastDay(getApplicationContext())) {
            reportText += "- Reward: 1 Day Free";
        }
        runOnUiThread(new CheckPremiumRunnable(this));
    }

    @Override
    protected void onIabError(int responseCode, String message) {
        super.onIabError(responseCode, message);
        resultReceived = true;
        buildReport();
        // Posted after buildReport's own runnable, so the error message is appended after the
        // report text has been set.
        runOnUiThread(new AppendLogTask(this, message));
    }

    @Override
    protected void onInventoryLoaded(Purchase purchase) {

    }

    @Override
    protected void onIabResult(boolean result, Purchase purchase) {
        this.purchase = purchase;
        resultReceived = true;
        buildReport();
    }

    @Override
    protected void onPremiumPurchased() {

    }

    @Override
    protected void onIabUnavailable() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consume_btn:
                if (purchase != null) {
                    try {
                        iabHelper.consume(purchase, new ConsumePremiumListener(this));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_premium);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new CheckPremiumClickListener(this));

        hideAds();

        progressBar = (ProgressBar) findViewById(R.id.check_progress_bar);
        statusTextView = (TextView) findViewById(R.id.premium_status_textview);
        msgLayout = (ViewGroup) findViewById(R.id.msg_layout);
        msgLayout.setVisibility(View.GONE);
        msgTextView = (TextView) findViewById(R.id.msg_textview);
        consumeButton = (Button) findViewById(R.id.consume_btn);
        consumeButton.setOnClickListener(this);
        // Hidden until refreshStatus has a purchase to consume.
        consumeButton.setVisibility(View.GONE);

        startCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FileUtils.setCrashKey("last_activity", CheckPremiumActivity.class.getSimpleName());
    }

    /**
     * Sets up billing on the first call; later calls query the inventory again.
     */
    final void refreshPremium() {
        initIabHelper();
    }

    public void refreshStatus() {
        statusTextView.setText(reportText);

        // The spinner stays visible until a billing result has arrived or the status is pending.
        if (resultReceived || statusPending) {
            progressBar.setVisibility(View.GONE);
        }

        if (purchase != null) {
            consumeButton.setVisibility(View.VISIBLE);
        }
    }
    
    public void onCloseClick(View v) {
        finish();
    }
}
