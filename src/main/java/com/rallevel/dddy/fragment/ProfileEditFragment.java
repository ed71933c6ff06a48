/*
 * Profile editing page for a guide. It fills the form from saved preferences, lets the user
 * replace the avatar and the handheld ID card photo, checks the form and posts it to the server.
 * Images flow from the chooser dialog to onActivityResult, then to the crop activity and
 * uploadBitmap, while the listener classes in this package read and write the package-visible
 * fields. The uploadingHeadIcon flag is shared state that decides which image a result belongs to.
 * loadingLayout is shown before each request and hidden by that request's listeners.
 */
package com.rallevel.dddy.fragment;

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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.ClipImageActivity;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-visible fields are read and written by the listener classes, so making them private or
 * renaming them breaks those listeners.
 */
public class ProfileEditFragment extends BaseTabFragment {

    private Button submitButton;
    private ImageView backButton;
    private ImageView headIconView;
    private ImageView identifyCardView;
    private TextView phoneText;
    private EditText nameEdit;
    private EditText identityCardEdit;
    private EditText guideCardPrefix;
    private EditText guideCardMiddle;
    private EditText guideCardSuffix;
    private RadioGroup genderGroup;
    private TextView loadingText;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    RelativeLayout loadingLayout;
    /**
     * True when the current pick is for the avatar and false for the ID card photo. It is set by
     * the tap listeners and read again when the crop result and the upload reply arrive.
     */
    boolean uploadingHeadIcon;
    /**
     * URLs from the last successful upload of each image in this session. The form checks and
     * sends the preference copies, not these fields.
     */
    String headIconUrl;
    String identifyCardPicUrl;
    /**
     * 1 for male, 2 for female, as written by the gender listener and by submit().
     */
    int gender;
    String genderText;
    private String name;
    private String identityCardNumber;
    private String guideCard;

    @Override
    public void setupViews() {
        // These calls need the views looked up in createContentView; before that the fields are
        // still null.
        backButton.setOnClickListener(new BackClickListener2(this));
        submitButton.setOnClickListener(new SubmitClickListener2(this));
        headIconView.setOnClickListener(new HeadIconClickListener2(this));
        identifyCardView.setOnClickListener(new IdCardClickListener(this));
        genderGroup.setOnCheckedChangeListener(new GenderChangeListener2(this));
    }

