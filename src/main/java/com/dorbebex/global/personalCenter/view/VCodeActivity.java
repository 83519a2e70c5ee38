/*
 * A screen where the user enters a 32-character code and a 4-character image captcha, then submits
 * both through VCodeManager; replies reach the onEvent methods on the main thread through
 * EventBus. onCreate injects the views, registers for events, wires the listeners and asks for a
 * captcha image, which onEvent(RandomCodeResp) draws or replaces with the error layout. On submit,
 * the reply's result code is mapped to a StatusCode, and then the screen opens product detail and
 * closes, starts login, or shows a message and fetches a fresh captcha. Login is started with a
 * tag string, and onEvent(LoginEvent) uses that tag to resume the step that needed login: the
 * submit or the captcha fetch.
 */
package com.dorbebex.global.personalCenter.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.InputCheckUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;
import com.dorbebex.global.personalCenter.manager.VCodeManager;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_vcode)
@Route(path = "/page/vcodeactivity")
public class VCodeActivity extends BaseActivity {

    private static String TAG = "VCodeActivity";
    /**
     * These tags are passed to startLogin and compared with LoginEvent.getFrom(), so this screen
     * reacts only to logins it started and can tell which step to retry.
     */
    private static String LOGIN_TAG_VCDOE = "login_tag_vcode";
    private static String LOGIN_TAG_CAPTCHA = "login_tag_captcha";

    /**
     * Both bounds go to InputCheckUtils.isRightLength with the same value, so the accepted range
     * is the single length 32.
     */
    private static int VCODE_MIN_LENGTH = 32;
    private static int VCODE_MAX_LENGTH = 32;
    /**
     * checkInput marks the captcha valid only when its text length equals this value exactly.
     */
    private static int CAPTCHA_LENGTH = 4;

    @ViewInject(R.id.content)
    private EditText etVCodeContent;

    @ViewInject(R.id.et_captcha)
    private EditText etCaptcha;

    @ViewInject(R.id.iv_captcha)
    private ImageView ivCaptcha;

    @ViewInject(R.id.iv_captcha_refesh)
    private ImageView ivCaptchaRefesh;

    @ViewInject(R.id.tv_use_vcode)
    private TextView tvConfirm;

    @ViewInject(R.id.rl_vcode_ques)
    private ViewGroup rlVcodeQues;

    @ViewInject(R.id.tv_ques)
    private TextView tvQues;

    @ViewInject(R.id.tv_how_to_get)
    private TextView tvHowToGet;

    @ViewInject(R.id.line)
    private View vcodeLine;

    @ViewInject(R.id.title)
    private TextView vCodeLabel;

    @ViewInject(R.id.error_message)
    private TextView errorMessage;
    @ViewInject(R.id.capthca_check_hint)
    private TextView capthcaCheckHint;

