/*
 * Screen where a tourist rates a guide and writes a comment for one order. onCreate reads the
 * order fields from the fragment arguments, and createContentView inflates and fills the layout.
 * setupViews then fetches the order detail only when flag is 1, to get the guide's phone and id.
 * Tapping the submit button requires a non-zero rating and posts a JSON body to the grade
 * endpoint. AppraiseListener or AppraiseErrorListener handles the reply and reads progressDialog
 * and flag from this fragment.
 */
package com.rallevel.dddy.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.TouristGetOrderList;
import com.rallevel.dddy.bean.TouristGetOrderList.OrderDetailVO;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	提交评价
 */
public class AppraiseFragment extends BaseTabFragment implements View.OnClickListener {
	
	private String guide;
	private String orderId;
	private String imageUrl;
	private int type;
	private String road;
	private double cost;
	/**
	 * Package-visible because AppraiseListener reads it after a submit. Values 0 and 1 choose
	 * where the scenery name and guide id come from, and how the screen closes.
	 */
	int flag;
	
	private TextView guideLetter;
	private ImageView sceneryImage;
	private TextView sceneryNameView;
	private TextView roadView;
	private TextView costView;
	private RatingBar ratingBar;
	
	private EditText commentEdit;
	
	private TextView phoneButton;
	
	/**
	 * Created on first submit and dismissed by both submit listeners.
	 */
	ProgressDialog progressDialog;
	
	private String mobile;
	/**
	 * Set only from the detail response, so it stays 0 until loadOrderDetail succeeds; it is sent
	 * as the guide id when flag is 1.
	 */
	private long guideId;
	
	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_appraise, null);
		// setupHeader and initViews must run before bindData, which writes to the view fields they
		// look up.
		setupHeader();
		initViews();
		bindData();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments must be non-null. Missing keys give null strings and 0 for the numbers.
		guide = bundle.getString("guide");
		imageUrl = bundle.getString("");
		orderId = bundle.getString("");
		type = bundle.getInt("type");
		road = bundle.getString("road");
		cost = bundle.getDouble("cost");
		flag = bundle.getInt("flag");
		// Starts from the arguments; handleOrderDetail may replace it when flag is 1.
		mobile = bundle.getString("tel");
	}
	
	private void initViews() {
		guideLetter = (TextView) rootView.findViewById(R.id.guide_letter);
		phoneButton = (TextView) rootView.findViewById(R.id.guide_phone);
		sceneryNameView = (TextView) rootView.findViewById(R.id.scenery_name);
		costView = (TextView) rootView.findViewById(R.id.cost);
		roadView = (TextView) rootView.findViewById(R.id.road);
		sceneryImage = (ImageView) rootView.findViewById(R.id.scenery_image);
		ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
		commentEdit = (EditText) rootView.findViewById(R.id.comment_edit);
		
		Button button = (Button) rootView.findViewById(R.id.appraise_button);
		button.setOnClickListener(this);
	}
	
	/**
	 * 绑定数据
	 */
	private void bindData() {
		LogUtil.logError("guide = " + guide);
		// Only the first character of guide is shown, so guide must be non-null and non-empty or
		// substring throws.
		guideLetter.setText(guide.substring(0, 1) + "");
		
		phoneButton.setOnClickListener(this);
		
		//景区图片
		RequestHelper.loadImage(ContextUtil.getAppContext(), "" + imageUrl, sceneryImage, R.mipmap.ic_default_scenery_bg, R.mipmap.ic_default_scenery_bg);
		
		String sceneryName = "";
		// flag 0 reads one stored scenery name; any other flag value reads the second stored name.
		if(flag == 0){
			sceneryName = PrefUtil.getString("sceneryname", "");
		} else {
			sceneryName = PrefUtil.getString("sceneryname1", "");
		}
		
		//类型
		if(type == 0){
			sceneryNameView.setText(sceneryName + "");
		} else if(type == 1){
			sceneryNameView.setText(sceneryName + "");
		}
		
		//路程  费用
		roadView.setText(road.split("/")[0]);
		costView.setText("" + NumberFormats.formatTwoDecimals(cost));
		
		// The listener's body is empty; submit reads the rating straight from the bar.
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}
	
	@Override
	public void setupViews() {
		//加载当前订单详情
		if(flag == 1){
			loadOrderDetail();
		}
	}
	
	private void setupHeader() {
		ImageView backView = (ImageView) rootView.findViewById(R.id.header_back);
		backView.setVisibility(View.GONE);
		TextView titleView = (TextView) rootView.findViewById(R.id.header_title);
		titleView.setText(ContextUtil.getString2(R.string.title_fragment_appraise));
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_phone:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("" + mobile);
			intent.setData(data);
			getActivity().startActivity(intent);
			break;
		case R.id.appraise_button:
			// A zero rating stops the submit before any dialog or request is made.
			if(ratingBar.getRating() <= 0){
				ToastUtil.showToast(getActivity(), "");
				return;
			}
			submitAppraise();
			break;
		default:
			break;
		}
	}
	
	/***
	 * 加载当前订单详情
	 */
	private void loadOrderDetail(){
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("", orderId)
			.put("token", PrefUtil.getString("token", ""))
			.put("type", type);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_ORDER_DETAIL, new OrderDetailListener2(this), new OrderDetailErrorListener3(this), map);
	}
	
	/**
	 * Called by OrderDetailListener2. Only the guide phone and id are copied. An empty body or a
	 * false ret shows the failure toast. A null parse result, null data or null detail leaves both
	 * fields unchanged with no toast.
	 */
	void handleOrderDetail(String response){
		if(!TextUtils.isEmpty(response)){
			TouristGetOrderList orderDetailVO = JsonUtil.fromJson(response, TouristGetOrderList.class);
			if(orderDetailVO != null){
				if(orderDetailVO.ret){
					if(orderDetailVO.data != null){
						OrderDetailVO orderDetail = orderDetailVO.data.OrderDetailVO;
						if(orderDetail != null){
							mobile = orderDetail.gmobile;
							guideId = orderDetail.gid;
						}
					}
				} else {
					ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_fail));
				}
			}
		} else {
			ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_fail));
		}
	}
	/***
	 * 提交评价
	 */
	private void submitAppraise(){
		// The dialog is reused across taps so repeated submits show a single dialog.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage("正在为您提交评价...");
		progressDialog.show();
    	JSONObject jsonObject = new JSONObject();
    	JSONObject json = new JSONObject();
    	try {
    		// guideGrade is added before it is filled. JSONObject keeps the reference, so the
    		// later puts into json still appear in the serialized body.
    		jsonObject.put("guideGrade", json);
    		json.put("", PrefUtil.getString("", ""));
    		json.put("star", ratingBar.getRating());
    		json.put("appraise", commentEdit.getText().toString().trim());
    		
    		json.put("orderId", orderId);
    		
    		json.put("ttitle", PrefUtil.getString("title", ""));

			// flag 0 takes the guide id from a stored preference; flag 1 takes guideId from the
			// detail response.
			if (flag == 0) {
				json.put("", PrefUtil.getString("", ""));
			} else {
				json.put("", guideId);
			}
			
			jsonObject.put("type", type);
			
			jsonObject.put("token", PrefUtil.getString("token", ""));
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_ADD_GRADE, new AppraiseListener(this), new AppraiseErrorListener(this), map);
	}
	
	/**
	 * Clearing the stars means the next submit is blocked until the user rates again.
	 */
	public void onReset() {
		ratingBar.setRating(0);
	}
	
}
