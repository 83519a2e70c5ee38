/*
 * Binds a Tangram card's background view from the card's own parameters. It uses either a fixed
 * shadow drawable, or a configured color plus an optional remote image.
 */
package com.seldebex.uikit.cardSupport;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seldebex.uikit.R;
import com.seldebex.uikit.constant.LayoutConstant;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.CardSupport;
import com.tmall.wireless.tangram.util.ImageUtils;

public class BaseBgCardSupport extends CardSupport {

    @Override
    public void onBindBackgroundView(View bgView, Card card) {
        if (null != card && null != bgView) {
            // When this flag is true, bgColor and bgImgUrl are not applied at all.
            if(card.optBoolParam(LayoutConstant.KEY_SUPPORT_DEFAULT_BG)) {
                bgView.setBackgroundResource(R.drawable.shape_shadow_bg);
            }else{
                bgView.setBackgroundColor(card.optIntParam(LayoutConstant.KEY_BG_COLOR));
                String bgImgUrl = card.optStringParam(LayoutConstant.KEY_BG_IMG_URL);
                // The image loads only into an ImageView background; other views keep just the
                // color, and an empty or absent URL skips loading.
                if (!TextUtils.isEmpty(bgImgUrl) && bgView instanceof ImageView) {
                    ImageUtils.doLoadImageUrl(((ImageView) bgView), bgImgUrl);
                }
            }
        }
    }

}
