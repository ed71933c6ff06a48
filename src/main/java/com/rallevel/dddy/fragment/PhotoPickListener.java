/*
 * Callback that receives the personal info screen's photo taps: 0 for the avatar and 1 for the
 * identity picture.
 */
package com.rallevel.dddy.fragment;

public interface PhotoPickListener
{
	void onPhotoAction(int actionType);
}
