/*
 * Renders one order-confirmation address card, billing or shipping, by inflating
 * view_order_confirm_address into this LinearLayout once XML inflation finishes and caching its
 * child views in fields. Callers fill it through setDataAndShow, which records the guest flag and
 * then formats the name, street, city and state line, phone and optional email into those views.
 * The show, hide and icon setters toggle the card's sub-areas independently. Apart from
 * setDataAndShow with a null address, the public methods use the cached views, so onFinishInflate
 * must have run first.
 */
package com.android.kit.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.UIUtils;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.entities.OrderAddressInfo;

public class OrderAddressLayout extends LinearLayout {

    private static final String TAG = "OrderAddressLayout";

    /**
     * Values for the orderAddressType argument of setDataAndShow, compared with TextUtils.equals;
     * only the billing one is checked, so any other string, null included, gets the shipping
     * formatting.
     */
    public static final String ORDER_CONFIRM_BILLING_ADDRESS = "ORDER_CONFIRM_BILLING_ADDRESS";
    public static final String ORDER_CONFIRM_SHIPPING_ADDRESS = "ORDER_CONFIRM_SHIPPING_ADDRESS";
    /**
     * Assigned only by the constructors that take an AttributeSet; inflation and every string
     * lookup read it.
     */
    private Context context;
    private View parentLayout;


    private TextView addressTypeTv;
    private TextView addressChooseTypeTv;
    private ImageView addressChooseIconIv;
    private ImageView addressArrowIconIv;
    private LinearLayout showAddressLayout;
    private TextView fullNameTv;
    private TextView addressTv;
    private TextView stateTv;
    private TextView phoneNumberTv;
    private TextView addressEmailTv;
    private RelativeLayout addAddressLayout;
    private TextView sameAddressTv;
    /**
     * For a billing address, guest purchases show city/province name, pin code and mobile;
     * otherwise city/province, zip code and phone are shown.
     */
    private boolean isGuestBuy = false;

    public OrderAddressLayout(Context context) {
        super(context);
    }

    /**
     * XML inflation calls this constructor, so context is set before onFinishInflate runs
     * initView.
     */
    public OrderAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OrderAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // With this as the root, the inflated views are attached and this is returned, so the
        // findViewById calls below search the newly added children.
        parentLayout = inflate(context, R.layout.view_order_confirm_address, this);
        addressTypeTv = (TextView) parentLayout.findViewById(R.id.address_type_tv);
        addressChooseTypeTv = (TextView) parentLayout.findViewById(R.id.address_choose_type_tv);
        addressChooseIconIv = (ImageView) parentLayout.findViewById(R.id.address_choose_icon_iv);

