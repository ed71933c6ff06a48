package com.rallevel.dddy.service;

import android.os.Handler;

/**
 * 软件更新Handler
 */
class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }
}