    /**
     * These dialogs are kept in fields so that their own button listeners can dismiss them; each
     * tap on the linked text replaces the stored reference with a new dialog.
     */
    private Dialog fristDialog;
    private Dialog secDialog;
    private VCodeManager mVCodeManager;
    /**
     * This field is looked up with findViewById in initView rather than injected, and is used only
     * by the cart-count event handler.
     */
    private SearchBar search_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before initView and initListener, which use the injected fields.
        // Registration comes before the first captcha request so the reply handler is already
        // subscribed.
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        mVCodeManager = new VCodeManager(this);
        initView();
        initListener();
        if (checkAndShowNetWork()) {
            getRandomData();
        }
        ScreenShotUtil.setNeedForbidCapture(getWindow(), true);
    }

    /**
     * This only starts the request; the image or a login prompt arrives later through
     * onEvent(RandomCodeResp).
     */
    private void getRandomData() {
        mVCodeManager.getRandomCode();
    }

    private void initListener() {
        setVCodeListener();
        setCaptchaInputListener();
        setCodeRefreshListener();
        setConfirmBtnListener();
        setVCodeQuesListener();
        setErrorLayoutListener();
    }

    /**
     * mErrorLayout comes from BaseActivity; tapping it repeats the captcha fetch from onCreate,
     * again only when the network check passes.
     */
    private void setErrorLayoutListener() {
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndShowNetWork()) {
                    getRandomData();
                }
            }
        });
    }

    /**
     * Each label opens a dialog with its own title and body, and both dialog buttons do the same
     * thing: dismiss the dialog.
     */
    private void setVCodeQuesListener() {
        // 优惠码是什么
        tvQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.what_is_vcode_dialog_title);
                String content = getResources().getString(R.string.vcode_dialog_content);
                fristDialog = SeldeBexDialogs.showVCodeDialog(VCodeActivity.this, title, content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fristDialog != null) {
                            fristDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fristDialog != null) {
                            fristDialog.dismiss();
                        }
                    }
                });
            }
        });
        // 如何获取优惠码
        tvHowToGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.how_to_get_vcode_dialog_title);
                String content = getResources().getString(R.string.vcode_sec_dialog_content);
                secDialog = SeldeBexDialogs.showVCodeDialog(VCodeActivity.this, title, content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (secDialog != null) {
                            secDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (secDialog != null) {
                            secDialog.dismiss();
                        }
                    }
                });
            }
        });
    }


    private void setVCodeListener() {
        etVCodeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the label's space, so the field does not shift
                // when the first character is typed or the last is deleted.
                if (s.length() > 0) {
                    vCodeLabel.setVisibility(View.VISIBLE);
                } else {
                    vCodeLabel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * This listener is also reached through performClick when a login started by a submit
     * succeeds, so every retry repeats the network and input checks.
     */
    private void setConfirmBtnListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isConnectionAvailable(VCodeActivity.this)) {
                    ToastUtils.getInstance().showImageToast(VCodeActivity.this,  getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }

                if (checkInput()) {
                    // The code is trimmed and lowercased with Locale.ENGLISH, while the captcha is
                    // lowercased but not trimmed, so a space counts toward its four characters;
                    // for example " AB12 " as the code is sent as "ab12".
                    mVCodeManager.userVCode(etVCodeContent.getText().toString().trim().toLowerCase(Locale.ENGLISH),
                            etCaptcha.getText().toString().toLowerCase(Locale.ENGLISH));
                }
            }
        });
    }

    private void setCodeRefreshListener() {
        ivCaptchaRefesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isConnectionAvailable(VCodeActivity.this)) {
                    ToastUtils.getInstance().showImageToast(VCodeActivity.this,  getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                getRandomData();
            }
        });
    }

    /**
     * Any edit to the captcha resets the hint to the neutral grey text, clearing a red error left
     * by checkInput or by a rejected submit.
     */
    private void setCaptchaInputListener() {
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCodeCheckHint(getResources().getString(R.string.captcha_hint), getResources().getColor(R.color.font_color_B1));
            }
        });
    }

    /**
     * The null check lets this run before or without the hint view being injected.
     */
    private void setCodeCheckHint(String hint, int fontColor) {
        if (capthcaCheckHint != null) {
            capthcaCheckHint.setTextColor(fontColor);
            capthcaCheckHint.setText(hint);
        }
    }

    private void initView() {
        setCodeCheckHint(getResources().getString(R.string.captcha_hint), getResources().getColor(R.color.font_color_B1));
        search_bar = (SearchBar) this.findViewById(R.id.search_bar);
        // A TransformationMethod changes only what is displayed, not the stored text, which is why
        // the confirm listener lowercases the code again before sending it.
        etVCodeContent.setTransformationMethod(new InputCheckUtils.LowCaseTransform());
    }

    private boolean checkInput() {
        // Both checks run on every tap, so one press can flag the code field and the captcha field
        // together.
        boolean vcodeCheck = false;
        boolean captchaCheck = false;

        String notEmptyHint = getResources().getString(R.string.please_enter_vcode);

        // The length check runs only when the field is not empty, so an empty code shows only the
        // "please enter" message, not the wrong-length one.
        if (InputCheckUtils.isNotEmpty(etVCodeContent, errorMessage, notEmptyHint, vcodeLine)) {
            String rightLengthHint = getResources().getString(R.string.please_enter_correct_vcode);
            vcodeCheck = InputCheckUtils.isRightLength(etVCodeContent, errorMessage, VCODE_MIN_LENGTH, VCODE_MAX_LENGTH, rightLengthHint, vcodeLine);
        }
        int captchaLength = etCaptcha.getText().toString().length();

        // Exactly four characters is the only length accepted: one to three characters shows the
        // red "correct captcha" hint, and zero shows the red "enter captcha" hint.
        if (captchaLength == CAPTCHA_LENGTH) {
            captchaCheck = true;
            setCodeCheckHint(getResources().getString(R.string.captcha_hint), getResources().getColor(R.color.font_color_B1));
        } else if (captchaLength > 0 && captchaLength < CAPTCHA_LENGTH) {
            setCodeCheckHint(getResources().getString(R.string.please_enter_correct_captcha), getResources().getColor(R.color.fail_text_color));
        } else if (captchaLength == 0) {
            setCodeCheckHint(getResources().getString(R.string.please_enter_captcha), getResources().getColor(R.color.fail_text_color));
        }

        return vcodeCheck & captchaCheck;
    }

    /**
     * A null or empty code returns UNKNOWN early, and any code not listed below also stays
     * UNKNOWN; for example "8503" gives VCODE_NOT_EXIST, while "9999" gives UNKNOWN.
     */
    private StatusCode getResultCodeStatus(String resultCode) {
        StatusCode status = StatusCode.UNKNOWN;
        if (TextUtils.isEmpty(resultCode)) {
            return status;
        }

        switch (resultCode) {
            case "8503": // 8503:“优惠码不存在”
                status = StatusCode.VCODE_NOT_EXIST;
                break;

            case "8505": // 8505:“优惠码被冻结”
                status = StatusCode.VCODE_FOZON;
                break;

            case "8508": // 8508:“优惠码未到可参与期”
                status = StatusCode.VCODE_NOT_START;
               break;

            case "8504": // 8504:“优惠码已过期”
                status = StatusCode.VCODE_EXPIRED;
                break;

            case "8506": // 8506:“优惠码已使用”
                status = StatusCode.VCODE_USED;
                break;

            case "0": // 0:“优惠码验证通过”
                status = StatusCode.VCODE_SUCC;
                break;

            case "200916": // 200916:"未登陆状态"
                status = StatusCode.NO_LOGIN;
                break;

            case "50035": // 50035:"优惠码错误"
                status = StatusCode.VCODE_ERROR;
                break;

            case "50050": // 50050:"输错次数限制"
                status = StatusCode.VCODE_MAX_ERROR;
                break;
        }

        return status;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VCodeResponse response) {
        // A reply with no result code is dropped without fetching a new captcha or showing
        // anything.
        if (TextUtils.isEmpty(response.getResultCode())) {
            return;
        }

        StatusCode status = getResultCodeStatus(response.getResultCode());
        String toastContent = "";
        // The default is true, so every known rejection fetches a new captcha image. It is cleared
        // on success, since the screen is finishing, on NO_LOGIN, since the login flow repeats the
        // submit, and on unknown codes.
        boolean needRefreshCaptcha = true;
        switch (status) {
            case VCODE_SUCC:
                // 验证优惠码成功
                VMPostcard postcard = new VMPostcard("/product/productdetail");
                // The product detail page receives the product id and SKU from the reply, plus a
                // flag marking that it was opened from this screen.
                postcard.mBundle.putBoolean("isFromVCode", true);
                postcard.mBundle.putString("prdId", response.getProductId());
                postcard.mBundle.putString("skuCode", response.getSkuCode());
                JumpActivityUtils.startActivityByIntent(this, postcard);
                finish();
                needRefreshCaptcha = false;
                break;
            case VCODE_NOT_EXIST:
                toastContent = getResources().getString(R.string.vcode_status_not_exist);
                break;
            case VCODE_FOZON:
                toastContent = getResources().getString(R.string.vcode_status_frozen);
                break;
            case VCODE_NOT_START:
                toastContent = getResources().getString(R.string.vcode_status_not_start);
                break;
            case VCODE_EXPIRED:
                toastContent = getResources().getString(R.string.vcode_status_expired);
                break;
            case VCODE_USED:
                toastContent = getResources().getString(R.string.vcode_status_used);
                break;
            case NO_LOGIN:
                // The code tag makes onEvent(LoginEvent) click confirm again after a successful
                // login, resubmitting whatever is still in both fields.
                NewLoginManager.Companion.getINSTANCE().startLogin(this, LOGIN_TAG_VCDOE, true);
                needRefreshCaptcha = false;
                break;
            case VCODE_ERROR:
                // A wrong captcha is shown in red under the captcha field instead of as a toast,
                // so toastContent stays empty here.
                setCodeCheckHint(getResources().getString(R.string.please_enter_correct_captcha), getResources().getColor(R.color.fail_text_color));
                break;
            case VCODE_MAX_ERROR:
                toastContent = getResources().getString(R.string.vcode_status_max_error);
                break;
            default:
                needRefreshCaptcha = false;
        }

        if (needRefreshCaptcha) {
            mVCodeManager.getRandomCode();
        }
        // A toast appears only when a case above set a message, which excludes success, login,
        // VCODE_ERROR and unknown codes.
        if (!TextUtils.isEmpty(toastContent)) {
            ToastUtils.getInstance().showImageToast(this, toastContent, null, 0);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Events from logins started elsewhere are ignored, so another screen's login cannot
        // trigger a submit here.
        String from = loginEvent.getFrom();
        if (!LOGIN_TAG_VCDOE.equals(from) && !LOGIN_TAG_CAPTCHA.equals(from)) {
            return;
        }

        int eventCode = loginEvent.getEventCode();
        // 4116: login succeeded, retry the pending request
        if (eventCode == LoginConstants.LOGIN_SERVER_SUCCESS) {
            // A successful login replays the step that needed it: a submit for the code tag, or a
            // captcha fetch for the captcha tag.
            if (LOGIN_TAG_VCDOE.equals(from)) {
                tvConfirm.performClick();
            } else if (LOGIN_TAG_CAPTCHA.equals(from)) {
                mVCodeManager.getRandomCode();
            }
        } else if (eventCode == LoginConstants.LOGIN_FAIL) {
            // A failed login closes this screen; any other event code is ignored.
            finish();
        }
    }

    /**
     * StatusCode exists only for this class; it turns the server's string codes into a closed set
     * for the switch in onEvent(VCodeResponse).
     */
    private enum StatusCode {
        VCODE_NOT_EXIST,
        VCODE_FOZON,
        VCODE_NOT_START,
        VCODE_EXPIRED,
        VCODE_USED,
        VCODE_SUCC,
        NO_LOGIN,
        VCODE_ERROR,
        VCODE_MAX_ERROR,
        UNKNOWN;

        StatusCode() {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RandomCodeResp randomCodeResp) {
        // "200916" is the same not-logged-in code that getResultCodeStatus maps to NO_LOGIN; here
        // login starts with the captcha tag, and the method returns without touching the image.
        if(randomCodeResp.getResultCode()!=null && randomCodeResp.getResultCode().equals("200916")) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, LOGIN_TAG_CAPTCHA, true);
            return;
        }
        if (randomCodeResp.getImg() != null) {
            // A non-null image array hides the error layout before decoding. Because an empty
            // array still takes this branch, it sets a null bitmap and clears the image view.
            showErrorLayout(0);
            Bitmap bitmap = bytes2Bimap(randomCodeResp.getImg());
            ivCaptcha.setImageBitmap(bitmap);
        } else {
            showErrorLayout(2);
        }
    }

    /**
     * Returns null for an empty array, and also when decoding throws; a null array throws on
     * b.length, which the catch logs before returning null. BitmapFactory also returns null for
     * bytes it cannot decode.
     */
    public Bitmap bytes2Bimap(byte[] b) {
        try {
            if (b.length != 0) {
                return BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "Bytes2Bimap error");
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events posted after the screen
        // is gone are no longer delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartNumEventEntity) {
        // The count is both stored in CartNumberManager and shown on the search bar, so both use
        // the same value from the event.
        CartNumberManager.getInstance().putCartNum(shopCartNumEventEntity.obtainCartnum());
        search_bar.showCartNum(shopCartNumEventEntity.obtainCartnum());
    }
}
