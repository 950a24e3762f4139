/*
 * Counts taps or volume-up presses on the main screen. Each count adds one to one of three
 * counters kept as static fields in ClickSettings, chosen by Counter_Type, and the counter wraps
 * to zero at 100000. Settings are read in InitialAll and saved before the settings screen opens
 * and before the activity closes. A locked screen ignores counting. onCreate's order matters:
 * screen dimensions are measured before findViews sizes the button, and settings load before
 * findViews reads the lock flag.
 */
package com.my.leo.clickcounter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ClickCounter extends Activity {

	private final String TAG = "Click_ssssssssssssssss";

	// 스크린 관련 변수
	static boolean 	use_land_screen;
	/**
	 * Both flags are set only in getScreenInch from the size measured at startup.
	 */
	static boolean 	screen_landscape;
	
	// 파일 경로
	static String File_Path = "";		
	/**
	 * It is appended to the app's external files directory to form File_Path.
	 */
	public static final String FOLDER_NAME = "/CounterLog/";
	
	// 터치 버튼 롱클릭 체크	
	private boolean key_long_press = false;
	private boolean key_short_press = false;
		
	// 스크린 관련 변수
	private float 	TFT_Width;
	private float 	TFT_Height;
	/**
	 * It is subtracted from the pixel height before orientation is decided and the button sized.
	 */
	private float 	TFT_TITLE = 30;
	
	// 버튼 클릭 사운드
	private SoundPool snd;
	private int hitOkSfx1;
	
	// 뷰
	View CounterView;
	RelativeLayout ClickLayout;
	Button ClickBut;
	Button SetBut;
	
	// 버튼 클릭 관련
	private Handler pngHand = new Handler();
	/**
	 * It is posted 100 ms after each count and swaps the pressed image back to the normal or lock
	 * image.
	 */
	private Runnable PngTask = new Runnable() {
		public void run() {

			if (ClickSettings.lock_screenb) {
				ClickBut.setBackgroundResource(R.drawable.but_lock);
			} else {
				ClickBut.setBackgroundResource(R.drawable.but_go);
			}
			
		}
	};

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getScreenInch();
		setContentView(R.layout.activity_click_counter);
		InitialAll();
		findViews();
		setListen();
		File_Path = getApplicationContext().getExternalFilesDir(null)
				.getAbsolutePath() + this.FOLDER_NAME;
		key_long_press = false;

	}

	@Override
	protected void onResume() {
		
		// 텍스트 가져오기	
		if (ClickSettings.Counter_Type == 0) {
			// Counter_Type 0 and 1 pick A and B, and any other value falls through to C, matching
			// the branches in Plus_Click_Counter.
			MyViewCounter.TitleStr = ClickSettings.CounterAStr;
		} else if (ClickSettings.Counter_Type == 1) {
			MyViewCounter.TitleStr = ClickSettings.CounterBStr;
		} else {
			MyViewCounter.TitleStr = ClickSettings.CounterCStr;
		}

		// 화면 잠금
		if (ClickSettings.lock_screenb) {
			ClickBut.setBackgroundResource(R.drawable.but_lock);
		} else {
			ClickBut.setBackgroundResource(R.drawable.but_go);
		}

		// 광고
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
	        AdView mAdView = (AdView) findViewById(R.id.adView);
        	AdRequest adRequest = new AdRequest.Builder().build();
        	mAdView.loadAd(adRequest);
		
		super.onResume();
	}

	/**
	 * 스크린 사이즈 가져오기
	 * @return double으로 인치
	 */
	private double getScreenInch() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		TFT_Width  = dm.widthPixels;
		// For example, 1080x1920 pixels gives a height of 1890, which is larger than the width, so
		// the screen is portrait.
		TFT_Height = dm.heightPixels -TFT_TITLE;

		if(TFT_Width >TFT_Height){ // 가로화면
			screen_landscape = true;
		}else{//  세로화면
			screen_landscape = false;
		}

		// Integer pixels divided by float dpi gives inches. For example, 1080/480 = 2.25 and
		// 1920/480 = 4, so the diagonal is about 4.59 inches.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		
		
		// Orientation is locked to the one found at startup, so rotating the device does not
		// change the layout.
		if(!screen_landscape){	
			use_land_screen = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			use_land_screen = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		Log.d(TAG, "Screen inches : " + screenInches);
		
		return screenInches;
	}

	/*
	 * 인터페이스 클릭시 동작
	 */
	private void setListen() {

		// 계수기영역 클릭
		ClickLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!ClickSettings.lock_screenb) {
					Plus_Click_Counter();
				}
			}
		});

		// 계수기 배경 클릭
		CounterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!ClickSettings.lock_screenb) {
					Plus_Click_Counter();
				}
			}
		});

		// 계수기 버튼 클릭
		ClickBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!ClickSettings.lock_screenb) {
					Plus_Click_Counter();
				}
			}
		});

		// 설정버튼 클릭
		SetBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(ClickCounter.this, ClickSettings.class);
				// Settings are saved before the settings activity starts, so the current counts
				// and flags are already stored when it opens.
				ClickSettings.Save_Set_XML(ClickCounter.this);			
				startActivity(it);
			}
		});

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 볼륨키 다운일 경우
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Key repeat sends more down events while the key is held. The flag lets only the
			// first one count until onKeyUp clears it.
			if (!key_long_press) {
				Plus_Click_Counter();
				key_long_press = true;
			}
		} 
		// BACK키 클릭 경우
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ClickSettings.Save_Set_XML(ClickCounter.this);
			finish();
		} 
		// 셋팅키 클릭 경우
		else if ((keyCode == KeyEvent.KEYCODE_MENU)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			
			Intent it = new Intent(ClickCounter.this, ClickSettings.class);  			
			ClickSettings.Save_Set_XML(ClickCounter.this);			
			startActivity(it);
		}

		// Returning true for every key consumes it, so volume keys do not change the volume. Back
		// only closes the activity because finish is called explicitly.
		return true;
	}

	// 키눌렀을때와 아닐때 구분하기 위해서
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			key_long_press = false;
		} 
		return true;

	}

	@Override
	protected void onDestroy() {
		// The sound pool is released here because it is created once in InitialAll and held for
		// the whole activity.
		snd.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_click_counter, menu);
		return true;
	}

	/**
	 * 초기화
	 */
	private void InitialAll() {

		ClickSettings.Read_Set_XML(this);

		// 사운드
		snd = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

		// 사운드 로딩
		hitOkSfx1 = snd.load(getBaseContext(), R.raw.click, 0);

	}

	/**
	 * 계수 및 버튼 동작
	 */
	private void Plus_Click_Counter() {

		// 화면 잠금
		if (ClickSettings.lock_screenb) {
			ClickBut.setBackgroundResource(R.drawable.but_lock);
		} 
		// 화면 잠금 아닐시 눌려진 버튼으로
		else {
			ClickBut.setBackgroundResource(R.drawable.but_go_press);
		}

		//Click 소리
		if (ClickSettings.click_sound) {
			// The click plays at full left and right volume, at priority 0, with no loop and at
			// normal rate.
			snd.play(hitOkSfx1, 1, 1, 0, 0, 1);
		}
		
		// 계수기 종류및 맥스비교
		if (ClickSettings.Counter_Type == 0) {
			ClickSettings.Total_CntA++;
			
			// Counting from 99999 reaches 100000, which resets to 0, so the counter never exceeds
			// five digits.
			if (ClickSettings.Total_CntA >= 100000) {
				ClickSettings.Total_CntA = 0;
			}
			
		} 
		else if (ClickSettings.Counter_Type == 1) {
			ClickSettings.Total_CntB++;
			
			if (ClickSettings.Total_CntB >= 100000) {
				ClickSettings.Total_CntB = 0;
			}
			
		} 
		else {
			ClickSettings.Total_CntC++;
			
			if (ClickSettings.Total_CntC >= 100000) {
				ClickSettings.Total_CntC = 0;
			}
		}
		
		// The pressed image stays for about 100 ms before PngTask restores the normal or lock
		// image.
		pngHand.postDelayed(PngTask, 100);

	}

	/**
	 * 뷰찾기 함수
	 */
	private void findViews() {
		ClickLayout = (RelativeLayout) findViewById(R.id.plusimg);
		ClickBut = (Button) findViewById(R.id.mPlusBut);
		SetBut = (Button) findViewById(R.id.mSetBut);

		CounterView = findViewById(R.id.mVcounter);

		// Only the lock image is set here, and onResume sets the image again in either case.
		if (ClickSettings.lock_screenb) {
			ClickBut.setBackgroundResource(R.drawable.but_lock);
		}
		
		float wid = 0f;
		// In landscape the side is 80% of half the height, and in portrait half the width, capped
		// at 250 px. For example, a 1080 px wide portrait screen gives 540, capped to 250, and a
		// 480 px wide one gives 240.
		if(use_land_screen){	//가로화면
			wid = (TFT_Height/2.0f)*0.8f;
		}else{	//세로화면
			wid = (TFT_Width/2.0f);
		}

		if(wid>250f){
			wid = 250f;	//최대값
		}
		
		// 동적으로 맞추기
		ViewGroup.LayoutParams lp = ClickBut.getLayoutParams();
		lp.height = (int) wid;
		lp.width  = (int) wid;
		ClickBut.setLayoutParams(lp);
	}

}