        addressArrowIconIv = (ImageView) parentLayout.findViewById(R.id.address_arrow_icon_iv);
        showAddressLayout = (LinearLayout) parentLayout.findViewById(R.id.show_address_layout);
        fullNameTv = (TextView) parentLayout.findViewById(R.id.full_name_tv);
        addressTv = (TextView) parentLayout.findViewById(R.id.address_tv);
        stateTv = (TextView) parentLayout.findViewById(R.id.state_tv);
        phoneNumberTv = (TextView) parentLayout.findViewById(R.id.phone_number_tv);
        addressEmailTv = (TextView) parentLayout.findViewById(R.id.address_email_tv);
        addAddressLayout = (RelativeLayout) parentLayout.findViewById(R.id.add_address_layout);
        sameAddressTv = (TextView) parentLayout.findViewById(R.id.same_address_tv);

    }

    /**
     * Stores isGuestBuy before formatting because setOrderAddressInfo reads the field to choose
     * the billing variant. A null address changes only the flag and leaves every view untouched,
     * so earlier data stays on screen.
     */
    public void setDataAndShow(OrderAddressInfo orderAddressInfo, String orderAddressType, boolean isGuestBuy) {
        this.isGuestBuy = isGuestBuy;
        if (orderAddressInfo != null) {
            setOrderAddressInfo(orderAddressInfo, orderAddressType);
        }
    }


    public void setEditAddressIcon() {
        // The cast requires the arrow icon's parent in view_order_confirm_address to be a
        // RelativeLayout. The icon is resized to 20 dp on each side through UIUtils.dpToPx before
        // the edit drawable is set.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addressArrowIconIv.getLayoutParams();
        params.width = UIUtils.dpToPx(context, 20.0F);
        params.height = UIUtils.dpToPx(context, 20.0F);
        addressArrowIconIv.setLayoutParams(params);
        addressArrowIconIv.setImageResource(R.drawable.order_edit_address);
    }


    public void setAddressChooseIcon() {
        addressChooseIconIv.setImageResource(R.drawable.order_check_choose_address);
    }

    public void setAddressAddIcon() {
        addressChooseIconIv.setImageResource(R.drawable.order_check_add_pulsh);
    }


    /**
     * Builds the state line as city, province and postal code joined by ", ", using an alias name
     * whenever it is non-empty. A guest billing address and every shipping address use city name,
     * province name, pin code and mobile. A non-guest billing address uses city, province, zip
     * code and phone. Example: empty alias city, city name Lyon, alias province Rhône and pin
     * 69001 give "Lyon, Rhône, 69001".
     */
    private void setOrderAddressInfo(OrderAddressInfo orderAddressInfo, String ShippingOrBillingAddress) {
        fullNameTv.setText(orderAddressInfo.getConsignee());
        StringBuilder stateTvSb = new StringBuilder();
        if (TextUtils.equals(ShippingOrBillingAddress, ORDER_CONFIRM_BILLING_ADDRESS)) {
            // Only billing sets the header text here; a shipping card keeps whatever
            // setAddressTypeText last wrote.
            addressTypeTv.setText(context.getResources().getString(R.string.billing_address));
            if (isGuestBuy) {
                stateTvSb.append(TextUtils.isEmpty(orderAddressInfo.getAliasCityName()) ? orderAddressInfo.getCityName() : orderAddressInfo.getAliasCityName());
                stateTvSb.append(", ");
                stateTvSb.append(TextUtils.isEmpty(orderAddressInfo.getAliasProvinceName()) ? orderAddressInfo.getProvinceName() : orderAddressInfo.getAliasProvinceName());
                stateTvSb.append(", ");
                stateTvSb.append(orderAddressInfo.getPinCode());
                phoneNumberTv.setText(context.getResources().getString(R.string.order_detail_address_phone_new) + " " + orderAddressInfo.getMobile());
            } else {
                // Non-guest billing falls back to getCity and getProvince and takes getZipCode and
                // getPhone instead of the name, pin and mobile getters.
                stateTvSb.append(TextUtils.isEmpty(orderAddressInfo.getAliasCityName()) ? orderAddressInfo.getCity() : orderAddressInfo.getAliasCityName());
                stateTvSb.append(", ");
                stateTvSb.append(TextUtils.isEmpty(orderAddressInfo.getAliasProvinceName()) ? orderAddressInfo.getProvince() : orderAddressInfo.getAliasProvinceName());
                stateTvSb.append(", ");
                stateTvSb.append(orderAddressInfo.getZipCode());
                phoneNumberTv.setText(context.getResources().getString(R.string.order_detail_address_phone_new) + " " + orderAddressInfo.getPhone());
            }
        } else {
            stateTvSb.append(TextUtils.isEmpty(orderAddressInfo.getAliasCityName()) ? orderAddressInfo.getCityName() : orderAddressInfo.getAliasCityName());
            stateTvSb.append(", ");
            stateTvSb.append(TextUtils.isEmpty(orderAddressInfo.getAliasProvinceName()) ? orderAddressInfo.getProvinceName() : orderAddressInfo.getAliasProvinceName());
            stateTvSb.append(", ");
            stateTvSb.append(orderAddressInfo.getPinCode());
            phoneNumberTv.setText(context.getResources().getString(R.string.order_detail_address_phone_new) + " " + orderAddressInfo.getMobile());
        }
        // The street line is the address plus ", building" when a building is given; "12 Main St"
        // with "Block B" gives "12 Main St, Block B". An empty address skips the update, so
        // addressTv keeps its previous text.
        if (!TextUtils.isEmpty(orderAddressInfo.getAddress())) {
            addressTv.setText(orderAddressInfo.getAddress() + (!TextUtils.isEmpty(orderAddressInfo.getBuilding()) ? (", " + orderAddressInfo.getBuilding()) : ""));
        }
        stateTv.setText(stateTvSb.toString());
        showAddressEmail(addressEmailTv, orderAddressInfo.getEmail());
    }

    private void showAddressEmail(TextView addressEmailTv, String email) {
        // The email row shows only when the address has an email and CommonUtils.isEuropeCountry()
        // returns true. Otherwise it is set GONE, so an earlier address's email is no longer
        // shown.
        if (!TextUtils.isEmpty(email) && CommonUtils.isEuropeCountry()) {
            addressEmailTv.setVisibility(VISIBLE);
            addressEmailTv.setText(context.getResources().getString(R.string.order_detail_address_email_address) + " " + email);
        } else {
            addressEmailTv.setVisibility(GONE);
        }
    }


    /**
     * These toggles use GONE, not INVISIBLE, so hidden areas take no space in the layout.
     */
    public void showOrHideAddressInfoLayout(boolean isShowAddressInfoLayout) {
        showAddressLayout.setVisibility(isShowAddressInfoLayout ? VISIBLE : GONE);
    }

    public void showOrHideAddAddressLayout(boolean isShowAddAddressLayout) {
        addAddressLayout.setVisibility(isShowAddAddressLayout ? VISIBLE : GONE);
    }

    public void showOrHideAddressArrowIcon(boolean isShowArrowIcon) {
        addressArrowIconIv.setVisibility(isShowArrowIcon ? VISIBLE : GONE);
    }

    public void showOrHideSameAddressText(boolean isShowSameAddressText) {
        sameAddressTv.setVisibility(isShowSameAddressText ? VISIBLE : GONE);
    }

    /**
     * Checks for exactly VISIBLE; a caller holding the view from getAddAddressLayout can change
     * the result.
     */
    public boolean isAddAddressLayoutVisible() {
        return addAddressLayout.getVisibility() == VISIBLE;
    }

    public boolean isArrowIconVisible() {
        return addressArrowIconIv.getVisibility() == VISIBLE;
    }

    public void setAddressTypeText(String addressTypeText) {
        addressTypeTv.setText(addressTypeText);
    }

    public void setAddressChooseTypeText(String addressChooseTypeText) {
        addressChooseTypeTv.setText(addressChooseTypeText);
    }

    /**
     * Returns the chooser label's current text as a String: either the last
     * setAddressChooseTypeText value or the layout's initial text.
     */
    public String getAddressChooseTypeText() {
        return addressChooseTypeTv.getText().toString();
    }

    /**
     * Hands out the live view, so any listeners or visibility a caller sets on it act on this
     * card.
     */
    public RelativeLayout getAddAddressLayout() {
        return addAddressLayout;
    }

}