    /**
     * Reads the form and runs the checks in order, stopping at the first failure with a toast. The
     * update is sent only when every check passes.
     */
    final void submit() {
        name = nameEdit.getText().toString().trim();
        identityCardNumber = identityCardEdit.getText().toString().trim();
        // Example: prefix "A", middle "12" and suffix "3" become "A-12-3". Blank parts still give
        // a non-empty string such as "--", so rejecting them rests on
        // AmountValidator.isGuideCardValid.
        guideCard = guideCardPrefix.getText().toString().trim() + "-" + guideCardMiddle.getText().toString().trim() + "-" + guideCardSuffix.getText().toString().trim();
        // The phone number is the text that initViews filled from the saved "phonenum" preference.
        String phone = phoneText.getText().toString().trim();
        // Recomputed from the radio buttons, so the value is current even if the change listener
        // never fired.
        if (femaleRadio.isChecked()) {
            gender = 2;
        } else {
            gender = 1;
        }

        // Name and ID number are stored before any check, so the typed values come back next time
        // even when the submit is rejected.
        PrefUtil.putString2("name", name);

        PrefUtil.putString2("identifyCode", identityCardNumber);
        /**
         * 姓名
         */
        {
            if (TextUtils.isEmpty(name)) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "姓名不能为空");
                }
                return;
            }

            /**
             * 身份证
             */
            if (TextUtils.isEmpty(identityCardNumber)) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "身份证不能为空");
                }
                return;
            }

            // Requiring at least 18 characters also keeps charAt(16) below in range.
            if ( identityCardNumber.length() <18) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "身份证不正确");
                }
                return;
            }
            /**
             * 性别
             */
            if (!femaleRadio.isChecked() && !maleRadio.isChecked()) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "");
                }
                return;
            }
            /**
             * 头像
             */
            if (TextUtils.isEmpty(PrefUtil.getString("headIcon", ""))) {
                // Reached when no avatar URL is saved. That preference is filled by
                // UploadImageListener after a successful upload, or it remains from an earlier
                // session.
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "");
                }
                return;
            }
            /**
             * 手持证件照
             */
            if (TextUtils.isEmpty(PrefUtil.getString("identifyCardPic", ""))) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "请上传手持证件照照片");
                }
                return;
            }

            if (TextUtils.isEmpty(guideCard) || !AmountValidator.isGuideCardValid(guideCard)) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "");
                }
                return;
            }
            /**
             * 手机号
             */
            if (TextUtils.isEmpty(phone) || !AmountValidator.isPhoneValid(phone)) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "请输入正确的手机号码");
                }
                return;
            }
            /**
             * 身份证里面的性别和导游信息里的性别不匹配
             */
            char code = identityCardNumber.charAt(16);
            // The character at index 16 must match the chosen gender by parity: odd goes with 1
            // and even goes with 2. Digit characters have codes 48 to 57, so the code's parity
            // equals the digit's. For example, '7' (code 55) is odd, so it is rejected when gender
            // is 2.
            if (code % 2 == 0 && gender == 1 || code % 2 != 0 && gender == 2) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "您输入的信息有误，请核实在提交");
                }
                return;
            }

            // Reached only when every check above passed; the overlay shown by uploadInfo is
            // hidden by the update listeners.
            uploadInfo();
            LogUtil.logError(name+","+genderText+","+identityCardNumber+","+headIconUrl+","+identifyCardPicUrl);

        }
    }

    /**
     * Builds {"guide": {form values}, "token": ...} and posts it to the guide update endpoint.
     * UpdateInfoListener or UpdateInfoErrorListener then hides the overlay shown here.
     */
    private void uploadInfo() {

        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("");
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object.put("guide", object1);
            {
                object1.put("", PrefUtil.getString("", ""));
                object1.put("name", name);
                object1.put("gender", gender);
                object1.put("identityCard", identityCardNumber);
                // Image URLs come from preferences, so an image saved in an earlier session is
                // sent even if nothing was uploaded now.
                object1.put("headIcon", PrefUtil.getString("headIcon", ""));
                object1.put("identityCardPic", PrefUtil.getString("identifyCardPic", ""));
                object1.put("guideCard", guideCard);
                object.put("token", PrefUtil.getString("token", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        // 请求体含 token，不写入日志
        LogUtil.logError("information"+" UPDATE");
        Map<String, String> map = RequestParams.buildParams(data);
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_UPDATE, new
                UpdateInfoListener(this), new UpdateInfoErrorListener(this), map);
    }


    /**
     * Shows a two-item list whose indices PhotoSourceListener maps to album (0) and camera (1).
     * The negative button has no listener, so it only closes the dialog.
     */
    final void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setNegativeButton("", null);
        builder.setItems(new String[]{"", ""}, new PhotoSourceListener(this));

        builder.create().show();
    }

    /**
     * Shows the ID card hint dialog, whose button leads on to showPhotoSourceDialog through
     * DialogButtonListener.
     */
    final void showIdCardDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() runs before the window's content is set, so the dialog window already exists when
        // the custom layout replaces its default content.
        dialog.show();

        View view = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_idcard, null);
        dialog.getWindow().setContentView(view);
        Button button = (Button) view.findViewById(R.id.btn_next_idcard_dialog);
        button.setOnClickListener(new DialogButtonListener(this, dialog));

        dialog.show();
        // Keeps the next pick routed to the ID card picture.
        uploadingHeadIcon = false;

    }


    /**
     * Compresses the cropped image to JPEG at quality 70, Base64-encodes it and posts it together
     * with the token. UploadImageListener later reads uploadingHeadIcon to decide where the
     * returned URL is saved.
     */
    private void uploadBitmap(Bitmap bitmap) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("图片上传中,请稍后...");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        byte[] byteArray = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks, so the encoded text the server receives spans
        // several lines.
        String base64String = Base64.encodeToString(byteArray, Base64.DEFAULT);
        JSONObject object = new JSONObject();
        try {
            object.put("fileData", base64String).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = RequestParams.buildParams(object.toString());
        LogUtil.logError(map.size() + "");
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.UPLOAD_PIC, new
                UploadImageListener(this), new UploadImageErrorListener(this), map);
    }

    @Override
    public View createContentView() {
        // rootView must be set before initViews, which looks up every other view through it.
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_profile_edit, null);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit_edit_info);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView textView = (TextView) rootView.findViewById(R.id.page_name);
        textView.setText("修改个人信息");
        TouchAlphaUtil.attachTouchAlpha(backButton);
        initViews();
        return rootView;
    }

    /**
     * Looks up the form views and fills them from preferences, so the page shows the last saved or
     * typed values.
     */
    private void initViews() {
        headIconView = (RoundedImageView) rootView.findViewById(R.id.riv_head_icon);
        identifyCardView = (RoundedImageView) rootView.findViewById(R.id.riv_hand_picture);
        RequestHelper.loadImage(ContextUtil.getAppContext(), "" + PrefUtil.getString("headIcon", ""),
                headIconView, R.mipmap.info_image, R.mipmap.info_image);
        RequestHelper.loadImage(ContextUtil.getAppContext(), "" + PrefUtil.getString("identifyCardPic", ""),
                identifyCardView, R.mipmap.info_hold, R.mipmap.info_hold);
        phoneText = (TextView) rootView.findViewById(R.id.tvPhoneNum);
        phoneText.setText(PrefUtil.getString("phonenum", ""));
        nameEdit = (EditText) rootView.findViewById(R.id.name);
        nameEdit.setText(PrefUtil.getString("name", ""));
        identityCardEdit = (EditText) rootView.findViewById(R.id.id_card_number);
        identityCardEdit.setText(PrefUtil.getString("identifyCode", ""));
        guideCardPrefix = (EditText) rootView.findViewById(R.id.guide_card_prefix);
        guideCardMiddle = (EditText) rootView.findViewById(R.id.guide_card_middle);
        guideCardSuffix = (EditText) rootView.findViewById(R.id.guide_card_suffix);

        // Expected in the same dash-joined form that submit() builds; for example, "A-12-3" fills
        // the three fields with "A", "12" and "3".
        String guideCard = PrefUtil.getString("guideCard", "");
        LogUtil.logError("guideCard == " + guideCard);
        if (!TextUtils.isEmpty(guideCard)) {
            String[] items = guideCard.split("-");
            LogUtil.logError("guideCard == " + items[0]+":"+items[1]+":"+items[2]);
            guideCardPrefix.setText(items[0]);
            guideCardMiddle.setText(items[1]);
            guideCardSuffix.setText(items[2]);
        }
        genderGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender);
        maleRadio = (RadioButton) rootView.findViewById(R.id.rb_male);
        femaleRadio = (RadioButton) rootView.findViewById(R.id.rb_female);
        String gen =  PrefUtil.getString("gender","");
        LogUtil.logError(gen+gen+"------");
        // Only the exact value "1" checks male. Any other value, including no saved value, checks
        // female.
        if (gen.equals("1")) {
            maleRadio.setChecked(true);
        } else {
            femaleRadio.setChecked(true);
        }
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_bar_layout);
        loadingText = (TextView) rootView.findViewById(R.id.loading_text);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)// resultCode == 0 代表 操作取消
            return;// 也就是说没有选择图片，什么都不做~
        switch (requestCode) {
            case 101:// 外部存储根目录下的 temp.jpg
                Uri uri;

                String path;
                LogUtil.logError("File...");
                // The crop activity receives this file path, not a URI.
                path = Environment.getExternalStorageDirectory() + "/temp.jpg";
                uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));

                Intent intent = new Intent(getActivity(),
                        ClipImageActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, 103);
                break;
            case 102:
                if (data != null) {
                    uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The MediaStore DATA column gives the file path for the picked URI. A missing
                    // row or a null path ends here without starting the crop.
                    Cursor cursor = getActivity().managedQuery(uri,
                            proj, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        break;
                    }

                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    path = cursor.getString(column_index);
                    if (path == null) {
                        break;
                    }

                    Intent intent1 = new Intent(getActivity(),
                            ClipImageActivity.class);
                    intent1.putExtra("path", path);
                    startActivityForResult(intent1, 103);
                    LogUtil.logError("Data..." + uri);
                }
                break;
            case 103:// 返回的结果
                String pathSucess = data.getStringExtra("path");
                // The bitmap is decoded before the file is deleted below, so it stays usable
                // afterwards.
                Bitmap thumbBmp = BitmapFactory.decodeFile(pathSucess);
                uploadBitmap(thumbBmp);
                // The preview follows the same flag that UploadImageListener reads when it stores
                // the URL.
                if (uploadingHeadIcon) {
                    headIconView.setImageBitmap(thumbBmp);

                } else {
                    identifyCardView.setImageBitmap(thumbBmp);
                }
                File file = new File(pathSucess);
                file.delete();
                break;
        }

    }
}
