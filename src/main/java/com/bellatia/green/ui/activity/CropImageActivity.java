/*
 * Crop screen driven by two Uris in the launching Intent. It decodes the image at the input Uri's
 * path into a CropImageView and lets the user rotate it in 90-degree steps. On OK it writes the
 * cropped result as a JPEG to the output Uri's path. Cancel returns RESULT_CANCELED and OK returns
 * RESULT_OK, neither with result data, so the caller reads the file it named as output. A missing
 * Uri or a failed decode shows an error toast and closes the screen at once.
 */
package com.bellatia.green.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.bellatia.libjee.utils.FileUtils;
import com.edmodo.cropper.CropImageView;
import com.bellatia.green.R;
import com.bellatia.green.log.AppLog;

import java.io.File;

public class CropImageActivity extends Activity implements
		View.OnClickListener {

	private Uri saveImageUri;
	private Bitmap croppedBitmap;
	private CropImageView cropView;
	private Handler handler = new Handler();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        Intent intent = getIntent();
        // Both extras are later used through getPath as file paths, so the caller must pass
        // file-based Uris under the keys input and output.
        Uri imageUri = intent.getParcelableExtra("input");
        saveImageUri = intent.getParcelableExtra("output");
        
        if (imageUri == null || saveImageUri == null) {
        	Toast.makeText(getApplicationContext(), R.string.msg_temp_error, Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }
        
        // debug >>
        AppLog.log("CropImageActivity", "onCreate, mSaveImageUri: " + saveImageUri.getPath());
        // << debug
        Bitmap bitmap = FileUtils.decodeBitmap(imageUri.getPath(), 1);
        // cropView and the click listeners are set only when decoding succeeds, so onClick can
        // rely on cropView being non-null.
        if (bitmap != null) {
        	// debug >>
        	AppLog.log("CropImageActivity", "   bitmap size: " + bitmap.getWidth() + ", " + bitmap.getHeight());
        	// << debug

        	cropView = (CropImageView) this.findViewById(R.id.cropimageview);
        	cropView.setImageBitmap(bitmap);

        	this.findViewById(R.id.cancel_btn_layout).setOnClickListener(this);
        	this.findViewById(R.id.ok_btn_layout).setOnClickListener(this);
        	this.findViewById(R.id.rotation_ccw_btn_layout).setOnClickListener(this);
        	this.findViewById(R.id.rotation_cw_btn_layout).setOnClickListener(this);
        } else {
        	Toast.makeText(getApplicationContext(), R.string.msg_temp_error, Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }

    }

	@Override
	protected void onStart() {
		// debug >>
		AppLog.log("CropImageActivity", "onStart");
		// << debug

		super.onStart();

	}

	@Override
	protected void onStop() {
		// debug >>
		AppLog.log("CropImageActivity", "onStop");
		// << debug

		super.onStop();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn_layout: {
			// debug >>
			AppLog.log("CropImageActivity", "onClick, cancel_btn_layout");
			// << debug

			this.setResult(RESULT_CANCELED);
			finish();
			break;
		}
		case R.id.ok_btn_layout: {
			croppedBitmap = cropView.getCroppedImage();
			// debug >>
			AppLog.log("CropImageActivity", "onClick, ok_btn_layout");
			AppLog.log("CropImageActivity", "   bitmap size: " + croppedBitmap.getWidth() + ", " + croppedBitmap.getHeight());
			// << debug
			FileUtils.saveBitmap(croppedBitmap, new File(saveImageUri.getPath()), Bitmap.CompressFormat.JPEG, 90);
			// The result is set only after the cropped bitmap has been written as a quality-90
			// JPEG to the output path.
			this.setResult(RESULT_OK);
			finish();
			break;
		}
		case R.id.rotation_ccw_btn_layout:
			// Each tap turns the image by 90 degrees, negative for counterclockwise and positive
			// for clockwise, so four taps return it to the start.
			cropView.rotateImage(-90);
			break;
		case R.id.rotation_cw_btn_layout:
			cropView.rotateImage(90);
			break;
		default:
			break;
		}
	}

}
