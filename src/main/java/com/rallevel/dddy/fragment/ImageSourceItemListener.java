package com.rallevel.dddy.fragment;

import android.content.DialogInterface;

import com.rallevel.dddy.util.ImageSourceCallback;

/**
 * 展示图片选择来源
 */
class ImageSourceItemListener implements DialogInterface.OnClickListener {
	final GuiderInfoFragment fragment;

	ImageSourceItemListener(GuiderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indices follow the item order in showImageSourceMenu; any other index does nothing, and
		// nothing starts when getActivity() returns null.
		switch (which) {
		case 0: // 通过拍照获取图片
			if (fragment.getActivity() != null) {
				ImageSourceCallback.takePhoto(fragment);
			}
			break;
		case 1: // 从相册获取图片
			if (fragment.getActivity() != null) {
				ImageSourceCallback.pickFromAlbum(fragment);
			}
			break;
		}
	}
}
