/*
 * Starts SS_AfterHouseActivity from this context, then calls finish so the launcher screen does
 * not stay behind it.
 */
package com.ss.aftermyhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 런처 화면 : 메인 화면을 열고 종료
 */
public class IntroActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, SS_AfterHouseActivity.class));
		finish();
	}
}
