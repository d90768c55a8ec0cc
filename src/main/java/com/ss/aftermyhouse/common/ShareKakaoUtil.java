/*
 * Shares an image through a KakaoTalk custom message template. kakaolink first uploads the file to
 * Kakao's server. In the upload callback it fills the template arguments with the returned image
 * URL and with the title and message from optMap. If KakaoTalk sharing is available it then starts
 * the sharing intent, and each failure is logged and shown as a toast.
 */
package com.ss.aftermyhouse.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.kakao.sdk.share.ShareClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareKakaoUtil {
    /**
     * optMap must hold TEMPLATE_ID as a value whose toString parses as a long; TITLE and MSG may
     * be absent.
     */
    public static void kakaolink(Context mContext, File psrc, Map optMap) {
        try {

            final ShareClient shareClient = ShareClient.getInstance();
            shareClient.uploadImage(psrc, false, (imageUploadResult, error) -> {
                if (error != null) {
                    Log.d("!!!!!", "카카오톡 공유하기 호출 실패" + error.getMessage());
                    Toast.makeText(mContext, "카카오톡 공유하기 작업 중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = imageUploadResult.getInfos().getOriginal().getUrl();
                    Log.d("!!!!!", "카카오톡 이미지 업로드 성공! " + imageUrl);


                    // 메시지 템플릿 >> 커스텀 템플릿

                    long templateId = Long.parseLong(optMap.get("TEMPLATE_ID").toString());
                    // 카카오. 전달 할 내용을 담는다.
                    Map<String, String> templateArgs = new HashMap<>();
                    templateArgs.put("img", imageUrl);
                    // String concatenation turns a missing TITLE or MSG into the text null instead
                    // of failing.
                    templateArgs.put("TITLE", "" + optMap.get("TITLE"));
                    templateArgs.put("MSG", "" + optMap.get("MSG"));

                    // 서버 콜백 인자 없음
                    String serverCallbackArgs = null;

                    // 카카오톡 설치여부 확인
                    if (shareClient.isKakaoTalkSharingAvailable(mContext)) {
                        shareClient.shareCustom(mContext, templateId, templateArgs, serverCallbackArgs, (sharingResult, error1) -> {
                            if (error1 != null) {
                                Log.d("!!!!!", "카카오톡 공유하기 호출 실패 " + error1.getMessage());
                                Toast.makeText(mContext, "카카오톡 공유하기 작업 중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.d("!!!!!", "카카오톡 공유하기 호출 성공 " + sharingResult.toString());
                                // The intent from the sharing result opens KakaoTalk with the
                                // prepared message.
                                mContext.startActivity(sharingResult.getIntent());
                            }
                            // Both callbacks are Kotlin functions that return Unit, so the Java
                            // lambdas must return null.
                            return null;
                        });
                    } else {
                        Log.d("!!!!!", "카카오톡 미설치");
                        Toast.makeText(mContext, "카카오톡이 설치되어있지 않습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
                return null;
            });

        } catch (Exception e) {
            Log.d("!!!!!", e.toString());e.printStackTrace();
            Toast.makeText(mContext, "카카오톡 공유하기 작업 중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
