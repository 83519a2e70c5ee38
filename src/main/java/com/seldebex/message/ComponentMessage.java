/*
 * Sends each message deep link to its screen. Every annotated method gets the link's query
 * parameters as a map, starts a screen and returns a route response. The home method builds a
 * router postcard and returns whatever VMRouter.navigation returns. The settings, notify and list
 * methods start activities directly with explicit intents, and notify and list share openList. No
 * state is kept between calls, so the methods need no set order.
 */
package com.seldebex.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.global.messageCenter.view.ActivityMessageFragment;
import com.dorbebex.global.messageCenter.view.MessageCenterFragmentActivity;
import com.dorbebex.global.personalCenter.view.SettingWapPushActivity;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.annotation.ComponentMethod;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.component.message.ComponentMessageCommon;
import com.ixlavik.framework.router.component.message.IComponentMessage;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.router.model.VMRouteResponse;
import com.seldebex.message.view.UIKitMessageListActivity;

import java.util.Map;

/**
 * The message component of the router: vmall://&lt;host&gt;/message/&lt;index|list|notify|setting&gt;
 * opens the message centre, one message category (query messageType, optional msgNeedLogin), the
 * notifications list or the notification settings.
 */
@Route(path = ComponentMessageCommon.SNAPSHOT)
public class ComponentMessage implements IComponentMessage {

    /**
     * These two strings are both the query keys read from the parameters and the extra names put
     * on the list intent.
     */
    private static final String MESSAGE_TYPE = "messageType";
    private static final String MSG_NEED_LOGIN = "msgNeedLogin";

    /**
     * Nothing needs setting up, because the component holds no fields.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Query msg_id (the message to mark read) and is_from_notification (back leads home) become
     * the message centre's extras.
     */
    @ComponentMethod(snapshot = ComponentMessageCommon.METHOD_SNAPSHOT_HOME)
    @Override
    public VMRouteResponse toHomePage(Context context, Map<String, String> parameters) {
        VMPostcard postcard = new VMPostcard(ActivityPathTable.SNAPSHOT_MESSAGE_CENTER);
        String msgId = parameters.get(ActivityMessageFragment.MSG_ID);
        // The id is only passed on when it is non-empty and all digits. For example, "123" becomes
        // 123L, while a missing id, "12a" or "-5" adds no extra.
        if (!TextUtils.isEmpty(msgId) && TextUtils.isDigitsOnly(msgId)) {
            postcard.mBundle.putLong(ActivityMessageFragment.MSG_ID, Long.parseLong(msgId));
        }
        // Boolean.parseBoolean is true only for "true" in any letter case, and a missing key gives
        // null and so false. The extra is therefore always present.
        postcard.mBundle.putBoolean(MessageCenterFragmentActivity.IS_FROM_NOTIFICATION,
                Boolean.parseBoolean(parameters.get(MessageCenterFragmentActivity.IS_FROM_NOTIFICATION)));
        return VMRouter.navigation(context, postcard);
    }

    /**
     * Notify is the list screen with its message type fixed to "NtfMsg", while msgNeedLogin still
     * comes from the query.
     */
    @ComponentMethod(snapshot = ComponentMessageCommon.METHOD_SNAPSHOT_NOTIFY)
    @Override
    public VMRouteResponse toMessageNotifyPage(Context context, Map<String, String> parameters) {
        return openList(context, "NtfMsg", parameters.get(MSG_NEED_LOGIN));
    }

    @ComponentMethod(snapshot = ComponentMessageCommon.METHOD_SNAPSHOT_SETTING)
    @Override
    public VMRouteResponse toSettingsPage(Context context, Map<String, String> parameters) {
        Intent intent = new Intent(context, SettingWapPushActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application. Without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Success is reported as soon as startActivity returns; the screen's later result is not
        // checked.
        return new VMRouteResponse(true);
    }

    @ComponentMethod(snapshot = ComponentMessageCommon.METHOD_SNAPSHOT_LIST)
    @Override
    public VMRouteResponse toMessageListPage(Context context, Map<String, String> parameters) {
        // A link without messageType passes null as the extra.
        return openList(context, parameters.get(MESSAGE_TYPE), parameters.get(MSG_NEED_LOGIN));
    }

    private VMRouteResponse openList(Context context, String messageType, String needLogin) {
        Intent intent = new Intent(context, UIKitMessageListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(MESSAGE_TYPE, messageType);
        // "true" or "TRUE" gives true, and anything else, including a missing value, gives false.
        intent.putExtra(MSG_NEED_LOGIN, Boolean.parseBoolean(needLogin));
        context.startActivity(intent);
        return new VMRouteResponse(true);
    }
}
