/*
 * Confirm-button handler that dismisses the dialog, then opens the system location settings screen
 * through the service. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
 * service context rather than an activity.
 */
package com.rallevel.dddy.service;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsListener implements View.OnClickListener {
	final LocationService service;
	final AlertDialog dialog;

	LocationSettingsListener(LocationService service, AlertDialog dialog) {
		this.service = service;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
