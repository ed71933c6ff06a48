/*
 * Receives a scenic region's name and description, as passed by ConfirmClickListener.
 */
package com.rallevel.dddy.fragment;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    public void onResult(String scenicRegionName, String scenicRegionDesc);
}
