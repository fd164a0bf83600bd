/*
 * Single-screen hotspot tool: a four-page ViewPager holds a status page and a settings page
 * between two blank edge pages, with tab buttons above. On start it reads the Wi-Fi and hotspot
 * states and sends a message code to MainHandler, which fills in the status text. The create
 * button toggles the hotspot through WifiManager's setWifiApEnabled, reached by reflection and
 * driven by the apEnabled flag. It then posts HotspotCreatedTask or ResetHotspotTask to update the
 * page. The SSID and password are kept in SharedPreferences.
 */
package com.beltavel.createwifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavel.createwifi.pager.ViewPagerAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {
	private WifiManager wifiManager;
	private AnimationDrawable wifiAnimation;
	ViewPager viewPager;
	/**
	 * Page indices matter: 0 and 3 are blank, 1 is the status page and 2 the settings page;
	 * PageChangeListener and onClick both rely on these positions.
	 */
	ArrayList<View> pageViews;
	View mainPage, setPage, emptyPageLeft, emptyPageRight;
	LayoutInflater inflater;
	ViewPagerAdapter pagerAdapter;
	Button wifiButton, setButton, createApButton, saveButton;
	LinearLayout lineSelector;
	Animation scrollToRight, scrollToLeft;
	TextView titleText, contentText, setContentText;
	ImageView wifiStateImage, showPasswordImage;
	EditText ssidEdit, passwordEdit;
	SharedPreferences prefs;
	ConnectivityManager connectivityManager;
	/**
	 * Desired hotspot state handed to setWifiApEnabled; onClick flips it before calling
	 * startHotspot, and MainHandler sets it when a running hotspot is found at start.
	 */
	boolean apEnabled = false;

	/**
	 * Message codes that MainHandler.handleMessage switches on.
	 */
	static final int msgCreateAp = 1;
	static final int msgApAlive = 3;
	static final int msgWifiOpen = 4;
	private final String ssidPrefKey = "ssid";
	private final String passwordPrefKey = "key";

	/**
	 * Created during field initialisation on the thread that builds the activity, so its messages
	 * and posted tasks run on the main thread.
	 */
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Services come first because loadSavedConfig, called from initViews, reads prefs; views
		// come before the page listener because it is attached to viewPager.
		initServices();
		initViews();
		bindPageListener();

		// 判断wifi状态,从而改变界面文字提示
		System.out.println(wifiManager.getWifiState()+"=====");
		// Wi-Fi is checked first; the hotspot state is queried only when Wi-Fi is in neither
		// listed state.
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
				|| wifiManager.getWifiState() == 13) {
			Log.i("wifi", "检测到" + wifiManager.getWifiState() + "状态为3,表明已经启动WIFI");
			handler.sendEmptyMessage(msgWifiOpen);
		} else {

			// 如果wifi未开启,则判断热点状态是否开启(旧版与新版的热点状态值)
			System.out.println(getWifiApState(wifiManager)+"=====");
			// 1 or 11 sends msgCreateAp, 3 or 13 sends msgApAlive; any other value, including the
			// fallback 4 from getWifiApState, sends no message.
			switch (getWifiApState(wifiManager)) {
			case 1:
			case 11:
				handler.sendEmptyMessage(msgCreateAp);
				break;
			case 3:
			case 13:
				handler.sendEmptyMessage(msgApAlive);
				break;
			}
		}

	}

	private void initServices() {
		// 初始化配置
		prefs = getSharedPreferences("wifi", MODE_PRIVATE);
		// 获取wifi系统服务
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void bindPageListener() {
		// 注册翻页监听事件
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void initViews() {
		// 动画效果定义
		scrollToRight = AnimationUtils.loadAnimation(this,
				R.anim.scrollline_to_right);
		scrollToLeft = AnimationUtils.loadAnimation(this,
				R.anim.scrollline_to_left);

		// 控件
		lineSelector = (LinearLayout) findViewById(R.id.line_selector);
		titleText = (TextView) findViewById(R.id.t_title);
		wifiButton = (Button) findViewById(R.id.b_wifi);
		setButton = (Button) findViewById(R.id.b_set);
		wifiButton.setOnClickListener(this);
		setButton.setOnClickListener(this);

		// 翻页控件设置
		viewPager = (ViewPager) findViewById(R.id.viewpager_wifi_set);
		pageViews = new ArrayList<View>();
		inflater = LayoutInflater.from(this);
		mainPage = inflater.inflate(R.layout.pager_main, null);
		setPage = inflater.inflate(R.layout.pager_set, null);
		emptyPageLeft = inflater.inflate(R.layout.pager_empty, null);
		emptyPageRight = inflater.inflate(R.layout.pager_empty, null);
		pageViews.add(emptyPageLeft);
		pageViews.add(mainPage);
		pageViews.add(setPage);
		pageViews.add(emptyPageRight);
		// Must run before loadSavedConfig, which writes into the ssidEdit and passwordEdit found
		// here.
		initSettingViews();

		// 判断上次选择的热点信息是否存在
		loadSavedConfig();

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// 设置页面为第二页
		viewPager.setCurrentItem(1);
	}

	private void loadSavedConfig() {
		String ssid=prefs.getString(ssidPrefKey, "");
		String password=prefs.getString(passwordPrefKey, "");
		// The password is loaded only when a saved SSID exists; with no SSID both fields keep
		// whatever the layout gives them.
		if (!"".equals(ssid)) {
			//热点信息已存在,直接加载
			Log.i("wifi","检测到之前存储的SSID");
			ssidEdit.setText(ssid);
			passwordEdit.setText(password);
		}
	}

	// 初始化二三页面的控件
	private void initSettingViews() {
		// 获取二三页面控件
		wifiStateImage = (ImageView) mainPage.findViewById(R.id.WifiState);
		contentText = (TextView) mainPage.findViewById(R.id.t_content);
		createApButton = (Button) mainPage.findViewById(R.id.b_CreateAp);
		createApButton.setOnClickListener(this);

		ssidEdit = (EditText) setPage.findViewById(R.id.e_ssid);
		passwordEdit = (EditText) setPage.findViewById(R.id.e_password);
		showPasswordImage = (ImageView) setPage.findViewById(R.id.img_show);
		showPasswordImage.setOnClickListener(this);
		setContentText = (TextView) setPage.findViewById(R.id.tv_contentForSet);
		saveButton = (Button) setPage.findViewById(R.id.save);
		saveButton.setOnClickListener(this);

		// 扩展,密码输入框回车后自动保存
		passwordEdit.setOnEditorActionListener(new EditorActionListener(this));
	}

	// 提示打开数据流量
	final void promptMobileData() {
		// 检测移动网络开启状态
		boolean bMobileDataEnabled = MobileDataHelper.getInstance()
				.isMobileDataEnabled(connectivityManager);
		// The dialog appears only when mobile data reads as off, and isMobileDataEnabled also
		// reports off when its reflection fails.
		if (bMobileDataEnabled) {
			System.out.println("已经开启了GPRS");
		} else {

			// 创建提示框
			AlertDialog.Builder dataAlertDialog = new AlertDialog.Builder(this);
			dataAlertDialog.setTitle("提醒");
			dataAlertDialog
					.setMessage("检测到没有开启数据流量,其他设备将不能访问网络,是否选择开启\n双卡手机不支持,请手动打开移动数据");
			dataAlertDialog.setPositiveButton("确定", new ConfirmDataListener(this));
			dataAlertDialog.setNegativeButton("取消", new CancelDataListener(this));
			dataAlertDialog.create();
			dataAlertDialog.show();
		}
	}

	// 保存提示
	final void saveSettings() {
		String ssid = ssidEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		// The SSID must be non-empty; the password must be empty, for an open hotspot, or have at
		// least eight characters, so "1234567" is rejected while "" and "12345678" pass.
		if ("".equals(ssid)) {
			Toast.makeText(this, "名称不能为空", Toast.LENGTH_LONG).show();
		} else if (!"".equals(password) && password.length() < 8) {
			Toast.makeText(this, "密钥不得少于八位,或留空", Toast.LENGTH_LONG).show();
		} else {
			// 保存配置信息
			prefs.edit().putString(ssidPrefKey, ssid).commit();
			// Each key is committed in its own edit, synchronously, before the success toast.
			prefs.edit().putString(passwordPrefKey, password).commit();
			Toast.makeText(this, "保存成功√", Toast.LENGTH_LONG).show();

		} 
	}

	// 判断热点开启状态
	public int getWifiApState(WifiManager wifiManager) {
		// The method is looked up on the runtime WifiManager class; any failure, including a
		// missing method, falls through to 4.
		try {
			return (Integer) wifiManager.getClass()
					.getMethod("getWifiApState").invoke(wifiManager);
		} catch (Exception e) {
		}
		return 4;// 状态未知
	}

	// 按apEnabled的值开启或关闭热点
	public boolean startHotspot(String ssid, String preSharedKey) {
		// 热点的配置类
		WifiConfiguration apConfig = new WifiConfiguration();

		// Wi-Fi is switched off first when it is in either state checked in onCreate, on both
		// start and stop calls.
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
				|| wifiManager.getWifiState() == 13) {
			wifiManager.setWifiEnabled(false);
		}
		// WPA_PSK is set only for a non-empty key; an empty key adds no key-management bit.
		if (!"".equals(preSharedKey)) {
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		boolean result = false;
		// 通过反射调用设置热点
		try {
			// 配置网络SSID
			apConfig.SSID = ssid;
			// 配置密钥
			apConfig.preSharedKey = preSharedKey;
			Method method = wifiManager.getClass().getMethod(
					"setWifiApEnabled", WifiConfiguration.class,
					boolean.class);
			// On or off comes from apEnabled rather than a parameter, so callers set the flag
			// first; result stays false if the method is missing or throws.
			result = (Boolean) method.invoke(wifiManager, apConfig,
						apEnabled);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onClick(View viewPressed) {
		switch (viewPressed.getId()) {
		case R.id.b_wifi:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.b_set:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.b_CreateAp:
			// Applies the same checks as saveSettings but stores nothing; on failure it switches
			// to the settings page and leaves the hotspot untouched.
			String password = passwordEdit.getText().toString();
			String ssid = ssidEdit.getText().toString();
			if ("".equals(ssid)) {
				Toast.makeText(this, "名称不能为空,请设定名称", Toast.LENGTH_LONG).show();
				viewPager.setCurrentItem(2);
				break;
			}
			System.out.println(password + "====");
			if (!"".equals(password) && password.length() < 8) {
				Toast.makeText(this, "检测到密钥不符合规则,空或至少八位", Toast.LENGTH_LONG)
						.show();
				viewPager.setCurrentItem(2);
				break;
			}
				// The button, icon and animation change at once whatever startHotspot returns. The
				// success text follows after 3000 ms. A task still pending from the last press is
				// dropped first.
				handler.removeCallbacksAndMessages(null);
				// apEnabled works as the toggle: false means this press starts the hotspot, true
				// means it stops it, and the flag is flipped before startHotspot reads it.
				if (!apEnabled) {
					apEnabled = true;
					startHotspot(ssid, password);
					createApButton.setText("关闭无线热点");
					wifiStateImage.setImageResource(R.drawable.frame_wifi);
					wifiAnimation = (AnimationDrawable) wifiStateImage.getDrawable();
					wifiAnimation.start();
					handler.postDelayed(
							new HotspotCreatedTask(this, ssid),
							1000 * 3);
				} else {
					apEnabled = false;
					startHotspot(ssid, password);
					// After 1000 ms ResetHotspotTask puts the icon and texts back to their stopped
					// state.
					handler.postDelayed(new ResetHotspotTask(this),1000);
				}
			break;
		case R.id.img_show:
			// The first tap sets passwordVisible to true and applies PasswordTransformationMethod
			// with the not_show icon; the next tap applies HideReturnsTransformationMethod with
			// the show icon.
			if (!passwordVisible) {
				passwordVisible = true;
				passwordEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				showPasswordImage.setImageResource(R.drawable.not_show);
			} else {
				passwordVisible = false;
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				showPasswordImage.setImageResource(R.drawable.show);
			}
			break;
		case R.id.save:
			saveSettings();
			break;
		}
	}


	boolean passwordVisible = false;

}
