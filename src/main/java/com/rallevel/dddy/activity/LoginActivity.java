/*
 * Phone-number login screen: the user enters a number, requests an SMS code, then submits the
 * number and code to the login endpoint. initViews finds the views and registers an SMS observer,
 * and bindListeners then attaches listener objects built with this activity. requestIdentifyCode
 * and login read the package-private fields mobile, identifyCode, clientId and appId, which those
 * listener objects can reach. startCountdown ticks once per second, and onDestroy cancels the
 * timer and unregisters the observer.
 */
package com.rallevel.dddy.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.rallevel.dddy.R;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends  AppCompatActivity {


    EditText mobileEdit;

    ImageView clearMobileImage;
    EditText codeEdit;

    ImageView clearCodeImage;
    Button loginButton;

    Timer countdownTimer;  // 计时器
    TimerTask countdownTask;
    Button registerButton;

    RelativeLayout progressLayout;

    TextView countdownText;
    RelativeLayout bottomLayout;
    RadioGroup userTypeGroup;
    TextView titleText;

    String mobile;
    String identifyCode;

    boolean animal;
    String identify;

    private SmsContentObserver smsObserver;
    /**
     * Observed with notifyForDescendants true, so changes under any SMS sub-path also notify the
     * observer.
     */
    private Uri smsUri = Uri.parse("content://sms/");
    /**
     * Shared between the SMS observer and the countdown, as their route back to this activity.
     */
    Handler handler = new LoginCountdownHandler(this);

    String clientId;
    String appId;

    ImageView logoImage ;

    private ImageView backImage;

    /**
     * Countdown start value in seconds; onDestroy resets it to 120.
     */
    int countdownSeconds = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // isAnimal defaults to true, and identify is null when the extra is absent.
        animal = getIntent().getBooleanExtra("isAnimal", true);
        identify = getIntent().getStringExtra("identify");

        // initViews must run first, because bindListeners attaches to the views it finds.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backImage.setOnClickListener(new CloseLoginClickListener(this));

        clearMobileImage.setOnClickListener(new ClearPhoneClickListener(this));

        clearCodeImage.setOnClickListener(new ClearCodeClickListener(this));

        mobileEdit.addTextChangedListener(new PhoneTextWatcher(this));

        codeEdit.addTextChangedListener(new CodeTextWatcher(this));

        //mobile
        loginButton.setOnClickListener(new SendCodeClickListener(this));

        registerButton.setOnClickListener(new LoginClickListener(this));

        LogUtil.logError("init data");
        userTypeGroup.setOnCheckedChangeListener(new IdentityCheckedListener(this));
    }

    /**
     * Over 250 ms with linear timing, the view shrinks to 75% and moves up by 63% of its current
     * Y. For example, a view at y=400 rises 252 px.
     */
    public void animalRun(View view) {
        float oldy = view.getY();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.75f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.75f);
        ObjectAnimator animatorMy = ObjectAnimator.ofFloat(view, "translationY", 0f, -oldy * 0.63f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(animatorX, animatorY, animatorMy);
        animatorSet.start();

        animatorSet.addListener(new LoginAnimatorListener(this));
    }

    private void initViews() {
        //aly verifyCode
        smsObserver = new SmsContentObserver(this, handler);
        // The observer is registered on the application context's resolver, so it outlives this
        // activity unless onDestroy unregisters it, which it does.
        ContextUtil.getAppContext().getContentResolver().registerContentObserver(smsUri, true, smsObserver);


        backImage = (ImageView) findViewById(R.id.back_imageview);
        TextView pageTitleText = (TextView) findViewById(R.id.titleTextView);
        pageTitleText.setText(ContextUtil.getString2(R.string.title_login_page));
        TouchAlphaUtil.attachTouchAlpha(backImage);

        mobileEdit = (EditText) findViewById(R.id.phone_edit);

        codeEdit = (EditText) findViewById(R.id.code_edit);

        loginButton = (Button) findViewById(R.id.login_button);

        loginButton.setTextColor(ContextUtil.getColor2(android.R.color.white));


        registerButton = (Button) findViewById(R.id.new_button);
        registerButton.setTextColor(ContextUtil.getColor2(android.R.color.white));

        clearMobileImage = (ImageView) findViewById(R.id.clear_phone);

        clearCodeImage = (ImageView) findViewById(R.id.clear_code);

        logoImage = (ImageView) findViewById(R.id.logo_image);

        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

        countdownText = (TextView) findViewById(R.id.countdown_text);

        titleText = (TextView) findViewById(R.id.title_text);
        userTypeGroup = (RadioGroup) findViewById(R.id.user_type_group);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logError("ondestroy....--------------- destroy -- ");
        // Purges and then cancels the timer, and also cancels the task, so no tick runs after
        // destruction.
        if(countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
        }
        if(countdownTask != null) {
            countdownTask.cancel();
        }
        countdownSeconds = 120;

        if (smsObserver != null) {
            ContextUtil.getAppContext().getContentResolver()
                    .unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logError("onStop LoginFragment");

    }

    /**
     * Appends mobile to the request path as it is; a null mobile would put the text "null" into
     * the path. The response goes to LoginSmsResponseListener and failures to LoginErrorListener.
     */
    final void requestIdentifyCode() {
        LogUtil.logError(mobile + ":::::::::::::::::::;;;" );
        String url = "http://www.sample-app.example/search/user/getCode/" + mobile;

        LogUtil.logError(url + "............url...........");
        RequestHelper.sendRequest(ContextUtil.getAppContext(), 0, url,
                new LoginSmsResponseListener(this), new LoginErrorListener(this));
    }

    /**
     * The first tick runs at once (delay 0) and then every 1000 ms. Each call creates a new Timer
     * and overwrites both fields, so onDestroy cancels only the latest pair.
     */
    protected void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new LoginCountdownTask(this);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }


    /**
     * Shows the progress overlay and then posts the login JSON. org.json drops a key whose value
     * is null, so a null clientId or appId omits deviceId or appId from the body; deviceToken is
     * always sent empty.
     */
    final void login() {
        progressLayout.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        LogUtil.logError(" +++clientid" + clientId );
        try {
            object.put("mobile", mobile)
                    .put("identifyCode", identifyCode)
                    .put("deviceType", "Android")
                    .put("deviceId", clientId)
                    .put("deviceToken", "")
                    .put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> param = RequestParams.buildParams(object.toString());
        String url = AppUrls.LOGIN;
        RequestHelper.postRequest(ContextUtil.getAppContext(), url, new LoginResponseListener(this),
                new LoginErrorResponseListener(this), param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }
}
