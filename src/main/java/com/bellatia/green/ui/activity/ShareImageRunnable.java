/*
 * Runs after SaveBitmapTask finishes writing the image: it closes the progress dialog, then either
 * offers the saved file to other apps through a share chooser or shows a failure toast. The
 * succeeded flag picks the branch, and the file path comes from the activity reached through
 * owner.task.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

import java.io.File;

class ShareImageRunnable implements Runnable {
    final SaveBitmapTask owner;
    final boolean succeeded;

    ShareImageRunnable(SaveBitmapTask owner, boolean succeeded) {
        this.owner = owner;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        // The progress dialog is closed on both outcomes.
        DialogUtils.dismissProgressDialog();
        if (succeeded) {
            File newFile = new File(owner.task.activity.imagePath);
            Uri imageUri = null;
            try {
                // A content URI from the app's FileProvider is tried first; if the file lies
                // outside the provider's configured paths, the IllegalArgumentException leads to a
                // plain file URI instead.
                imageUri = FileProvider.getUriForFile(owner.task.activity.activityContext, "com.bellatia.green.fileprovider", newFile);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                imageUri = Uri.fromFile(newFile);
            }
            Context context = owner.task.activity.activityContext;
            String chooserTitle = owner.task.activity.getString(R.string.menu_share);
            if (imageUri != null) {
                // The context is cast to Activity because startActivityForResult needs one.
                Activity shareActivity = (Activity) context;
                // A finishing activity does not launch the chooser; REQUEST_SHARE is the request code
                // its result returns with.
                if (!shareActivity.isFinishing()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareActivity.startActivityForResult(Intent.createChooser(intent, chooserTitle), ShareDiaryActivity.REQUEST_SHARE);
                }
            }
        } else {
            Toast.makeText(owner.task.activity.appContext, owner.task.activity.getString(R.string.msg_fail_share), Toast.LENGTH_SHORT).show();
        }
    }
}
