/*
 * Shows a waiting screen for an order a guide has grabbed, built from the fragment arguments and
 * the order JSON they carry. onCreate copies the arguments into fields; createContentView parses
 * the JSON, finds the views and fills them; setupViews then attaches click handlers to views found
 * there. The header's right text opens a confirmation dialog whose listeners can start
 * cancelOrder, after which CancelSuccessListener and CancelErrorListener close the shared
 * progressDialog. The order button hands the stored details to the OrderSelectListener.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.GrabbedOrderInfoBean;
import com.rallevel.dddy.bean.GrabbedOrderInfoBean.GrabbedMessage;
import com.rallevel.dddy.bean.TouristCouponBean.CouponList;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单排队界面
 */
public class WaitingOrderFragment extends BaseTabFragment implements View.OnClickListener {
    private ImageView headImage;
    private TextView avatarText;
    private TextView orderCountText;
    private TextView gradeText;
    private TextView roadText;
    private TextView cancelButton;
    private TextView costText;
    private TextView saveValueText;
    private TextView saveLabel;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView statusText;
    private TextView cancelOrderText;
    private RelativeLayout groupWaitLayout;
    private TextView groupWaitText;
    /**
     * Raw order JSON from the "order" argument; parseOrderInfo reads the guide details and order
     * ids from it.
     */
    private String orderJson;
    private String headIcon;
    private String guideName;
    private int orderCount;
    private float grade;
    private String road;
    private String startPlace;
    /**
     * 0 means a guide booking; any other value takes the group branch in fillData.
     */
    private int mode;
    private OrderSelectListener orderListener;
    private String orderId;
    private String sceneryUrl;
    private int orderType;
    private double cost;
    private double saveValue;
    private CouponList coupon;
    private long guideId;//导游id
    private String appointmentTime;
    /**
     * 0 means no appointment time was entered, and fillData then shows a time 30 minutes ahead
     * instead of appointmentTime.
     */
    private int isAppointment;
    /**
     * Package-visible so the cancel listeners can dismiss it; each cancelOrder call creates a new
     * one, and it is null before the first call.
     */
    ProgressDialog progressDialog;

    @Override
    public void setupViews() {
        // Both views are found during createContentView (cancelOrderText in fillData), so this
        // must run after it.
        cancelOrderText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        rootView= View.inflate(ContextUtil.getAppContext(), R.layout.fragment_waiting_order,null);
        // parseOrderInfo must come before fillData, which reads the guide fields it sets;
        // findViews must also precede fillData.
        parseOrderInfo();
        findViews();
        fillData();
        return rootView;
    }

