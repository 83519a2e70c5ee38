/*
 * Hosts the feedback form, where a user picks a problem type, writes at least ten non-blank
 * characters and may attach photos before submitting. Text watchers on the type and comment fields
 * enable the submit button only when both are filled. Each photo path picked from the gallery is
 * shown in the thumbnail list, then uploaded in the background, and the result arrives as an
 * EventBus event that records it in the request. If an upload or the submit needs a login, the
 * login result event resumes whichever action was started last, chosen by isSubmit. A successful
 * feedback response closes the screen.
 */
package com.dorbebex.global.personalCenter.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.UploadImg;
import com.android.hshopdata.bean.localAlbum.SpaceItemDecoration;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.JudgeEmojiUtils;
import com.android.hshopdata.utils.PermissionUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.kit.common.view.AutoLineLayoutManager;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.constants.IFbBtnClick;
import com.dorbebex.global.personalCenter.entities.FBUploadImg;
import com.dorbebex.global.personalCenter.entities.FeedBackResponse;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;
import com.dorbebex.global.personalCenter.entities.FeedbackReq;
import com.dorbebex.global.personalCenter.manager.BuildFeedbackManager;
import com.dorbebex.global.utils.SeldeBexDialogUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/feedbackactivity")
public class FeedbackActivity extends BaseActivity {
    /**
     * Request code for the gallery picker, checked again in onActivityResult to tell its result
     * apart from others.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Shown as the upper bound in the word-count label; the comment field's length is not enforced
     * against it here.
     */
    private static final String COMMENT_MAX_NUMBER = "1000";
    private static final int PHOTO_NUMBER = 4;

    /**
     * Collects the confirmed uploaded photos; submitInfo reads its photo list, and the close
     * button removes entries from it by path.
     */
    private FeedbackReq feedbackReq;

    private TextView mTView;

    private RelativeLayout relativeLayout;

    private SpinnerPopWindow mSpinnerPopWindow;

    private FBUploadImgAdapter uploadImgEditAdapter;

    private RecyclerView picEditRv;

    private EditText writeReviewEt;

    private Button submitTv;

    private TextView statement_photo;

    private TextView error_photo;

    private SearchBar searchBar;
    /**
     * Channel value sent with each feedback submission; it is fixed at 6 for this client.
     */
    private int FEEDBACK_CHANNEL = 6;
    private static final String TAG = "FeedbackActivity";


    /**
     * 适配器
     */
    private SpinnerAdapter mAdapter;

    /**
     * Shared with the thumbnail adapter through its constructor, so adding or removing a path here
     * followed by notifyDataSetChanged redraws the thumbnails.
     */
    private List<String> pathList;
    /**
     * Type labels shown in the popup; SpinnerClickListener reads the chosen label from this list
     * by position.
     */
    private List<String> problem_type_list = new ArrayList<>();
    private TextView error_comment;

    /**
     * Minimum trimmed comment length that enables submit; the same number is also inserted into
     * the comment hint.
     */
    private static final int COMMENT_HINT_NUMBER = 10;

    private TextView wordCount;

    /**
     * Set once the type label has any text and never cleared afterwards, so one selection keeps
     * the type requirement met.
     */
    private boolean type_flag = false;

    /**
     * Recomputed on every comment edit, so deleting text below the minimum disables submit again.
     */
    private boolean content_flag = false;

    /**
     * Last picked photo event; a successful non-submit login re-sends the upload for its path.
     */
    private UploadImg uploadPic;

    /**
     * Last upload-result event; a failed non-submit login removes its path from the thumbnails.
     */
    private FBUploadImg fbUploadPic;

    public Dialog exitFeedbackDialog;
    private BuildFeedbackManager buildFeedbackManager;

    /**
     * True after a submit tap and false after an add-photo tap, so the login result resumes the
     * action started last.
     */
    private boolean isSubmit = false;

