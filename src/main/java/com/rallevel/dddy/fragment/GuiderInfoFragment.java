/*
 * Collects a guide applicant's name, ID card number, gender, head icon, ID card photo and
 * invitation code, and posts them to the server. Picking an image sets headIconMode and opens a
 * camera-or-album menu. onActivityResult sends results with request code 101 (camera) or 102
 * (album) to ClipImageActivity, and that activity's result, code 103, is decoded, uploaded as
 * Base64 JPEG and shown in the head icon or the ID card preview, depending on headIconMode.
 * submitInfo nests the collected fields in JSON and posts them. createContentView must run before
 * setupViews, because the views it uses are bound there.
 */
package com.rallevel.dddy.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.rallevel.dddy.view.ClearButtonWatcher;
import com.rallevel.dddy.activity.ClipImageActivity;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请成为司导中录入信息页
 */
public class GuiderInfoFragment extends BaseTabFragment {

	/**
	 * Shows the phone number stored under "phonenum"; SubmitResponseListener reads it back and
	 * stores it again after a successful submit.
	 */
	TextView phoneText;
	RadioButton maleRadio, femaleRadio;
	/**
	 * Each clear button is shown or hidden by a ClearButtonWatcher on its matching field, and gets
	 * its click listener in setupViews.
	 */
	ImageView clearCodeButton, clearIdCardButton, clearNameButton;
	EditText nameEdit, idCardEdit, invitationCodeEdit;
	private ImageView headIconView, idCardPlaceholder;
	private RadioGroup genderGroup;
	/**
	 * Stays hidden until a cropped ID card image arrives; clicking it then reopens the source menu
	 * directly.
	 */
	private ImageView idCardPreview;
	/**
	 * Clicking this area first shows the add-photo dialog, unlike the preview, which goes straight
	 * to the source menu.
	 */
	private RelativeLayout idCardLayout;
	private Button submitButton;
	private TextView idCardHint, loadingText;
	/**
	 * 回调判断是那个图片
	 */
	boolean headIconMode;

	// 提交的数据
	String name, idCardPicPath, headIconUrl, identityCard, identityCardPic;

	/**
	 * Sent as is under guide.gender; stays 0 until something else assigns it.
	 */
	int gender = 0;