    private void fillData() {
        ImageView backIcon = (ImageView) rootView.findViewById(R.id.header_left_image);
        TextView title = (TextView) rootView.findViewById(R.id.header_center_text);
        backIcon.setVisibility(View.GONE);
        title.setText(ContextUtil.getString2(R.string.title_waiting_response));
        cancelOrderText = (TextView) rootView.findViewById(R.id.header_right_text);
        cancelOrderText.setVisibility(View.VISIBLE);
        cancelOrderText.setText("");
        TouchAlphaUtil.attachTouchAlpha(cancelOrderText);

        RequestHelper.loadImage(ContextUtil.getAppContext(), ""+headIcon,headImage,R.drawable.icon_user_48,R.drawable.icon_user_48);
        // Shows the guide's first character; guideName must be non-empty, which holds only when
        // the order JSON contained a message.
        avatarText.setText(guideName.substring(0,1)+"");
        avatarText.setOnClickListener(this);
        orderCountText.setText(""+orderCount+"");
        gradeText.setText(NumberFormats.formatOneDecimal(grade));
        roadText.setText(road);

        // Colors the text from index 3 to the end golden and shrinks the last two characters to
        // 10dp. For a 6-character string such as "123.45", the color covers ".45" and the smaller
        // size covers "45". The string needs at least 3 characters.
        String costString =""+ NumberFormats.formatTwoDecimals(cost);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(costString);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.order_golden)),
                3,costString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(10)),
                costString.length()-2,costString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        costText.setText(stringBuilder);
        TouchAlphaUtil.attachTouchAlpha(cancelButton);

        // Booking mode. Without an appointment, 1800000 ms (30 minutes) is added to now, with the
        // date going to endTimeText and the clock time to startTimeText. With an appointment, only
        // startTimeText changes, to appointmentTime.
        if(mode == 0){//预约导游
            if(isAppointment == 0){//无填写预约时间
                // 30 minutes from now
                endTimeText.setText(DateUtils.formatDate(System.currentTimeMillis()+1800000L));
                startTimeText.setText(DateUtils.formatTime(System.currentTimeMillis()+ 1800000L));
            }else {//预约导游且有填写预约时间的话则，app上显示预约时间
                startTimeText.setText(appointmentTime);
            }
            statusText.setText(ContextUtil.getString2(R.string.start_time_label));
            groupWaitLayout.setVisibility(View.GONE);
        }else{
            // Group mode: the deadline is now plus the "groupMaxWait" preference in minutes, so 15
            // gives 15*60*1000 = 900000 ms. The preference must hold an integer string or
            // Integer.valueOf throws. The minute product uses int arithmetic, which is exact only
            // up to 35791 minutes.
            endTimeText.setText(DateUtils.formatDate(System.currentTimeMillis() + (Integer.valueOf(PrefUtil.getString("groupMaxWait",""))*60*1000)));
            startTimeText.setText(DateUtils.formatTime(System.currentTimeMillis() + (Integer.valueOf(PrefUtil.getString("groupMaxWait",""))*60*1000)));
            statusText.setText(ContextUtil.getString2(R.string.end_time_label));
            groupWaitText.setText(startPlace);
            groupWaitLayout.setVisibility(View.VISIBLE);
        }

        // The savings row appears only for a positive saveValue; zero or a negative value hides
        // both its label and its value.
        if(saveValue>0){
            saveValueText.setText(""+NumberFormats.formatTwoDecimals(saveValue));
            saveValueText.setVisibility(View.VISIBLE);
            saveLabel.setVisibility(View.VISIBLE);
        }else{
            saveValueText.setVisibility(View.GONE);
            saveLabel.setVisibility(View.GONE);
        }
    }

    private void parseOrderInfo() {
        // With empty JSON, a null bean or no message, every guide field keeps its default, which
        // leaves guideName null.
        if(!TextUtils.isEmpty(orderJson)){
            GrabbedOrderInfoBean orderInfoBean = JsonUtil.fromJson(orderJson,GrabbedOrderInfoBean.class);
            if(orderInfoBean != null){
                GrabbedMessage grabbedMessage = orderInfoBean.message;
                if(grabbedMessage != null){
                    headIcon = grabbedMessage.headIcon;
                    guideName = grabbedMessage.name;
                    orderCount = grabbedMessage.orders;
                    grade = grabbedMessage.grade;
                    orderId = grabbedMessage.oid;
                    orderType = grabbedMessage.type;
                    String guideTel = grabbedMessage.mobile;
                    guideId = grabbedMessage.gid;
                    // Copies the guide's details into preferences as well as into fields, so they
                    // outlive this fragment.
                    PrefUtil.putString2("guideName",guideName);
                    PrefUtil.putString2("guideTel",guideTel);
                    PrefUtil.putString2("",""+guideId);
                }
            }
        }
    }

    private void findViews() {
        headImage = (ImageView) rootView.findViewById(R.id.avatar_image);
        avatarText = (TextView) rootView.findViewById(R.id.avatar_text);
        orderCountText = (TextView) rootView.findViewById(R.id.order_count_text);
        gradeText = (TextView) rootView.findViewById(R.id.grade_text);
        roadText = (TextView) rootView.findViewById(R.id.road_text);
        cancelButton = (TextView) rootView.findViewById(R.id.order_button);
        saveLabel = (TextView) rootView.findViewById(R.id.save_label_text);
        saveValueText = (TextView) rootView.findViewById(R.id.save_value_text);
        costText = (TextView) rootView.findViewById(R.id.cost_text);
        startTimeText = (TextView) rootView.findViewById(R.id.start_time_text);
        endTimeText = (TextView) rootView.findViewById(R.id.end_time_text);
        statusText = (TextView) rootView.findViewById(R.id.order_status_text);
        groupWaitText = (TextView) rootView.findViewById(R.id.start_place_text);
        groupWaitLayout = (RelativeLayout) rootView.findViewById(R.id.wait_road_layout);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set; getArguments returns null otherwise, and this line then
        // throws.
        Bundle arguments = getArguments();
        orderJson = arguments.getString("order");
        road = arguments.getString("road");
        startPlace = arguments.getString("startPlace");
        mode = arguments.getInt("mode");
        cost = arguments.getDouble("cost");
        saveValue = arguments.getDouble("saveValue");
        sceneryUrl = arguments.getString("sceneryUrl");
        // The coupon comes from the "voucherSendId" key and must be a CouponList or the cast
        // fails; onClick passes it on unchanged.
        coupon = (CouponList) arguments.getSerializable("voucherSendId");
        appointmentTime = arguments.getString("");//预约时间
        isAppointment = arguments.getInt("isAppointment");
        LogUtil.logError("road ==" + road+"   mode == "+mode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.avatar_text:
                // Opens the detail popup for the guideId parsed from the order JSON, anchored on
                // rootView.
                GuideDetailPopup orderDialog = new GuideDetailPopup(getActivity(),guideId);
                orderDialog.showPopup(rootView);
                break;
            case R.id.order_button:
                if(orderListener != null){
                    // groupMark is always 0 from this screen.
                    orderListener.onOrderSelected(sceneryUrl,mode,road,cost,orderId,coupon,0,isAppointment,appointmentTime);
                }
                break;
            case R.id.header_right_text:
                showCancelDialog();
                break;

        }
    }
    //取消订单
    final void cancelOrder(){
        // A new progress dialog replaces any earlier one; CancelSuccessListener or
        // CancelErrorListener closes it when the request ends.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在为你取消订单...");
        progressDialog.show();

        JSONObject object = new JSONObject();
        try {
            // The body carries orderId, the saved token and orderType. A JSONException is only
            // printed, and the request is still sent with whatever was added.
            object.put("",orderId)
                    .put("token", PrefUtil.getString("token",""))
                    .put("type", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(object.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_CANCEL,new CancelSuccessListener(this), new CancelErrorListener(this), params);
    }

    public void setOrderListener(OrderSelectListener listener) {
        this.orderListener = listener;
    }

    //取消订单提示框

    private void showCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced, because AlertDialog builds
        // its default layout on first show and would otherwise overwrite the custom view.
        dialog.show();

        View cancelConfirmView = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_on_hold, null);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(cancelConfirmView);
        Button okButton = (Button) cancelConfirmView.findViewById(R.id.ok_button);
        Button cancelButton = (Button) cancelConfirmView.findViewById(R.id.cancel_button);
        TextView titleText = (TextView) cancelConfirmView.findViewById(R.id.content_text);
        titleText.setText("你确定取消当前订单吗？");
        // okButton only closes the dialog; cancelButton both closes it and calls cancelOrder.
        okButton.setOnClickListener(new DismissDialogListener2(this,dialog));
        cancelButton.setOnClickListener(new ConfirmCancelListener(this, dialog));
    }

}
