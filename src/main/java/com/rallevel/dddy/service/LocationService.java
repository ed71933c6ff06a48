/*
 * On creation, checks whether the stored isLocation flag is set while neither the network nor the
 * GPS provider is enabled. If so, it clears the flag and shows a system-level alert asking the
 * user to turn location on. The confirm button opens location settings through
 * LocationSettingsListener, and the cancel button dismisses the dialog through
 * DismissDialogListener. Because the flag is cleared before the dialog is shown, each setting of
 * isLocation can trigger the prompt at most once.
 */
package com.rallevel.dddy.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

public class LocationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LocationManager locationManagerSetting = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean isLocation = PrefUtil.getBoolean("isLocation", false);
		boolean networkProvider = locationManagerSetting.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gpsProvider = locationManagerSetting.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (isLocation && !(networkProvider || gpsProvider)) {
			PrefUtil.remove2("isLocation");
			showLocationDialog();
		}

		LogUtil.logError("定位检测");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return flags;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logError("服务结束");
	}

	private void showLocationDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();

		View view = View.inflate(this, R.layout.dialog_set_location, null);

		// A service has no activity window, so the dialog needs the system alert window type, and
		// the type has to be set before show().
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The content view is set after show(), replacing the default dialog content with the
		// inflated layout.
		dialog.getWindow().setContentView(view);

		TextView setLocationText = (TextView) view.findViewById(R.id.dialog_location);
		SpannableStringBuilder builder = new SpannableStringBuilder(
				"开启定位开关\n\n请打开定位服务以获得更好的使用体验");
		// Enlarges only the first six characters, the title before the blank lines, to 16dp
		// converted to pixels.
		builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(16)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		setLocationText.setText(builder);

		Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
		Button confirm = (Button) view.findViewById(R.id.dialog_confirm);

		confirm.setText("确定");
		confirm.setOnClickListener(new LocationSettingsListener(this, dialog));
		cancel.setOnClickListener(new DismissDialogListener(this, dialog));

		// Not cancelable, so back presses and outside taps leave it open and only the two buttons
		// close it.
		dialog.setCancelable(false);
	}
}
