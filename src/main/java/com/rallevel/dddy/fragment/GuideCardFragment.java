/*
 * Fragment where a guide enters a three-part guide card number and submits it for verification.
 * createContentView inflates the layout and binds the views, then setupViews attaches text
 * watchers to the three fields. A submit click joins the parts with hyphens and checks them with
 * AmountValidator. A valid card is stored in preferences and posted together with the stored
 * token. Responses go to InputResponseListener and failures to OrderListErrorListener2.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导游卡界面
 */
public class GuideCardFragment extends BaseTabFragment implements View.OnClickListener {

    EditText cardPartOne;
    EditText cardPartTwo;
    EditText cardPartThree;
    Button submitButton;
    TextView tipText;
    /**
     * Overlay that submitGuideCard shows as a request starts; nothing in this class hides it
     * again.
     */
    RelativeLayout progressLayout;
    /**
     * Last card string built by onClick; submitGuideCard reads it, so it must be set before a
     * submit.
     */
    private String guideCard;


    /**
     * Needs the fields bound by createContentView first, otherwise addTextChangedListener would
     * run on null views.
     */
    @Override
    public void setupViews() {
        cardPartOne.addTextChangedListener(new CardPartOneWatcher(this));
        cardPartTwo.addTextChangedListener(new CardPartTwoWatcher(this));
        cardPartThree.addTextChangedListener(new FormTextWatcher(this));
    }

    /**
     * Builds a JSON body with a nested "guide" object, holding the card and one more stored
     * preference, plus a top-level "token", then posts it to the guide verification URL.
     */
    private void submitGuideCard() {
        progressLayout.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        JSONObject child = new JSONObject();
        try {
            // The child object is attached before it is filled, and JSONObject keeps the
            // reference, so the later puts still appear in the serialized output.
            json.put("guide", child);
            child.put("guideCard", guideCard);
            child.put("", PrefUtil.getString("", ""));
            json.put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = json.toString();
        // 日志中不输出 token
        LogUtil.logError(child.toString() + "advance");
        // RequestParams turns the JSON text into the parameter map that the POST sends.
        Map<String, String> params = RequestParams.buildParams(jsonString);
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_VERIFY, new InputResponseListener(this), new OrderListErrorListener2(this), params);
    }


    /**
     * Inflates with the application context and binds the views straight away, so all fields exist
     * once this returns.
     */
    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_guide_card, null);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        cardPartOne = (EditText) rootView.findViewById(R.id.part_one_edit);
        cardPartTwo = (EditText) rootView.findViewById(R.id.part_two_edit);
        cardPartThree = (EditText) rootView.findViewById(R.id.part_three_edit);
        submitButton = (Button) rootView.findViewById(R.id.submit_button);
        // The fragment itself handles the button click and dispatches on the view id in onClick.
        submitButton.setOnClickListener(this);
        tipText = (TextView) rootView.findViewById(R.id.tip_info);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.network_progress_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                KeyboardUtil.hideKeyboard(cardPartThree);//隐藏键盘。
                // Example: the parts "D", "1234" and "5678" give "D-1234-5678". Each part is
                // trimmed, so empty fields still yield the hyphens, as in "--".
                guideCard = cardPartOne.getText().toString().trim() + "-" + cardPartTwo.getText().toString().trim() + "-" + cardPartThree.getText().toString().trim();
                // On an invalid card the tip turns red, the button is disabled and no request is
                // sent; nothing in this method enables the button again.
                if (!AmountValidator.isValidGuideCard(guideCard)) {
                    tipText.setText(ContextUtil.getString2(R.string.inupt_guide_card_name_invalidate));
                    tipText.setTextColor(ContextUtil.getColor2(R.color.red));
                    submitButton.setEnabled(false);
                    break;
                } else {
                    // The card is saved before the request, so it stays stored even if
                    // verification then fails.
                    PrefUtil.putString2("guideCard", guideCard);
                    tipText.setText(ContextUtil.getString2(R.string.inupt_guide_card_name_validate));
                    tipText.setTextColor(ContextUtil.getColor2(R.color.green));
                    submitButton.setEnabled(true);
                    submitGuideCard();
                    LogUtil.logError("");
                }
                break;
            default:
        }
    }
}
