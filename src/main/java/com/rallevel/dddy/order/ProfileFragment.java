/*
 * Shows the user's profile screen, filled in from saved preferences, and drives two edits. Tapping
 * the avatar opens a chooser; the camera or album result goes to ClipImageActivity. The cropped
 * file comes back in onActivityResult, is uploaded as Base64 JPEG, and the returned URL then goes
 * through updateProfile. Tapping the name row opens a popup whose save button leads to
 * updateProfile(false). The package-private fields are shared state that the listener classes read
 * and write, and updateProfile always posts fullName and headIconUrl together, so each edit
 * resends both values.
 */
package com.rallevel.dddy.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.ClipImageActivity;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Holds the trimmed text from the name popup, set by NameSaveClickListener.
     */
    String name;
    /**
     * 2 for male and 1 for female, set by GenderCheckListener.
     */
    int gender;
    /**
     * Starts as the stored "title" preference; updateProfile posts this value, and it is saved
     * back on success.
     */
    String fullName;
    /**
     * Null until an avatar upload succeeds; JSONObject.put with a null value removes the key, so a
     * name-only update before that sends no "url" field.
     */
    String headIconUrl;
    String genderText;
    /**
     * Recreated by each showNameDialog call and closed through dismissPopup.
     */
    PopupWindow popupWindow;
    TextView titleView;
    private RoundedImageView headIcon;
    /**
     * loadingLayout covers this screen during avatar work (flag true in the update listeners);
     * popupLoading lives inside the name popup (flag false) and stays null until showNameDialog
     * has run once.
     */
    RelativeLayout popupLoading,loadingLayout;
    @Override
    public void setupViews() {}

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_profile, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.pop_loading_lay);
        headIcon = (RoundedImageView) rootView.findViewById(R.id.profile_head_icon);
        // A saved avatar URL is loaded with the placeholder image used for both the loading and
        // the error state; with no URL saved, the placeholder is set directly.
        String url = PrefUtil.getString("headIcon", "");
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                RequestHelper.loadImage(ContextUtil.getAppContext(), url, headIcon, R.mipmap.icon_timline_notprint, R.mipmap.icon_timline_notprint);
            } else {
                RequestHelper.loadImage(ContextUtil.getAppContext(), "" + url, headIcon, R.mipmap.icon_timline_notprint, R.mipmap.icon_timline_notprint);
            }
        } else {
            headIcon.setImageResource(R.mipmap.icon_timline_notprint);
        }
        headIcon.setOnClickListener(this);
        TextView phoneView = (TextView) rootView.findViewById(R.id.profile_phone);
        phoneView.setText(PrefUtil.getString("phonenum", ""));
        titleView = (TextView) rootView.findViewById(R.id.profile_name);
        fullName = PrefUtil.getString("title", "");
        titleView.setText(fullName);
        ImageView close = (ImageView) rootView.findViewById(R.id.common_close);
        TouchAlphaUtil.attachTouchAlpha(close);
        close.setOnClickListener(this);
        TextView header = (TextView) rootView.findViewById(R.id.common_header);
        header.setText(ContextUtil.getString2(R.string.personal_info));
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.lay_login);
        relativeLayout.setOnClickListener(this);
        return rootView;
    }

    /**
     * 上传用户信息
     */
    void updateProfile(boolean b) {
        // b picks which overlay to show and is passed to both listeners, so the same overlay is
        // hidden afterwards: true comes from the avatar flow, false from the name popup.
        if (b) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            popupLoading.setVisibility(View.VISIBLE);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("title", fullName);
            params.put("url", headIconUrl);
            params.put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("information @@@@@@@@@@@@@");
        // RequestParams.buildParams wraps the JSON string into the form map that postRequest
        // sends.
        Map<String, String> param = RequestParams.buildParams(params.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PRODUCT_SCENIC, new ProfileUpdateListener(this, b), new ProfileUpdateErrorListener(this, b), param);
    }

    /**
     * Accepts null so callers can pass popupWindow before the popup has ever been built.
     */
    public void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon, the avatar and the name row register this fragment as their click
        // listener.
        switch (v.getId()) {
            case R.id.common_close:
                if (getActivity() != null) {
                    // The screen closes through the host activity's back handling; this is skipped
                    // when the fragment is detached.
                    getActivity().onBackPressed();
                }
                break;
            case R.id.profile_head_icon:
                showAvatarChooser();
                break;
            case R.id.lay_login:
                showNameDialog();
                break;
        }
    }

    private void showNameDialog() {
        if (getActivity() != null) {
            View view = View.inflate(getActivity(), R.layout.pop_update_name, null);
            ImageView close = (ImageView) view.findViewById(R.id.common_close);
            TouchAlphaUtil.attachTouchAlpha(close);
            TextView header = (TextView) view.findViewById(R.id.common_header);
            header.setText(ContextUtil.getString2(R.string.nick_name));
            final TextView add_device_done = (TextView) view.findViewById(R.id.common_done);
            add_device_done.setVisibility(View.VISIBLE);
            add_device_done.setText("");
            TouchAlphaUtil.attachTouchAlpha(add_device_done);
            close.setOnClickListener(new CloseDialogClickListener(this));
            final EditText editText = (EditText) view.findViewById(R.id.profile_nickname);
            final RadioGroup mainGroup = (RadioGroup) view.findViewById(R.id.main_radio);
            // With no stored name, the text field starts empty and no radio button is checked.
            if (!TextUtils.isEmpty(fullName)) {
                // The last two characters of fullName are treated as a gender suffix: they are cut
                // from the text shown, and they decide which radio button is checked.
                editText.setText(fullName.substring(0, fullName.length() - 2));
                if (fullName.substring(fullName.length() - 2).equals("")) {
                    mainGroup.check(R.id.male);
                } else {
                    mainGroup.check(R.id.female);
                }
            }
            final RadioButton male = (RadioButton) view.findViewById(R.id.male);
            final RadioButton female = (RadioButton) view.findViewById(R.id.female);
            // The listener is attached after the prefill check call, so prefilling does not fire
            // it or overwrite the gender preference.
            mainGroup.setOnCheckedChangeListener(new GenderCheckListener(this, male, female));
            // Assigned for each popup, so updateProfile(false) always targets the popup currently
            // shown.
            popupLoading = (RelativeLayout) view.findViewById(R.id.pop_loading_lay);
            // The last argument makes the popup focusable so the EditText can take keyboard input;
            // with SOFT_INPUT_ADJUST_RESIZE set below, the popup resizes when the keyboard opens.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(ContextUtil.getDrawable2(R.drawable.bg_transparent_black_semi_trans));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            // 完成
            add_device_done.setOnClickListener(new NameSaveClickListener(this, editText, mainGroup));
        }
    }

    /**
     * 上传用户头像
     */
    private void uploadAvatar(Bitmap photo) {
        LogUtil.logError("开始上传图片");
        // Shown here and hidden by AvatarUploadListener or AvatarUploadErrorListener.
        loadingLayout.setVisibility(View.VISIBLE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 70 of 100 shrinks the upload, and Base64 then grows it by about a third:
        // 30,000 bytes become 40,000 characters, plus the line breaks that Base64.DEFAULT inserts
        // every 76 characters.
        photo.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] array = baos.toByteArray();
        LogUtil.logError("" + array.length);
        String base64 = Base64.encodeToString(array, Base64.DEFAULT);
        JSONObject params = new JSONObject();
        try {
            // The chained put works because JSONObject.put returns the same object.
            params.put("fileData", base64).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> param = RequestParams.buildParams(params.toString());
        LogUtil.logError(param.size() + "");
        // The reply goes to AvatarUploadListener, which on success chains into
        // updateProfile(true).
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.UPLOAD_PIC, new AvatarUploadListener(this), new AvatarUploadErrorListener(this), param);
    }

    /**
     * 选择图片
     */
    private void showAvatarChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setNegativeButton("", null);
        // Item order matters: PhotoChooserClickListener maps position 0 to the camera and position
        // 1 to the album. The negative button has no listener and only closes the dialog.
        builder.setItems(new String[]{"", ""}, new PhotoChooserClickListener(this));
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:// 相机
                    LogUtil.logError("File...");
                    // The camera result carries no path; the picture is expected at temp.jpg in
                    // the external storage root, and that path is passed to the cropper.
                    String fileSrc = Environment.getExternalStorageDirectory() + "/temp.jpg";
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                    Intent intent = new Intent(getActivity(), ClipImageActivity.class);
                    intent.putExtra("path", fileSrc);
                    // Both source paths end in ClipImageActivity under code 103, whose result
                    // returns the cropped file's path.
                    startActivityForResult(intent, 103);
                    break;
                case 102:// 相册
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column; an empty cursor or a null path ends the flow with no
                        // message.
                        Cursor c = getActivity().managedQuery(selectedImageUri, filePathColumns, null, null, null);
                        if (c == null || !c.moveToFirst()) {
                            break;
                        }
                        int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String image_path = c.getString(columnIndex);
                        if (image_path == null) {
                            break;
                        }
                        Intent intent1 = new Intent(getActivity(), ClipImageActivity.class);
                        intent1.putExtra("path", image_path);
                        startActivityForResult(intent1, 103);
                        LogUtil.logError("Data..." + selectedImageUri);
                    }
                    break;
                case 103:
                    String fileSrcPath = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(fileSrcPath);
                    // The upload starts before the preview is set, and the cropped file is deleted
                    // afterwards because the bitmap is already in memory.
                    uploadAvatar(bitmap);
                    headIcon.setImageBitmap(bitmap);
                    LogUtil.logError("bitmap size =" + bitmap.getWidth() + "--" + bitmap.getHeight());
                    File file = new File(fileSrcPath);
                    boolean suc = file.delete();
                    break;
            }
        }
    }
}