    private static final int PHOTO_MEMERY = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Utils.setImmersionWhite(this);
        // Registration here is paired with unregister in onDestroy, so the activity gets upload,
        // login, submit and cart events only while it exists.
        EventBus.getDefault().register(this);
        buildFeedbackManager = new BuildFeedbackManager();
        feedbackReq = new FeedbackReq();
        //初始化view
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen-view analytics event on every resume, not just on first open.
        FireBaseManager.getInstance().eventScreenView("Account", "Feedback", "Feedback");
    }

    @SuppressLint("StringFormatMatches")
    private void initView() {

        searchBar = findViewById(R.id.search_bar);
        searchBar.setOnClickBackIconListener(new SearchBar.ClickBackIconListener() {
            @Override
            public void onClickBackIconEvent() {
                // When the error layout is hidden, the form is in use and leaving asks for
                // confirmation; otherwise the screen closes at once.
                if (mErrorLayout.getVisibility() == View.GONE) {
                    showExitDialog(FeedbackActivity.this);
                } else {
                    finish();
                }
            }
        });

        mTView = findViewById(R.id.tv_value);
        relativeLayout = findViewById(R.id.type_layout);
        error_comment = findViewById(R.id.fb_error_comment);
        wordCount = findViewById(R.id.fb_words_count_tv);

        pathList = new ArrayList<>();

        submitTv = findViewById(R.id.submit_feedback);
        picEditRv = findViewById(R.id.fb_write_review_choose_edit_rv);
        statement_photo = findViewById(R.id.upload_image_note_tv);
        error_photo = findViewById(R.id.fb_error_photo);
        initRecycle(picEditRv);
        writeReviewEt = findViewById(R.id.fb_write_review_et);
        uploadImgEditAdapter = new FBUploadImgAdapter(this, true, pathList, new ClickListener());
        picEditRv.setAdapter(uploadImgEditAdapter);
        writeReviewEt.setHint(getResources().getString(R.string.feedback_write_comment_hint, COMMENT_HINT_NUMBER));
        mTView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty type text latches type_flag; the button state is then recomputed
                // from both flags.
                if (!TextUtils.isEmpty(mTView.getText())) {
                    type_flag = true;
                }
                submitTv.setEnabled(type_flag && content_flag);
            }
        });
        // Starts the counter at "0" against the 1000 limit before any typing.
        wordCount.setText(String.format(Locale.getDefault(), getResources().getString(R.string.review_limit), "0", COMMENT_MAX_NUMBER));
        writeReviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length counts, so ten spaces do not enable submit; for example "  hello
                // world " trims to 11 characters and passes.
                content_flag = !TextUtils.isEmpty(writeReviewEt.getText()) && writeReviewEt.getText().toString().trim().length() >= COMMENT_HINT_NUMBER;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                wordCount.setText(String.format(Locale.getDefault(), getResources().getString(R.string.review_limit),
                        String.valueOf(s.toString().trim().length()), COMMENT_MAX_NUMBER));
                submitTv.setEnabled(type_flag && content_flag);
            }
        });
        writeReviewEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Keeps the scrolling parent from taking over the gesture so the multi-line field
                // can scroll its own text; returning false still lets the field handle the touch.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries loading only when the network check passes, so tapping the error layout
                // while offline leaves it shown.
                if (checkAndShowNetWork()) {
                    initData();
                }
            }
        });
        // One ClickListener class serves the submit button, the type row and, through the adapter,
        // the add-photo and remove-photo views, told apart by view id.
        submitTv.setOnClickListener(new ClickListener());
        relativeLayout.setOnClickListener(new ClickListener());
    }

    private void initData() {
        // With no network the type list and popup are never built and the method returns early.
        if (!checkAndShowNetWork()) {
            return;
        }
        showErrorLayout(0);
        statement_photo.setText(getString(R.string.feedback_photo_title, PHOTO_NUMBER));

        problem_type_list.add(getString(R.string.feedback_type_product));
        problem_type_list.add(getString(R.string.feedback_type_service));
        problem_type_list.add(getString(R.string.feedback_type_campaign));
        problem_type_list.add(getString(R.string.feedback_type_website));
        problem_type_list.add(getString(R.string.feedback_type_other));


        // The popup lists these labels, and its item listener writes the chosen one into mTView,
        // which fires the type watcher.
        mAdapter = new SpinnerAdapter(this, problem_type_list);
        mAdapter.refreshData(problem_type_list);

        mSpinnerPopWindow = new SpinnerPopWindow(this, true);
        mSpinnerPopWindow.setAdatper(mAdapter);
        mSpinnerPopWindow.setItemListener(new SpinnerClickListener());

    }

    private void initRecycle(RecyclerView recyclerView) {
        // The font20 dimension is reused as the spacing between thumbnails in pixels.
        int dp10 = (int) getResources().getDimension(R.dimen.font20);
        AutoLineLayoutManager autoLineLayoutManager = new AutoLineLayoutManager(this, dp10);
        autoLineLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(autoLineLayoutManager);
        // Right-to-left layouts get a different first argument to the spacing decoration than
        // left-to-right layouts.
        recyclerView.addItemDecoration(Utils.isNowRtl(this)
                ? new SpaceItemDecoration(3, dp10)
                : new SpaceItemDecoration(0, dp10));
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        try {
            // ACTION_PICK with an image MIME type, wrapped in a chooser, lets the user pick from
            // any gallery app; failures to launch are only logged.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_album_title)), FILE_CHOOSER_RESULT_CODE);
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "UPLOAD_FILE error");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; the picked image passes through the
        // rotation helper before its path is resolved.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                buildFeedbackManager.getImgPath(this, ImageUtils.rotateBitmapToUpright(this, data));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, with the same confirm-or-finish rule as the back icon;
        // every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mErrorLayout.getVisibility() == View.GONE) {
                showExitDialog(this);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 弹框提醒退出
     */
    private void showExitDialog(Activity mContext) {
        // The dialog is kept in a field so both button listeners can dismiss it; the confirm
        // button then finishes the activity passed in.
        exitFeedbackDialog = SeldeBexDialogs.showTitleDialogWithTwoButtons(
                mContext,
                mContext.getString(R.string.exit_dialog_title),
                mContext.getString(R.string.exit_desc),
                mContext.getString(R.string.exit_feedback),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitFeedbackDialog.dismiss();
                        mContext.finish();
                    }
                },
                mContext.getString(R.string.cancel_dialog),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitFeedbackDialog.dismiss();
                    }
                },
                15);

    }

    /**
     * 提交问题后，进行后台处理流程
     */
    private void submitInfo() {
        String content = writeReviewEt.getText().toString().trim();//输入的信息
        // Reads versionName from the helper below, which gives null if the package lookup fails.
        String appVersion = getAPPVersionCodeFromAPP(this);
        String type = mTView.getText().toString();
        int channel = FEEDBACK_CHANNEL;//安卓默认值 6
        // Null or empty when no photo upload has been confirmed yet.
        List<FeedbackPhoto> listUrl = feedbackReq.getFbPhotoList();//返回图片路径
        if (!BaseUtils.isConnectionAvailable(this)) {

            ToastUtils.getInstance().showImageToast(this, getString(R.string.error_network_title), null, 0);

        } else {
            // A separate manager built with this activity sends the request; the outcome comes
            // back as a FeedBackResponse event.
            BuildFeedbackManager buildFeedbackManager = new BuildFeedbackManager(this);
            buildFeedbackManager.uploadFeedback(content, appVersion, type, channel, listUrl);
        }
    }


    /**
     * 数据logout操作之后被动login操作
     */
    private void doLogin() {
        // Offline, only a toast is shown; online, login starts with the tag "FeedbackActivity",
        // which the LoginEvent handler checks before acting.
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils
                    .getInstance()
                    .showImageToast(
                            this,
                            getResources().getString(R.string.net_error_toast),
                            null, 0);
        } else {
            // 登录
            NewLoginManager.Companion.getINSTANCE().startLogin(this, "FeedbackActivity", true);
        }
    }


    /**
     * 上传图片后更新图片
     *
     * @param uploadImgEntity
     */
    private void addUploadImgs(UploadImg uploadImgEntity) {
        // An empty path means the pick failed, so its error type is reported instead of adding a
        // thumbnail.
        if (TextUtils.isEmpty(uploadImgEntity.getPath())) {
            dealWithErrorType(uploadImgEntity.getErrType());
        } else {
            pathList.add(uploadImgEntity.getPath());
            uploadImgEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片上传回调的错误处理
     *
     * @param errType
     */
    private void dealWithErrorType(int errType) {
        // Type 1 writes the image-limit message inline under the photos, 2 and 3 show toasts, and
        // any other value is ignored.
        if (errType == 1) {
            // PHOTO_NUMBER picks the plural form and is passed with PHOTO_MEMERY twice as the
            // format arguments.
            error_photo.setText(getResources().getQuantityString(R.plurals.image_limit, PHOTO_NUMBER, PHOTO_NUMBER, PHOTO_MEMERY, PHOTO_MEMERY));
        } else if (errType == 2) {
            ToastUtils.getInstance().showShortToast(this, getString(R.string.feedback_upload_img_format_error));
        } else if (errType == 3) {
            ToastUtils.getInstance().showShortToast(this, getString(R.string.feedback_upload_img_net_error));
        }
    }


    /**
     * 选择图片的点击事件
     */

    private IFbBtnClick mFbBtnClick = new IFbBtnClick() {
        @Override
        public void toChooseImgs() {
            // Request code 0 here matches the check in onRequestPermissionsResult, which opens the
            // picker after a later grant.
            if (PermissionUtils.checkPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                uploadImg();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is skipped before
        // grantResults[0] is read.
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            return;
        }
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadImg();
            } else {
                // A denial shows the permission dialog instead of the picker.
                new SeldeBexDialogUtils(this, 0).showPermissionDenyDialog();
            }
        }
    }


    /**
     * 接受图片
     *
     * @param fbUploadPic
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FBUploadImg fbUploadPic) {
        this.fbUploadPic = fbUploadPic;
        // A "login" code means the upload needs a signed-in user; the LoginEvent handler then
        // retries or drops the photo.
        if (fbUploadPic.getCode() != null && fbUploadPic.getCode().equals("login")) {
            doLogin();
        } else {
            if (fbUploadPic.isSuccess()) {

                //上传成功以后，传递三个变量
                List<FeedbackPhoto> fbPhotoList = feedbackReq.getFbPhotoList();
                if (fbPhotoList == null) {
                    fbPhotoList = new ArrayList<>();
                }
                FeedbackPhoto fbPhotoUrl = new FeedbackPhoto(fbUploadPic.getPath(), fbUploadPic.getFileName(), fbUploadPic.getFilePath());//返回上传图片显示的路径
                // Each confirmed photo is inserted at the position carried by the event, so the
                // list order follows that position rather than arrival order. A position equal to
                // the size appends; for example, position 2 on a list of 2 ends up at index 2. A
                // larger position also appends to the end.
                if (fbUploadPic.getPosition() <= fbPhotoList.size()) {
                    fbPhotoList.add(fbUploadPic.getPosition(), fbPhotoUrl);
                } else {
                    fbPhotoList.add(fbPhotoUrl);
                }
                feedbackReq.setFbPhotoList(fbPhotoList);
            } else {
                // On a failed upload the thumbnail is removed by path so the list shows only
                // photos still pending or confirmed.
                pathList.remove(fbUploadPic.getPath());
                uploadImgEditAdapter.notifyDataSetChanged();
                ToastUtils.getInstance().showShortToast(this, fbUploadPic.getMsg());//上传校验错误弹框提示

            }
        }
    }


    /**
     * 获取版本号
     */
    private String getAPPVersionCodeFromAPP(Context context) {
        // Returns versionName, not versionCode, and null when the package lookup throws.
        PackageManager pm = context.getPackageManager();
        String versionCode = null;

        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogMaker.Companion.e(TAG, "GET_VERSION error");
        }

        return versionCode;
    }

    /**
     * 接收选中的图片并上传
     *
     * @param uploadPic
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadImg uploadPic) {
        this.uploadPic = uploadPic;
        // The thumbnail is added before the upload starts, so it shows while the upload is in
        // progress.
        addUploadImgs(uploadPic);
        if (!TextUtils.isEmpty(uploadPic.getPath())) {
            List<FeedbackPhoto> fbPhotoList = feedbackReq.getFbPhotoList();
            int position = 0;
            if (!BaseUtils.isListEmpty(fbPhotoList)) {
                // The position sent with an upload is the confirmed-photo count, or 0 when none
                // are confirmed yet. With 3 confirmed photos the new upload is sent with
                // position 3.
                position = fbPhotoList.size();
            }
            // The upload result returns as an FBUploadImg event carrying this position.
            buildFeedbackManager.uploadFbImage(this, uploadPic.getPath(), position);
        }
    }

    /**
     * 接受Login方法
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Login events started from other screens are ignored.
        if (!loginEvent.getFrom().equals("FeedbackActivity")) {
            return;
        }
        //登录成功后进行重新提交请求
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            // After a submit tap the feedback is resubmitted; otherwise the last picked photo is
            // uploaded again, always with position 0.
            if (isSubmit) {
                submitInfo();
            } else {
                ProgressDialogUtil.dismissProgress();
                buildFeedbackManager.uploadFbImage(this, uploadPic.getPath(), 0);
            }
            LogMaker.Companion.i(TAG, "loginEvent.isSuccess");
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {//登录失败取消获取的图片
            LogMaker.Companion.i(TAG, "!loginEvent.isSuccess");
            // A failed login after a photo tap removes that photo's thumbnail; after a submit tap
            // the form is left untouched.
            if (!isSubmit) {
                pathList.remove(fbUploadPic.getPath());
                uploadImgEditAdapter.notifyDataSetChanged();
            }
            ProgressDialogUtil.dismissProgress();

        }
    }

    /**
     * 提交反馈意见是否成功
     *
     * @param feedBackResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedBackResponse feedBackResponse) {
        // The progress dialog closes for both outcomes; only success shows a toast and closes the
        // screen, so a failed submit leaves the form to retry.
        ProgressDialogUtil.dismissProgress();
        if (feedBackResponse.isSuccess()) {
            ToastUtils.getInstance().showImageToast(FeedbackActivity.this, FeedbackActivity.this.getString(R.string.feedback_submitted_successfully), null, 0);
            finish();
        }
    }

    /**
     * @param event 占位购物车个数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        // Stores the cart count and shows it on the search bar.
        CartNumberManager.getInstance().putCartNum(event.obtainCartnum());
        searchBar.showCartNum(event.obtainCartnum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open before unregistering, so it is not left behind
        // after the screen is gone.
        ProgressDialogUtil.dismissProgress();
        EventBus.getDefault().unregister(this);
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.type_layout:
                    // The popup is sized to the type row and dropped below it.
                    mSpinnerPopWindow.setWidth(relativeLayout.getWidth());
                    mSpinnerPopWindow.showAsDropDown(relativeLayout);
                    break;
                case R.id.submit_feedback:
                    isSubmit = true;
                    // Text with emoji blocks submission and shows an inline error; otherwise the
                    // error is hidden with INVISIBLE, keeping its space in the layout.
                    if (JudgeEmojiUtils.hasEmoji(writeReviewEt.getText().toString().trim())) {
                        error_comment.setText(FeedbackActivity.this.getString(R.string.q_and_a_emoji_tips));
                        error_comment.setVisibility(View.VISIBLE);
                    } else {
                        error_comment.setVisibility(View.INVISIBLE);
                        // Signed-in users submit at once; others log in first, and the LoginEvent
                        // handler submits afterwards because isSubmit is true.
                        if (AccountManager.Companion.getINSTANCE().isLogin()) {
                            submitInfo();
                        } else {
                            doLogin();
                        }
                    }
                    break;
                case R.id.upload_iv:
                    isSubmit = false;
                    // Repeat taps that the helper reports as too fast for 800L are dropped before
                    // the picker opens.
                    if (UIUtils.isFastClick(800L)) {
                        return;
                    }
                    mFbBtnClick.toChooseImgs();
                    // Clears any earlier image-limit message when a new pick starts.
                    error_photo.setText("");
                    break;
                case R.id.close_iv:
                    // The close view's tag holds the photo path; it is removed from the thumbnails
                    // and, when non-empty, from the confirmed photo list.
                    pathList.remove(view.getTag());
                    uploadImgEditAdapter.notifyDataSetChanged();
                    if (!BaseUtils.isEmpty(String.valueOf(view.getTag()))) {
                        feedbackReq.removeUrl(String.valueOf(view.getTag()));
                    }
                    break;
            }
        }
    }

    private class SpinnerClickListener implements SpinnerAdapter.SpinnerOnItemSelectListener {
        @Override
        public void onItemClick(int pos) {
            // The bounds check keeps an out-of-range position from reading the type list.
            if (BaseUtils.checkListPositionExistence(problem_type_list, pos)) {
                mTView.setText(problem_type_list.get(pos));
            }
        }
    }

}