	/**
	 * Package-visible so the response and error listeners can hide it; submitInfo and uploadImage
	 * show it.
	 */
	RelativeLayout loadingLayout;

	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_guiderinfo, null);
		// Binding here is what makes the views non-null for setupViews.
		bindViews();
		LogUtil.logError("oncreateVIew ..");
		return rootView;
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {

		// The header and preview ids are cast to RoundedImageView, so the layout must declare that
		// type there or the cast throws ClassCastException.
		headIconView = (RoundedImageView) rootView.findViewById(R.id.header);
		phoneText = (TextView) rootView.findViewById(R.id.guide_info_phone);
		nameEdit = (EditText) rootView.findViewById(R.id.guide_info_et_name);
		idCardEdit = (EditText) rootView.findViewById(R.id.identity_et_name);
		genderGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
		maleRadio = (RadioButton) rootView.findViewById(R.id.radio0);
		femaleRadio = (RadioButton) rootView.findViewById(R.id.radio1);
		submitButton = (Button) rootView.findViewById(R.id.guide_info_btn_submit);
		idCardPlaceholder = (ImageView) rootView.findViewById(R.id.identity_iv_placeholder);
		idCardPreview = (RoundedImageView) rootView.findViewById(R.id.identity_iv_preview);
		clearCodeButton = (ImageView) rootView.findViewById(R.id.cancel_button);
		clearIdCardButton = (ImageView) rootView.findViewById(R.id.cancel_button2);
		clearNameButton = (ImageView) rootView.findViewById(R.id.cancel_button3);
		idCardHint = (TextView) rootView.findViewById(R.id.identity_hind);
		idCardLayout = (RelativeLayout) rootView.findViewById(R.id.identity_layout);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
		loadingText = (TextView) rootView.findViewById(R.id.loading_text);
		invitationCodeEdit = (EditText) rootView.findViewById(R.id.invite_code_et);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logError("onCreate");
	}

	@Override
	public void setupViews() {
		nameEdit.addTextChangedListener(new ClearButtonWatcher(clearNameButton));
		idCardEdit.addTextChangedListener(new ClearButtonWatcher(clearIdCardButton));
		invitationCodeEdit.addTextChangedListener(new ClearButtonWatcher(clearCodeButton));
		clearNameButton.setOnClickListener(new ClearNameListener(this));
		clearIdCardButton.setOnClickListener(new ClearIdCodeListener(this));
		clearCodeButton.setOnClickListener(new ClearExtraListener(this));
		// Falls back to an empty string when no phone number has been saved.
		phoneText.setText(PrefUtil.getString("phonenum", ""));
		LogUtil.logError("onactivitycreate");
		submitButton.setOnClickListener(new SubmitListener(this));
		headIconView.setOnClickListener(new HeadIconClickListener(this));
		genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));
		idCardLayout.setOnClickListener(new IdCardPickListener(this));
		idCardPreview.setOnClickListener(new IdCardSourceListener(this));
	}

	/**
	 * Builds {"guide":{name, gender, identityCard, headIcon, identityCardPic, id}, "token",
	 * "invitationCode"} and posts it to GUIDE_BASE. With org.json, putting a null value removes
	 * the key, so any field that is still null is left out of the request.
	 */
	void submitInfo() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("加载中...");

		JSONObject data = new JSONObject();
		JSONObject guide = new JSONObject();
		try {
			// guide is attached before it is filled; this works because data keeps a reference to
			// the same object, so the later puts show up in the output.
			data.put("guide", guide);
			guide.put("name", name);
			guide.put("gender", gender);
			guide.put("identityCard", identityCard);
			guide.put("headIcon", headIconUrl);
			guide.put("identityCardPic", identityCardPic);
			guide.put("id", PrefUtil.getString("id", ""));
			data.put("token", PrefUtil.getString("token", ""));
			// Trimmed, so an invitation code made only of spaces is sent as "".
			data.put("invitationCode", invitationCodeEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logError(data.toString() + "information @@@@@@@@@@@@@");
		Map<String, String> params = RequestParams.buildParams(data.toString());
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_BASE,
				new SubmitResponseListener(this), new SubmitErrorListener(this), params);
	}

	/**
	 * 展示添加照片的弹窗
	 */
	void showPickDialog() {
		// show() runs before the window content is set, so the inflated layout replaces the
		// default alert layout rather than being overwritten by it.
		final android.app.AlertDialog dialog =
				new android.app.AlertDialog.Builder(getActivity()).create();
		dialog.show();
		// 加载弹窗布局
		View view = View.inflate(ContextUtil.getAppContext(),
				R.layout.item_dialog_addphoto, null);
		// A transparent window background leaves only the inflated layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		dialog.getWindow().setContentView(view);
		Button updateNow = (Button) view.findViewById(R.id.upadatenow_button);
		// 设置确认按钮点击事件
		updateNow.setOnClickListener(new PickDialogButtonListener(this, dialog));
		dialog.show();
	}

	/**
	 * 显示图片来源选择框
	 */
	void showImageSourceMenu() {
		// The item order fixes the indices ImageSourceItemListener switches on: 0 is the camera, 1
		// is the album. The cancel button has no listener, so it only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] {"拍照", "相册"}, new ImageSourceItemListener(this));
		builder.create().show();

	}

	/**
	 * 上传图片
	 */
	private void uploadImage(Bitmap uploadImage) {
		// Compresses to JPEG at quality 70 and encodes with Base64.DEFAULT, which inserts line
		// breaks. The string is sent with the token to UPLOAD_PIC, and ImageUploadCallback or
		// UploadErrorCallback handles the reply.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("图片上传中,请稍后...");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		uploadImage.compress(Bitmap.CompressFormat.JPEG, 70, out);
		byte[] compressData = out.toByteArray();
		String encodeToString = Base64.encodeToString(compressData, Base64.DEFAULT);
		LogUtil.logError(compressData.length + " 长度");
		JSONObject data = new JSONObject();
		try {
			data.put("fileData", encodeToString)
					.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> buildParams = RequestParams.buildParams(data.toString());
		LogUtil.logError(buildParams.size() + "    map大小");
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.UPLOAD_PIC,
				new ImageUploadCallback(this), new UploadErrorCallback(this),
				buildParams);
	}

	/**
	 * Hides the hint and placeholder and shows the chosen bitmap in their place.
	 */
	private void showIdCardPreview(Bitmap uploadImage) {
		idCardHint.setVisibility(View.GONE);
		idCardPlaceholder.setVisibility(View.GONE);
		idCardPreview.setVisibility(View.VISIBLE);
		idCardPreview.setImageBitmap(uploadImage);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, a cancelled pick for example, is ignored.
		if (resultCode == Activity.RESULT_OK) {
			String path = null;
			switch (requestCode) {
			// 如果是直接从相册获取
			case 102:
				if (data != null) {
					Uri uri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA};
					Cursor cursor =
							getActivity().managedQuery(uri, proj, null, null, null);
					if (cursor == null || !cursor.moveToFirst()) {
						break;
					}
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					path = cursor.getString(column_index);
					if (path == null) {
						break;
					}
					Intent intent = new Intent(getActivity(),
							ClipImageActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, 103);
					LogUtil.logError("Data..." + uri);
				}
				break;
			// 如果是调用相机拍照时
			case 101:
				LogUtil.logError("File...");
				// Reads the fixed file temp.jpg in the external storage root, so the camera must
				// have written the photo there.
				path = Environment.getExternalStorageDirectory() + "/temp.jpg";
				Intent intent = new Intent(getActivity(),
						ClipImageActivity.class);
				intent.putExtra("path", path);
				// Request code 103 brings the crop result back into this method.
				startActivityForResult(intent, 103);
				break;
			// 取得裁剪后的图片
			case 103:
				// The cropped file's path comes back in the "path" extra; the file is decoded here
				// and deleted below.
				String picPath = data.getStringExtra("path");
				Bitmap bitmap = BitmapFactory.decodeFile(picPath);
				LogUtil.logError("bitmap size =" + bitmap.getWidth() + "--" + bitmap.getHeight());
				// The upload starts before the bitmap is shown; headIconMode chooses whether it
				// goes to the head icon or the ID card preview.
				uploadImage(bitmap);
				if (headIconMode) {
					headIconView.setImageBitmap(bitmap);
				} else {
					showIdCardPreview(bitmap);
				}
				// The log records the result of delete(), which is true when the cropped file was
				// removed.
				LogUtil.logError("bitmap size"
						+ new File(picPath).delete());
				break;
			default:
				break;
			}
		}
	}
}
