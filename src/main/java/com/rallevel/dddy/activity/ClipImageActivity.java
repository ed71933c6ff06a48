/*
 * Lets the user crop an image file whose path comes in the "path" intent extra. onCreate decodes
 * the file through BitmapUtil.decodeScaledBitmap with 600 by 600 and hands the bitmap to
 * ClipImageLayout. The OK button shows a progress dialog and runs SaveClippedImageTask on a new
 * thread, while cancel just finishes.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.analytics.agent.Analytics;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.BitmapUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.view.ClipImageLayout;

import java.io.File;

public class ClipImageActivity extends Activity implements View.OnClickListener
{
	ClipImageLayout clipLayout;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130968615);
		clipLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("图片保存中...");

		String path = getIntent().getStringExtra("path");
		// An empty path, a file that doesn't exist and a failed decode all show a toast and return
		// before either button gets a listener.
		if (TextUtils.isEmpty(path) || !(new File(path).exists()))
		{
			ToastUtil.showToast(ClipImageActivity.this, "图片加载失败");
			return;
		}
		Bitmap bitmap = BitmapUtil.decodeScaledBitmap(path, 600, 600);
		if (bitmap == null)
		{
			ToastUtil.showToast(ClipImageActivity.this, "图片加载失败");
			return;
		}
		LogUtil.logError("bitmap size =" + "原图" + bitmap.getWidth() + "--" + bitmap.getHeight());
		clipLayout.setBitmap(bitmap);

		Button okBtn = (Button) findViewById(R.id.id_action_ok);
		okBtn.setOnClickListener(this);

		Button cancelBtn = (Button) findViewById(R.id.id_action_cancel);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.id_action_ok:
				progressDialog.show();
				// Saving runs off the UI thread; the dialog is shown first so that it is already
				// up while the task works with this activity.
				new Thread(new SaveClippedImageTask(this))
						.start();
				break;
			case R.id.id_action_cancel:
				finish();
				break;
		}

	}

	protected void onResume()
	{
		super.onResume();
		Analytics.onResume(ClipImageActivity.this);
	}

	;

	@Override
	protected void onPause()
	{
		super.onPause();
		Analytics.onPause(ClipImageActivity.this);
	}

	;
}
