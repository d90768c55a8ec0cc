/*
 * An Android screen that takes a name and a birth date and turns them into a "future house"
 * result: a house type, ownership, region, floor area and extra features. Each value is computed
 * from the current date, the chosen date and the name's hashCode, so the same inputs on the same
 * day give the same result. The flow is btnset confirms the name, btnresult computes the fields
 * and starts the mTimer progress animation, and the timer reveals the result screen. btnkakao
 * captures that screen and shares it using the sel* fields, and btnreplay resets to the first
 * screen. A bottom banner ad is loaded at startup, and an interstitial ad is shown on replay.
 */
package com.ss.aftermyhouse;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kakao.sdk.common.KakaoSdk;
import com.ss.aftermyhouse.common.CaptureUtil;
import com.ss.aftermyhouse.common.EndDialog;
import com.ss.aftermyhouse.common.ShareKakaoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SS_AfterHouseActivity extends AppCompatActivity {

	/**
	 * Request code passed by checkPermissions to requestPermissions; onRequestPermissionsResult
	 * only evaluates results that carry this code.
	 */
	private static final int REQ_PERMISSION_CALLBACK = 100;
	EndDialog endDialog;
	long mBaseTime;
	ProgressBar prog;
	TextView progtext, pictureview, textname;
	EditText editname;
	Button btnkakao, btnreplay;
	DatePicker dp;
	/**
	 * Layout1 to Layout4 act as successive screens: every transition in this class makes exactly
	 * one of them VISIBLE and the other three INVISIBLE. resultView is the region captured for
	 * sharing.
	 */
	LinearLayout Layout1, Layout2, Layout3, Layout4, resultView;
	TextView textresult0, textresult1, textresult2, textresult3, textresult4, textresult5, textresult6, textresult7,
            textresult8, textresult9;
	InputMethodManager inputManager;
	boolean result = false;
	/**
	 * check becomes true only after btnset accepts a name and is cleared by btnreplay; btnresult
	 * refuses to run without it.
	 */
	boolean check = false;
	/**
	 * Today's date is read once in onCreate. The month is 0-based from Calendar, matching
	 * DatePicker.getMonth, so both sides of the formulas use the same scale.
	 */
	int nowyear, nowmonth, nowday;
	/**
	 * selhave, sellocate and seltype are indexes into have, locate and type. They are written by
	 * btnresult and read again by btnkakao to build the share message, so sharing relies on a
	 * result having been computed first.
	 */
	int youryear, yourmonth, yourday, selhave, sellocate, seltype, size = 0, age = 0;
	String yourname;
	/**
	 * Positions in type matter. seltype indexes this array and houseimg in parallel, the size
	 * switch is keyed on these positions, and index 8 and above qualify for garage and pool.
	 */
	String[] type = {"고시원", "고급 고시원", "원룸", "오피스텔", "빌라", "아파트", "주택", "고급 원룸", "고급 오피스텔",
			"고급 아파트", "한옥", "고급 빌라", "고급 주택"};
	String[] have = {"월세", "전세", "자가"};
	String[] locate = {"전라남도", "전라북도 ", "경상남도", "경상북도", "제주도", "충청남도", "충청북도 ", "강원도", "경기도",
			"서울시 영등포구", "서울시 강남구", "서울시 강서구", "서울시 양천구", "서울시 동대문구", "서울시 용산구", "서울시 강북구", "서울시 송파구",
			"서울시 서초구 ", "서울시 종로구", "서울시 마포구", "서울시 도봉구", "서울시 은평구", "서울시 구로구", "서울시 관악구", "서울시 동작구", "서울시 중구"};
	Drawable[] houseimg = null;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    /**
     * mInterstitialAd stays null until a load succeeds and is reset to null on failure. btnreplay
     * tests it before showing, and clears it once shown, since an ad is shown only once.
     */
    void loadFullAd(){
        /** 전면 광고 관련 코드 */
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: this call returns at once and mInterstitialAd is filled later
        // by the callback.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.d("!!!!!", "전면광고 onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("!!!!!", "전면광고 onAdFailedToLoad : " + loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
        /**
         * 화면 격차(Inset: 상태바, 네비게이션바, 노치) 대응 방법
         */
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.superLayout),(v, insets) -> {
            // The root layout is padded by the status bar and navigation bar insets so that
            // content is not drawn under them. The insets are returned unconsumed so child views
            // still receive them.
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
            return insets;
        });
        /**
         * 애드몹 초기화 및 전면광고/하단베너 광고 초기화
         */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("!!!!!", "광고 초기화 완료");
            }
        });
        endDialog = new EndDialog(this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        /** 전면 광고 */
        loadFullAd();
        /**
         * 카카오 관련 초기화 및 권한 확인
         */
        KakaoSdk.init(getApplicationContext(), getString(R.string.kakao_app_key));
        // Asked at startup so notifications can be posted. Below Android 13, checkPermissions
        // skips this permission, so nothing is requested there.
        checkPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS});

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Layout1 = findViewById(R.id.Layout1);
		Layout2 = findViewById(R.id.Layout2);
		Layout3 = findViewById(R.id.Layout3);
		Layout4 = findViewById(R.id.Layout4);
		resultView = findViewById(R.id.resultView);
		dp = findViewById(R.id.datepicker);
		editname = findViewById(R.id.editname);
		textname = findViewById(R.id.textname);
		prog = findViewById(R.id.prog);
		progtext = findViewById(R.id.progtext);
		pictureview = findViewById(R.id.pictureview);
		textresult0 = findViewById(R.id.textresult0);
		textresult1 = findViewById(R.id.textresult1);
		textresult2 = findViewById(R.id.textresult2);
		textresult3 = findViewById(R.id.textresult3);
		textresult4 = findViewById(R.id.textresult4);
		textresult5 = findViewById(R.id.textresult5);
		textresult6 = findViewById(R.id.textresult6);
		textresult7 = findViewById(R.id.textresult7);
		textresult8 = findViewById(R.id.textresult8);
		btnkakao = findViewById(R.id.btnkakao);
		btnreplay = findViewById(R.id.btnreplay);

		// Filled in the same order as type, so houseimg[seltype] shows the picture for
		// type[seltype]. The array has one slot more than type, but seltype is capped at
		// type.length - 1, so the extra slot is never read.
		houseimg = new Drawable[type.length + 1];
		houseimg[0] = getResources().getDrawable(R.drawable.gosi);
		houseimg[1] = getResources().getDrawable(R.drawable.goodgosi);
		houseimg[2] = getResources().getDrawable(R.drawable.oneroom);
		houseimg[3] = getResources().getDrawable(R.drawable.officetel);
		houseimg[4] = getResources().getDrawable(R.drawable.villa);
		houseimg[5] = getResources().getDrawable(R.drawable.apart);
		houseimg[6] = getResources().getDrawable(R.drawable.house);
		houseimg[7] = getResources().getDrawable(R.drawable.goodoneroom);
		houseimg[8] = getResources().getDrawable(R.drawable.goodofficetel);
		houseimg[9] = getResources().getDrawable(R.drawable.goodapart);
		houseimg[10] = getResources().getDrawable(R.drawable.koreanhouse);
		houseimg[11] = getResources().getDrawable(R.drawable.goodvilla);
		houseimg[12] = getResources().getDrawable(R.drawable.goodhouse);

		Calendar calendar = new GregorianCalendar();
		nowyear = calendar.get(Calendar.YEAR);
		nowmonth = calendar.get(Calendar.MONTH);
		nowday = calendar.get(Calendar.DAY_OF_MONTH);

		// The font is loaded from the assets folder and applied only to the two title views.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "gamjaflowerregular.ttf");
		TextView textView = findViewById(R.id.textView);
		TextView textView2 = findViewById(R.id.textView2);
		textView.setTypeface(typeface);
		textView2.setTypeface(typeface);

		// Tapping the first screen advances to the second one.
		Layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Layout1.setVisibility(View.INVISIBLE);
				Layout2.setVisibility(View.VISIBLE);
				Layout3.setVisibility(View.INVISIBLE);
				Layout4.setVisibility(View.INVISIBLE);
			}
		});
		// Shows the interstitial if one is loaded, and either way starts a new load. Then it
		// resets to the first screen. check is cleared so a name must be entered again, and
		// progress returns to 0 so the timer bands restart.
		btnreplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(SS_AfterHouseActivity.this);
                    mInterstitialAd = null;
                    loadFullAd();
                } else {
                    // mInterstitialAd 광고가 초기화되지 않았습니다
                    Log.d("!!!!!", "! 전면광고가 아직 초기화되지 않았습니다");
                    loadFullAd();
                }
				Layout1.setVisibility(View.VISIBLE);
				Layout2.setVisibility(View.INVISIBLE);
				Layout3.setVisibility(View.INVISIBLE);
				Layout4.setVisibility(View.INVISIBLE);

				textname.setText("이름을 입력해 주세요.");
				editname.setText("");
				check = false;
				prog.setProgress(0);
				progtext.setText("이름을 알고리즘에 적용중입니다...");
				textresult5.setText("차고 : 없음");
				textresult6.setText("마당 : 없음");
				textresult7.setText("수영장 : 없음");
				textresult8.setText("정원 : 없음");
			}
		});
        /**
         * 뒤로가기 버튼 클릭시 종료 다이얼로그 호출
         */
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                endDialog.callDialog();
            }
        });
	}//onCreate

	/**
	 * Shared handler for the three buttons, dispatched on the view id. A meaningful run needs
	 * btnset, then btnresult, then btnkakao, because each case reads state the previous one set.
	 */
	public void btnclick(View v) {
		switch (v.getId()) {
			case R.id.btnset:
				// The name is accepted only at 1 to 4 characters; the two error toasts distinguish
				// an empty name from one that is too long.
				if (editname.getText().length() >= 1 && editname.getText().length() < 5) {
					check = true;
					textname.setText("입력하신 이름 : " + editname.getText().toString());
					Toast.makeText(SS_AfterHouseActivity.this, "이름이 입력되었습니다.", Toast.LENGTH_SHORT).show();
					inputManager.hideSoftInputFromWindow(editname.getWindowToken(), 0);
				} else {
					if (editname.getText().length() == 0)
						Toast.makeText(SS_AfterHouseActivity.this, "입력실패 : 한글자 이상 입력하세요.", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(SS_AfterHouseActivity.this, "입력실패 : 네글자 이하로입력하세요.", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btnresult:
				youryear = dp.getYear();
				yourmonth = dp.getMonth();
				yourday = dp.getDayOfMonth();

				// The birth year must be strictly before the current year, and a name must have
				// been confirmed and still be 1 to 4 characters. mTimer starts only then.
				if (check == true && editname.getText().length() >= 1 && editname.getText().length() < 5 && youryear < nowyear) {
					// Starts the self-reposting progress loop in mTimer; the result fields below
					// are filled right away, while the user still sees Layout3.
					mTimer.sendEmptyMessage(0);
					result = true;
					Layout1.setVisibility(View.INVISIBLE);
					Layout2.setVisibility(View.INVISIBLE);
					Layout3.setVisibility(View.VISIBLE);
					Layout4.setVisibility(View.INVISIBLE);

					yourname = editname.getText().toString();
					textresult0.setText(yourname + "님이 거주할 미래 집의 정보 입니다.");

					// 이름의 hashCode는 음수일 수 있으므로 floorMod로 인덱스를 0 이상으로 맞춘다
					seltype = Math.floorMod(nowday + youryear + yourmonth + yourday * 2 + yourname.hashCode(), type.length);
					// Birth years before 1990 shift the type up by three, clamped to the last
					// index. For example, 11 becomes 14 and is capped at 12, so these users always
					// land on index 3 or higher.
					if (youryear < 1990) {
						seltype = seltype + 3;
						if (seltype >= type.length)
							seltype = type.length - 1;
					}
					textresult1.setText("종류 : " + type[seltype]);

					pictureview.setBackgroundDrawable(houseimg[seltype]);
					// yourmonth is added twice here. The result is taken modulo have.length,
					// giving 0 to 2.
					selhave = Math.floorMod(nowday + yourday + yourmonth + yourmonth + yourname.hashCode(), have.length);
					textresult2.setText("소유 : " + have[selhave]);
					// This uses a different mix of the same inputs, reduced modulo locate.length,
					// so the region varies independently of the house type.
					sellocate = Math.floorMod(youryear + yourday * 2 + yourname.hashCode(), locate.length);
					textresult3.setText("위치 : " + locate[sellocate]);

					// The % and * operators group left to right, so the last term is (h % 100) *
					// (h % 100). This is a square between 0 and 9801 and never negative. Example:
					// day 10, year 1995, month 4 and h % 100 = -7 give 20+1995+4+49 = 2068.
					int rand = (yourday * 2 + youryear + yourmonth + yourname.hashCode() % 100 * (yourname.hashCode() % 100));
					// Because rand is positive, each case gives base to base+modulus-1. With rand
					// 2068 and seltype 5, 2068 % 23 = 21, so the size is 39. Case 0 ranges 2 to 8
					// and the last four cases range 32 to 80.
					switch (seltype) {
						case 0: // 고시원
							size = (rand % 7) + 2;
							break;
						case 1:// 고급 고시원
							size = (rand % 9) + 4;
							break;
						case 2: //원룸
							size = (rand % 11) + 6;
							break;
						case 3: //오피스텔
							size = (rand % 11) + 8;
							break;
						case 4: //빌라
							size = (rand % 17) + 14;
							break;
						case 5: //아파트
							size = (rand % 23) + 18;
							break;
						case 6: //주택
							size = (rand % 23) + 18;
							break;
						case 7: //고급 원룸
							size = (rand % 25) + 16;
							break;
						case 8: //고급 오피스텔
							size = (rand % 23) + 18;
							break;
						case 9: //고급 아파트
							size = (rand % 49) + 32;
							break;
						case 10: //한옥
							size = (rand % 49) + 32;
							break;
						case 11: //고급 빌라
							size = (rand % 49) + 32;
							break;
						case 12: //고급 주택
							size = (rand % 49) + 32;
							break;
					}
					textresult4.setText("평수 : " + size + "평");

					// These are single digits of rand multiplied by a day: temp0 is the last digit
					// of rand*nowday, and temp1 and temp3 are the tens and thousands digits of
					// rand*yourday. A digit of 5 or more switches a feature on below.
					int temp0 = (rand * nowday) % 10;
					int temp1 = (rand * yourday / 10) % 10;
					int temp2 = (rand * nowday / 100) % 10;
					int temp3 = (rand * yourday / 1000) % 10;
					Log.d("!!!", "! " + rand * yourday + " " + temp0 + " " + temp1 + " " + temp2 + " " + temp3);

					// Only types 8 to 12 can get a garage or a pool, and each depends on its own
					// digit.
					if (seltype >= 8) {
						if (temp0 >= 5)
							textresult5.setText("차고 : 있음");
						if (temp1 >= 5)
							textresult7.setText("수영장 : 있음");
					}
					// 주택, 한옥, 고급 주택
					if (seltype == 6 || seltype == 10 || seltype == 12) {
						// Houses, hanok and luxury houses always get a yard, and a garden depends
						// on the thousands digit temp3.
						textresult6.setText("마당 : 있음");
						if (temp3 >= 5)
							textresult8.setText("정원 : 있음");
					}
				} else {
					Toast.makeText(SS_AfterHouseActivity.this, "이름이나 생일을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btnkakao:
				// 저장소 권한 확인 후 결과 화면을 캡처해 카카오톡으로 공유
				try {
					// Below Android 13, a missing storage grant makes checkPermissions send a
					// request and return false, so nothing is shared on this tap. From Android 13
					// on, the storage permission is skipped and this passes.
					if (checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
						// 프로그래스바 띄우기
						ProgressDialog progDialog = new ProgressDialog(SS_AfterHouseActivity.this);
						progDialog.setIndeterminate(true);
						progDialog.setCancelable(false);
						progDialog.setMessage("잠시만 기다려 주세요");
						progDialog.show();
						try {
							// 배경을 어두운 색으로, 글자를 흰색으로 변경
							resultView.setBackgroundColor(Color.parseColor("#0A1036"));
							textresult0.setTextColor(Color.parseColor("#FFFFFF"));
							textresult1.setTextColor(Color.parseColor("#FFFFFF"));
							textresult2.setTextColor(Color.parseColor("#FFFFFF"));
							textresult3.setTextColor(Color.parseColor("#FFFFFF"));
							textresult4.setTextColor(Color.parseColor("#FFFFFF"));
							textresult5.setTextColor(Color.parseColor("#FFFFFF"));
							textresult6.setTextColor(Color.parseColor("#FFFFFF"));
							textresult7.setTextColor(Color.parseColor("#FFFFFF"));
							textresult8.setTextColor(Color.parseColor("#FFFFFF"));
							// 비트맵 저장 : 업로드용. static 메소드 참조
							File capture = CaptureUtil.captureView(getApplicationContext(), resultView);
							Log.d("!!!!", "생성된 이미지 파일 : " + capture.getName());
							// 카카오톡 보내기
							String UserNameTxt = editname.getText().toString();

							Map<String, String> templateArgs = new HashMap<>();
							// These keys and values are passed as-is to ShareKakaoUtil. The
							// message joins the region, ownership and type computed by btnresult.
							templateArgs.put("TEMPLATE_ID", "44406");
							templateArgs.put("TITLE", UserNameTxt + "님의 미래의 집은?");
							templateArgs.put("MSG", locate[sellocate] + " " + have[selhave] + " " + type[seltype]);
							ShareKakaoUtil.kakaolink(getApplicationContext(), capture, templateArgs);
						} finally {
							// 색상 복원
							resultView.setBackgroundColor(Color.alpha(100));
							// The finally block restores black text and removes the progress
							// dialog even if capture or sharing throws. Color.alpha(100) above
							// evaluates to 0, a transparent background. Any exception then reaches
							// the outer catch and shows a toast.
							textresult0.setTextColor(Color.parseColor("#000000"));
							textresult1.setTextColor(Color.parseColor("#000000"));
							textresult2.setTextColor(Color.parseColor("#000000"));
							textresult3.setTextColor(Color.parseColor("#000000"));
							textresult4.setTextColor(Color.parseColor("#000000"));
							textresult5.setTextColor(Color.parseColor("#000000"));
							textresult6.setTextColor(Color.parseColor("#000000"));
							textresult7.setTextColor(Color.parseColor("#000000"));
							textresult8.setTextColor(Color.parseColor("#000000"));
							// 프로그래스바 제거
							progDialog.dismiss();
						}
					}
				} catch (Exception e) {
					Log.d("!!!!!", e.toString());
					Toast.makeText(SS_AfterHouseActivity.this, "알 수 없는 오류가 발생하였습니다..", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Progress loop on the main thread. Each message posts the next one before doing its work, so
	 * it keeps running until removeMessages stops it. Progress grows by 4 up to 300, by 5 up to
	 * 600, then by 4 again, and the result screen appears once progress exceeds 990.
	 */
	Handler mTimer = new Handler() {
		public void handleMessage(Message msg) {
			mTimer.sendEmptyMessage(0);
			if (getmilli() < 100) {
				if (prog.getProgress() > 990) {
					// The message posted at the top of this pass is already queued, so it is
					// removed here; otherwise the loop would continue after the result screen is
					// shown.
					mTimer.removeMessages(0);
					Layout1.setVisibility(View.INVISIBLE);
					Layout2.setVisibility(View.INVISIBLE);
					Layout3.setVisibility(View.INVISIBLE);
					Layout4.setVisibility(View.VISIBLE);
				} else if (prog.getProgress() > 600) {
					progtext.setText(yourname + "의  집을 분석중입니다..");
					prog.incrementProgressBy(4);
				} else if (prog.getProgress() > 300) {
					progtext.setText("생일을 알고리즘에 적용중입니다..");
					prog.incrementProgressBy(5);
				} else {
					prog.incrementProgressBy(4);
				}
			}
		}
	};

	/**
	 * Returns hundredths within the current second since mBaseTime: the remainder of elapsed
	 * milliseconds modulo 1000 is divided by 10, giving a value from 0 to 99.
	 */
	long getmilli() {
		long newTime = SystemClock.elapsedRealtime();
		long curTime = newTime - mBaseTime;
		long curMilli = (curTime % 1000) / 10;
		return curMilli;
	}

	/**
	 * ****** 외부 저장소 접근 권한 설정 및 요청 시작 ******
	 */
	private boolean checkPermissions(String[] permissions) {
	    // Returns true only when nothing needs to be requested. Otherwise it asks for all missing
	    // permissions at once and returns false, and the answer arrives later in
	    // onRequestPermissionsResult.
	    Log.d("!!!!!", "** 권한 확인 및 요청 시작 (기기OS : " + Build.VERSION.SDK_INT + ")");
		List<String> permissionList = new ArrayList<>();

		for (String permission : permissions) {
			int permissionResult = ContextCompat.checkSelfPermission(this, permission);
			Log.d("!!!!!", permission + " 체크 시작 - 권한 허용 상태 : " + permissionResult + " (-1:거부, 0:허용");
			// Each permission is skipped on the Android versions where it is not checked:
			// notifications below Android 13, and storage reads from Android 13 on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {// Android 13 미만
				if (permission.equals(Manifest.permission.POST_NOTIFICATIONS)) {
					// Android 13 미만에서 POST_NOTIFICATIONS 권한은 무시
					Log.d("!!!!!", "Android 13(33) 미만이라서 POST_NOTIFICATIONS 권한 확인 무시");
					continue;
				}
			}else{// Android 13 (33) 이상
				if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
					Log.d("!!!!!", "Android 13(33) 이상이라서 READ_EXTERNAL_STORAGE 권한 확인 무시");
					continue;
				}
			}
			if(permissionResult!=PackageManager.PERMISSION_GRANTED){
				Log.d("!!!!!", permission+" 권한이 수락되지 않은 상태이므로 요청할 리스트에 추가");
				permissionList.add(permission);
			}
		}
		if(!permissionList.isEmpty()){
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQ_PERMISSION_CALLBACK);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.d("!!!!!", "onRequestPermissionsResult 콜백 함수 실행 requestCode : "+ requestCode);
		// granted starts true, so an unrelated request
		// code or an empty result (a cancelled request) shows no dialog.
		boolean granted = true;
		// Every result with this request code is checked; a single denial other than notifications
		// is enough to show the dialog.
		if (requestCode == REQ_PERMISSION_CALLBACK && grantResults.length > 0) {
			for (int i = 0, len = grantResults.length; i < len; i++) {
				Log.d("!!!!!",permissions[i]+" 권한 확인 결과 : "+grantResults[i]);
				// A notification denial is tolerated, so refusing it alone never triggers the
				// settings prompt.
				if(permissions[i].equals(Manifest.permission.POST_NOTIFICATIONS)){
					continue;
				}
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
		}
		// 권한 거절시 처리 구문 : 권한 설정 on off 기능 추가
		if(!granted){
			AlertDialog.Builder dialog = new AlertDialog.Builder(SS_AfterHouseActivity.this);
			dialog.setMessage("앱 이용에 필요한 권한을 허용해 주세요.");
			dialog.setPositiveButton("닫기", null);
			// The settings button opens this app's details page, where the user can grant the
			// permission manually.
			dialog.setNegativeButton("설정", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
								.setData(Uri.parse("package:"+getPackageName()));
						startActivity(intent);
					} catch (Exception e) {
						// If the app details page cannot be opened, the fallback opens the general
						// application management settings instead.
						e.printStackTrace();
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
						startActivity(intent);
					}
				}
			});
			dialog.create().show();
		}
	}
}
