/*
 * Wraps an exit-confirmation dialog that carries an AdMob banner. The constructor builds the
 * dialog and starts loading the ad at once, so the ad can be ready before callDialog shows it.
 * callDialog wires the two buttons and shows the dialog: one button opens an external link and the
 * other ends the process.
 */
package com.ss.aftermyhouse.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ss.aftermyhouse.R;

/**
 * 종료대화상자
 */
public class EndDialog {
    private Context context;
    private Dialog dialog;

    public EndDialog(Context context) {
        this.context = context;
        readyDialog();
    }

    /**
     * Errors during setup are only logged, so the dialog may be left without its layout or ad.
     */
    public void readyDialog() {
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀바 제거
            dialog.setContentView(R.layout.end_dialog);

            //애드몹 로딩
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = dialog.findViewById(R.id.adView);
            mAdView.loadAd(adRequest);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void callDialog(){
        try {
            // Listeners are attached on every call and replace the ones set by earlier calls.
            if(dialog==null)
                readyDialog();
            Button showApp = dialog.findViewById(R.id.showApp);
            Button finish = dialog.findViewById(R.id.finish);

            //앱보기
            showApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/moreapplink.php"));
                    context.startActivity(intent);
                }
            });
            //종료
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Terminates the whole process immediately, not just the current activity.
                    System.exit(0);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
