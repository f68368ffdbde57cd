/*
 * Uploads one local picture to OSS under a key the caller gives, through UploadImgUtil, and
 * reports the outcome on the EventBus. uploadPic stores the request options in fields that the
 * single shared callback reads when OSS finishes. On success the callback records the object key,
 * calls disableOss and posts a success event only when asked. On failure it calls disableOss,
 * shows a toast and always posts a failure event.
 */
package com.zenrivo.aha.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrivo.aha.R;
import com.zenrivo.aha.model.UploadApi;
import com.zenrivo.aha.model.UploadApiImpl;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.view.LoginView;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.Toaster;
import com.zenrivo.aha.utils.UploadImgUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one upload's state in fields; call uploadPic again only after the previous callback has
 * run.
 */
public class PicUploadPresenter extends BasePresenter implements PicUploader {

    private final String TAG = PicUploadPresenter.class.getSimpleName();
    private LoginView view;
    private Context context;
    UploadImgUtil uploader = new UploadImgUtil();
    /**
     * Holds the key of the last successful upload; a failure event carries whatever is stored
     * here, which stays null until an upload succeeds.
     */
    private String objectName;
    private String filePath;
    /**
     * Read only by the success path; failure events are posted whatever this holds.
     */
    private boolean notifyOnSuccess;
    private UploadApi uploadApi;

    public PicUploadPresenter(LoginView view, Context context) {
        this.view = view;
        uploadApi = new UploadApiImpl();
        this.context = context;
    }

    /**
     * Stores filePath and notifyOnSuccess before the check, so an empty path or key still updates
     * them but starts no upload and fires no callback or event.
     */
    @Override
    public void uploadPic(String filePath, String ossKey, boolean notifyOnSuccess) {
        this.filePath = filePath;
        this.notifyOnSuccess = notifyOnSuccess;
        if (!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(ossKey)){
            LogUtils.i(TAG, "====send txt,,fileName === " + ossKey);
            uploader.upload(filePath, ossKey, callback);
        }
    }

    /**
     * One instance serves every upload, so it reads the presenter's fields when the upload
     * completes rather than values captured per request.
     */
    OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            onUploadSuccess(request, result);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            onUploadFailure(request, clientException, serviceException);
        }

        public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
            LogUtils.i(TAG, "====send pic success");
            LogUtils.i(TAG, "Object: " + request.getObjectKey());
            objectName = request.getObjectKey();
            uploader.disableOss();
            LogUtils.i(TAG, "得到objectName: " + objectName);
            LogUtils.e(TAG, "线程 " + " thread id is :" + Thread.currentThread().getId());
            if (notifyOnSuccess) {
                EventBus.getDefault().post(new EventMessage("upload", "pic_upload_success",objectName));
            }

        }

        // Shows a toast through the stored context, so that context must still be valid when the
        // upload fails.
        public void onUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            uploader.disableOss();
            LogUtils.i(TAG, "====send pic failed");
            Toaster.toast(context.getString(R.string.uploadPhotoFail));
            EventBus.getDefault().post(new EventMessage("upload", "pic_upload_fail",objectName));
        }


    };
}
