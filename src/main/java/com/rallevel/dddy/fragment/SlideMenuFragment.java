/*
 * Side-menu drawer content shared by the guide and tourist home screens, with the role taken from
 * the identify argument. createContentView finds the host's DrawerLayout, builds the menu rows
 * from a string array, and wires listeners that live in separate classes. Those listeners reach
 * back into package-private fields such as drawerLayout, menuItems, identity and the tag arrays.
 * onResume refreshes the masked phone number and avatar from preferences each time. Logout runs
 * showConfirmDialog, then CityResetListener, which calls cancelOrder or endWork before clearing
 * preferences.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.LoginActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.bean.SlideMenuBean;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侧滑菜单项
 *
 */
public class SlideMenuFragment extends BaseTabFragment {

    /**
     * Belongs to the host activity, not to this layout; the listeners close it before acting.
     */
    DrawerLayout drawerLayout;

    /**
     * Rows shown by MenuAdapter; MenuItemClickListener treats the last one as logout.
     */
    List<SlideMenuBean> menuItems = new ArrayList<>();

    /**
     * Icon resource for each row, read in step with the name array in initViews.
     */
    private final int[] menuIcons = {};

    String identity; //游客或者导游的身份

    RoundedImageView avatarView;

    TextView phoneView;

    /**
     * Tag sent to PersonalCenterActivity for a guide's row at the same position.
     */
    final String[] guideTags = new String[]{"", "", "",
            ""};

    /**
     * Tag sent to PersonalCenterActivity for a tourist's row at the same position.
     */
    final String[] touristTags = new String[]{"", "", "", ""};

    @Override
    public void setupViews() {

    }

    /**
     * 抽屉中的LISTVIEW 绘制每一项内容
     */
    @Override
    public View createContentView() {
        // Must be read before initViews, which branches on it.
        identity = getArguments().getString("identify");
        rootView = ContextUtil.inflateView(R.layout.fragment_menu);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Guides host the menu in HomeActivity and everyone else in TouristHomeActivity; the cast
        // throws ClassCastException if the host is the other one.
        if (identity.equals("guide")) {
            drawerLayout = (DrawerLayout) ((HomeActivity) getActivity()).findViewById(R.id.drawer_layout);
        } else {
            drawerLayout = (DrawerLayout) ((TouristHomeActivity) getActivity()).findViewById(R.id.main_drawer);
        }

        avatarView = (RoundedImageView) rootView.findViewById(R.id.menu_avatar);
        phoneView = (TextView) rootView.findViewById(R.id.menu_phone);
        TextView loginText = (TextView) rootView.findViewById(R.id.tv_login);
        loginText.setOnClickListener(new LoginTextClickListener(this, loginText));
        String[] menuNames = ContextUtil.getStringArray2(R.array.menu_name_arrays);
        // Cleared so that a recreated view does not add a second copy of the rows.
        menuItems.clear();
        for (int i = 0, size = menuNames.length; i < size; i++) {
            SlideMenuBean item = new SlideMenuBean();
            item.setName(menuNames[i]);
            item.setIconId(menuIcons[i]);
            menuItems.add(item);
        }
        ListView listView = (ListView) rootView.findViewById(R.id.lv_list);
        listView.setAdapter(new MenuAdapter(this, ContextUtil.getAppContext(), menuItems, R.layout.item_menu));
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        RelativeLayout personalCenter = (RelativeLayout) rootView.findViewById(R.id.rl_center);
        personalCenter.setOnClickListener(new PersonalCenterClickListener(this));
    }

    /**
     * Launches LoginActivity with identify set to guide and isAnimal set to true, whichever role
     * is active.
     */
    final void goLogin() {
        Intent intent = new Intent(ContextUtil.getAppContext(), LoginActivity.class);
        intent.putExtra("isAnimal", true);
        intent.putExtra("identify", "guide");
        startActivity(intent);
    }

    /**
     * The custom layout is set on the window after show(), because AlertDialog installs its own
     * content when first shown and would replace a view set earlier. The transparent background
     * lets the layout's own shape show through.
     */
    final void showConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        View view = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_logout, null);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        Button resetButton = (Button) view.findViewById(R.id.logout_btn);
        cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
        resetButton.setOnClickListener(new CityResetListener(this, dialog));
    }


    /**
     * 取消订单
     */
    void cancelOrder(String poid) {
        // The dialog stays up until CancelOrderListener or DialogDismissListener2 closes it, so
        // both outcomes must dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在为您取消订单...");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the order id and the stored token, both read now, before
            // CityResetListener clears preferences.
            jsonObject.put("poid", poid).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PREVIEW_ORDER_CANCEL,
                new CancelOrderListener(this, progressDialog), new DialogDismissListener2(this, progressDialog), params);
    }

    /**
     * Posts the stored token to AppUrls.GUIDE_WORK_END. LogResponseListener gets the reply and
     * NoopErrorListener drops failures. CityResetListener clears preferences right after calling
     * this, so only values read here synchronously reach the request.
     */
    final void endWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", ""))
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_WORK_END,
                new LogResponseListener(this), new NoopErrorListener(this), params);
    }

    /**
     * Runs on every resume, so the header reflects the latest phone number and avatar after a
     * login elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        String mobile = PrefUtil.getString("phonenum", "");
        if (!TextUtils.isEmpty(mobile)) {
            // Keeps the first 3 characters and everything from index 7; for example, 12345678901
            // becomes 123****8901. Needs at least 7 characters.
            String head = mobile.substring(0, 3);
            String foot = mobile.substring(7);
            String result = head + "****" + foot;
            phoneView.setText(result);
        } else {
            phoneView.setText("");
        }
        String imageUrl = PrefUtil.getString("headIcon", "");
        String roleString = PrefUtil.getString("identify", "");
        // Every branch uses the default avatar as both the placeholder and the error image.
        if (roleString.equals("guide")) {
            RequestHelper.loadImage(ContextUtil.getAppContext(), imageUrl + "", avatarView, R.drawable.ic_test_avatar2, R.drawable.ic_test_avatar2);
        } else {
            if (imageUrl.contains("http")) {
                RequestHelper.loadImage(ContextUtil.getAppContext(), imageUrl, avatarView, R.drawable.ic_test_avatar2, R.drawable.ic_test_avatar2);
            } else {
                RequestHelper.loadImage(ContextUtil.getAppContext(), imageUrl + "", avatarView, R.drawable.ic_test_avatar2, R.drawable.ic_test_avatar2);
            }
        }
    }
}
