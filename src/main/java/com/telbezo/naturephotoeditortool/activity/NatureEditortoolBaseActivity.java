package com.telbezo.naturephotoeditortool.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the home screen: a blocking progress dialog shown while an ad loads.
 */
public class NatureEditortoolBaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    /**
     * Shows a non-cancelable progress dialog with the given message.
     */
    public void _ShowLoading(String message) {
        // One dialog is built and reused; later calls only change the message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Dismisses the progress dialog if it is showing.
     */
    public void _HideLoading() {
        // Can be called before any _ShowLoading, or when the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
