/*
 * Lets a tourist complete their profile. It shows the stored phone number, wires the form's
 * listeners to helper classes in this package, and posts the entered data to the server. The
 * avatar comes from the camera (request 101) or the gallery (102). Either path is cropped by
 * ClipImageActivity (request 103), and the cropped image is JPEG-compressed, Base64-encoded and
 * uploaded. It is then shown in the avatar view and its file is deleted. Server replies go to
 * separate response and error listener classes for the upload and the submission.
 */
package com.rallevel.dddy.activity.tourist;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.view.ClearButtonWatcher;
import com.rallevel.dddy.activity.ClipImageActivity;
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

/**
 * @desc 游客完善信息
 */
public class TouristInformationActivity extends AppCompatActivity implements View.OnClickListener {
    private Button submitButton;
    private TextView loadingText;
    TextView phoneText;
    EditText nameEdit, invitationCodeEdit;
    private RadioGroup genderGroup;
    RadioButton maleRadio, femaleRadio;
    private ImageView avatarView;
    ImageView inviteClearView, photoPreview;
    RelativeLayout loadingLayout, pickerLayout;
    PopupWindow popupWindow;
    String identify;
    private TextView submitText;
    CheckBox agreementCheckBox;
    WebView webView;
    String title, subtitle, url;
    int requestMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informationactivty);
        identify = getIntent().getStringExtra("identify");

        // initViews must run first, because bindListeners dereferences the views it finds.
        initViews();
        bindListeners();

    }

    /**
     * @desc 绑定事件
     */
    public void bindListeners() {
        invitationCodeEdit.addTextChangedListener(new ClearButtonWatcher(inviteClearView));

        inviteClearView.setOnClickListener(new ClearTextListener(this));

        phoneText.setText(PrefUtil.getString("phonenum", ""));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        avatarView.setOnClickListener(new ReturnClickListener(this));

        genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));

        submitText.setOnClickListener(new ShowAgreementClickListener(this));
    }

    /**
     * <p>
     * 描述：关闭popupWindow
     * </p>
     */
    public void dismissPopup(PopupWindow popupWindow) {
        // Accepts null and then does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * <p>
     * 描述：游客提交完善信息
     * </p>
     */
    final void submitInformation() {

        // Shows the loading overlay before the request is sent. title and subtitle are joined into
        // one "title" value, and the invitation code is trimmed. A JSONException is only printed,
        // and whatever was built is still posted.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title + subtitle).put("url", url).put("token", PrefUtil.getString("token", ""))
                    .put("invitationCode", invitationCodeEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError(jsonObject.toString() + "information @@@@@@@@@@@@@");
        Map<String, String> paramsMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PRODUCT_SCENIC, new RegisterResponseListener(this),
                new RegisterErrorListener(this), paramsMap);
    }

    /**
     * @desc 选择图片来源对话框
     */
    final void showImageSourceDialog() {
        // The item order matters, because setItems passes the tapped index to
        // DialogChoiceListener: 0 is the camera and 1 is the album.
        String[] dialogItems = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(TouristInformationActivity.this);
        builder.setTitle("图片来源");
        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.setItems(dialogItems, new DialogChoiceListener(this));
        builder.create().show();
    }

    public void initViews() {
        ImageView leftArrow = (ImageView) findViewById(R.id.img_back_title);
        TouchAlphaUtil.attachTouchAlpha(leftArrow);
        // The back arrow is routed to this activity's onClick, which finishes it.
        leftArrow.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_text_title);
        title.setText(ContextUtil.getString2(R.string.title_tourist_tv_information));

        findViews();
        LogUtil.logError("onCreateView ..");
    }

    private void findViews() {
        avatarView = (RoundedImageView) findViewById(R.id.iv_avcator);
        phoneText = (TextView) findViewById(R.id.tv_phonenum);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
        maleRadio = (RadioButton) findViewById(R.id.rb_male);
        femaleRadio = (RadioButton) findViewById(R.id.rb_female);
        invitationCodeEdit = (EditText) findViewById(R.id.et_invitation_code);
        submitButton = (Button) findViewById(R.id.bt_start_go);
        inviteClearView = (ImageView) findViewById(R.id.iv_clear_invite_code);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        loadingText = (TextView) findViewById(R.id.loadingText);
        submitText = (TextView) findViewById(R.id.tv_submit_tip);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);
    }


    /**
     * Compresses at JPEG quality 70. Base64.DEFAULT wraps the encoded text with line breaks every
     * 76 characters, and that text is posted with the token.
     */
    private void uploadAvatar(Bitmap bitmap) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("图片上传中,请稍后...");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] data = baos.toByteArray();
        String fileData = Base64.encodeToString(data, Base64.DEFAULT);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileData", fileData).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = RequestParams.buildParams(jsonObject.toString());
        LogUtil.logError(paramsMap.size() + "    map大小");
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.UPLOAD_PIC, new UploadResponseListener(this),
                new UploadErrorListener(this), paramsMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    LogUtil.logError("File...");
                    // The camera result is read from the fixed path temp.jpg at the root of
                    // external storage, not from data, so the capture must have been written
                    // there.
                    String path = Environment.getExternalStorageDirectory() + "/temp.jpg";

                    Intent intent = new Intent(ContextUtil.getAppContext(), ClipImageActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 103);
                    break;
                case 102:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        // Resolves the picked content URI to a file path through its DATA column.
                        // A null or empty cursor, or a null path, ends this case without cropping.
                        Cursor cursor = this.managedQuery(selectedImage, filePathColumn, null, null, null);
                        if (cursor == null || !cursor.moveToFirst()) {
                            break;
                        }
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        String picturePath = cursor.getString(column_index);
                        if (picturePath == null) {
                            break;
                        }

                        Intent intent1 = new Intent(ContextUtil.getAppContext(), ClipImageActivity.class);
                        intent1.putExtra("path", picturePath);
                        startActivityForResult(intent1, 103);
                        LogUtil.logError("Data..." + selectedImage);
                    }
                    break;
                case 103:
                    // The crop result carries the path of the cropped file. The decoded bitmap is
                    // uploaded and shown first, and it stays in memory after the file is deleted.
                    String picPath = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    uploadAvatar(bitmap);
                    avatarView.setImageBitmap(bitmap);
                    File file = new File(picPath);
                    file.delete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.analytics.agent.Analytics.onPause(this);
    }
}
