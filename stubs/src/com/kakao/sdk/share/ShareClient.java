// Replacement for the Kakao SDK's ShareClient (no registry serves it, and there is no Kakao
// server or KakaoTalk here). uploadImage stands in for Kakao's image server by copying the file
// into the app's own upload folder and answering that copy's URL; shareCustom builds the intent
// that hands the app key, the template id and its arguments to KakaoTalk.
package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareClient {
    public static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
    private static final ShareClient instance = new ShareClient();

    public static ShareClient getInstance() {
        return instance;
    }

    /**
     * Here secureResource is ignored and the callback runs at once on this thread; the Kakao SDK
     * uploads over the network and answers later.
     */
    public void uploadImage(File image, boolean secureResource, Function2<ImageUploadResult, Throwable, Unit> callback) {
        try {
            File folder = new File(KakaoSdk.applicationContext.getFilesDir(), "kakao_upload");
            folder.mkdirs();
            File copy = new File(folder, image.getName());
            try (InputStream in = new FileInputStream(image); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            callback.invoke(new ImageUploadResult(new ImageInfos(new ImageInfo(Uri.fromFile(copy).toString()))), null);
        } catch (IOException e) {
            callback.invoke(null, e);
        }
    }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(KAKAOTALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The Kakao SDK first checks the template with Kakao's server and can fail; this stub never
     * passes an error.
     */
    public void shareCustom(Context context, long templateId, Map<String, String> templateArgs, String serverCallbackArgs,
                            Function2<SharingResult, Throwable, Unit> callback) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(KAKAOTALK_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("app_key", KakaoSdk.appKey)
                .putExtra("template_id", templateId)
                .putExtra("template_args", new HashMap<>(templateArgs))
                .putExtra("server_callback_args", serverCallbackArgs);
        callback.invoke(new SharingResult(intent), null);
    }

    /**
     * The Kakao SDK's ImageInfo also holds content type, size and dimensions; this keeps only the
     * URL.
     */
    public static class ImageInfo {
        private final String url;

        ImageInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ImageInfos {
        private final ImageInfo original;

        ImageInfos(ImageInfo original) {
            this.original = original;
        }

        public ImageInfo getOriginal() {
            return original;
        }
    }

    public static class ImageUploadResult {
        private final ImageInfos infos;

        ImageUploadResult(ImageInfos infos) {
            this.infos = infos;
        }

        public ImageInfos getInfos() {
            return infos;
        }
    }

    public static class SharingResult {
        private final Intent intent;

        SharingResult(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        @Override
        public String toString() {
            return "SharingResult(intent=" + intent + ", extras=" + intent.getExtras() + ")";
        }
    }
}
