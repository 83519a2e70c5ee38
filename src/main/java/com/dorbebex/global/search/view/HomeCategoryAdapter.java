/*
 * Flattens category data into rows for a ListView. Each category with products gives one title row
 * followed by product rows of up to three items each. convertData builds the row list from the two
 * maps, and getView picks a layout and holder by each row's item type; the holders then bind data
 * and set click handlers. A product tap opens product detail through a router path, and a tap on a
 * title's image opens the second-level category screen with the category id and name.
 */
package com.dorbebex.global.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.CategoryFristListInfor;
import com.dorbebex.global.search.entities.CategoryItemData;
import com.dorbebex.global.search.entities.CategoryItemType;
import com.dorbebex.global.search.entities.SearchPrdInfo;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCategoryAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Flat rows in display order, rebuilt by convertData; each entry is either a title or a slice
     * of up to DEFAULT_PRD_SIZE products.
     */
    private List<CategoryItemData> mFinalData = new ArrayList<>();
    private static final String TAG = "HomeCategoryAdapter";
    /**
     * Products per row; PrdViewHolder has three slots to match.
     */
    private static final int DEFAULT_PRD_SIZE = 3;

    public HomeCategoryAdapter(Activity context, CategoryFristListInfor listInfor) {
        mContext = context;
        convertData(listInfor);
    }

    /**
     * Rebuilds the rows and tells the list to redraw. The constructor builds without notifying
     * because nothing observes the adapter yet.
     */
    public void updateData(CategoryFristListInfor listInfor) {
        convertData(listInfor);
        notifyDataSetChanged();
    }


    /**
    * 获取到数据后，将数据转换成标题和商品数据
    */
    private void convertData(CategoryFristListInfor listInfor) {
        // Cleared first so that a missing map leaves an empty list rather than the previous rows.
        mFinalData.clear();
        if (listInfor == null || listInfor.getCategoryIdNameMap() == null || listInfor.getCidPrdMap() == null) {
            return;
        }
        Map<String, String> categoryMap = listInfor.getCategoryIdNameMap();
        Map<String, List<SearchPrdInfo>>cidPrdMap = listInfor.getCidPrdMap();
        // Rows follow the iteration order of the product map's key set, and only categories with a
        // non-empty product list produce rows. The title comes from the name map and is null when
        // that map lacks the key.
        for (String categoryKey : listInfor.getCidPrdMap().keySet()) {
            String title = categoryMap.get(categoryKey);
            List<SearchPrdInfo> searchPrdInfoList = cidPrdMap.get(categoryKey);
            if (BaseUtils.isListEmpty(searchPrdInfoList)) {
                continue;
            }
            CategoryItemData titleItem = new CategoryItemData(title, categoryKey);
            mFinalData.add(titleItem);
            // The section count is the size divided by 3, rounded up. Example: 7 products give 7 /
            // 3 = 2, plus 1 for the remainder, so 3 rows covering indices 0-2, 3-5 and 6.
            int mPrdSectionCount = searchPrdInfoList.size() / DEFAULT_PRD_SIZE;
            if (searchPrdInfoList.size() % DEFAULT_PRD_SIZE > 0) {
                mPrdSectionCount++;
            }
            for (int currentPrdIndex = 0; currentPrdIndex < mPrdSectionCount; ++currentPrdIndex) {
                List<SearchPrdInfo> sectionPrdList;
                // The last section ends at the list size so a short remainder is kept and no index
                // passes the end. subList returns views of searchPrdInfoList, not copies.
                if (currentPrdIndex == mPrdSectionCount - 1) {
                    sectionPrdList = searchPrdInfoList.subList(currentPrdIndex * DEFAULT_PRD_SIZE, searchPrdInfoList.size());
                } else {
                    sectionPrdList = searchPrdInfoList.subList(currentPrdIndex * DEFAULT_PRD_SIZE,
                            (currentPrdIndex + 1) * DEFAULT_PRD_SIZE);
                }
                // Product rows are built from the title and their slice, while the title row added
                // above carries the category key.
                CategoryItemData prdItem = new CategoryItemData(title, sectionPrdList);
                mFinalData.add(prdItem);
            }
        }
    }

    @Override
    public int getCount() {
        if (BaseUtils.isListEmpty(mFinalData)) {
            return 0;
        }
        return mFinalData.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant. getItemViewType returns each row's type index, which
        // must lie from 0 to this count minus one, so the ListView only recycles a row into a row
        // of the same type.
        return CategoryItemType.Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range or null row falls back to the product type instead of throwing.
        if (BaseUtils.isListEmpty(mFinalData) || position < 0 || position >= mFinalData.size() || mFinalData.get(position) == null) {
            return CategoryItemType.Type.ITEM_PRD.index;
        }
        return mFinalData.get(position).getItemType().index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same guard as getItemViewType, but here the recycled view is returned unchanged.
        if (position < 0 || position >= mFinalData.size() || mFinalData.get(position) == null) {
            return convertView;
        }

        CategoryItemData categoryItemData = mFinalData.get(position);

        CategoryItemType.Type itemType = categoryItemData.getItemType();
        IViewHolder<CategoryItemData> viewHolder = null;
        if (itemType == CategoryItemType.Type.ITEM_TITLE) {
            if (convertView == null) {
                // Inflated with no parent. The holder is stored with the layout id as the tag key,
                // a resource id as setTag(int, Object) requires, so title and product holders sit
                // under separate keys.
                convertView = LayoutInflater.from(mContext).inflate(CategoryItemType.Type.ITEM_TITLE.layoutId, null);
                viewHolder = new TitleViewHolder(convertView);
                convertView.setTag(CategoryItemType.Type.ITEM_TITLE.layoutId, viewHolder);
            } else {
                // getItemViewType makes the recycled view come from the same row type. If the tag
                // holds no holder, the row is returned without binding.
                Object tmpViewHolder = convertView.getTag(CategoryItemType.Type.ITEM_TITLE.layoutId);
                if (tmpViewHolder instanceof IViewHolder) {
                    viewHolder = (IViewHolder<CategoryItemData>) tmpViewHolder;
                }
            }

        } else if (itemType == CategoryItemType.Type.ITEM_PRD) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(CategoryItemType.Type.ITEM_PRD.layoutId, null);
                viewHolder = new PrdViewHolder(convertView);
                convertView.setTag(CategoryItemType.Type.ITEM_PRD.layoutId, viewHolder);
            } else {
                Object tmpViewHolder = convertView.getTag(CategoryItemType.Type.ITEM_PRD.layoutId);
                if (tmpViewHolder instanceof IViewHolder) {
                    viewHolder = (IViewHolder<CategoryItemData>) tmpViewHolder;
                }
            }
        }

        if (viewHolder != null) {
            viewHolder.setData(mContext, categoryItemData);
        }

        return convertView;
    }

    /**
    * 用于显示商品数据，每次只显示3个商品
    */
    static class PrdViewHolder implements IViewHolder<CategoryItemData> {
        private LinearLayout leftLayout;
        private LinearLayout midLayout;
        private LinearLayout rightLayout;
        private ImageView leftIv;
        private ImageView midIv;
        private ImageView rightIv;
        private TextView leftTv;
        private TextView midTv;
        private TextView rightTv;

        public PrdViewHolder(@NonNull View itemView) {
            leftLayout = itemView.findViewById(R.id.category_prd_left_layout);
            midLayout = itemView.findViewById(R.id.category_prd_mid_layout);
            rightLayout = itemView.findViewById(R.id.category_prd_right_layout);
            leftIv = itemView.findViewById(R.id.category_prd_left_iv);
            midIv = itemView.findViewById(R.id.category_prd_mid_iv);
            rightIv = itemView.findViewById(R.id.category_prd_right_iv);
            leftTv = itemView.findViewById(R.id.category_prd_left_tv);
            midTv = itemView.findViewById(R.id.category_prd_mid_tv);
            rightTv = itemView.findViewById(R.id.category_prd_right_tv);
        }

        @Override
        public void setData(Context context, @NonNull CategoryItemData categoryData) {
            List<SearchPrdInfo> searchPrdInfo = categoryData.getSearchPrdInfo();
            if (BaseUtils.isListEmpty(searchPrdInfo)) {
                return;
            }

            // The left slot always shows item 0, since the empty check above guarantees at least
            // one product.
            int size = searchPrdInfo.size();
            leftLayout.setVisibility(View.VISIBLE);
            final SearchPrdInfo leftPrd = searchPrdInfo.get(0);
            ImageUtils.bindImageForBanner(leftIv, leftPrd.getPicUrl(), true, null);
            leftTv.setText(searchPrdInfo.get(0).getName());
            // Listeners are replaced on every bind and capture this bind's product, so a recycled
            // row opens the product it now shows.
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToProductDetailActivity(context, leftPrd.getPrdId(), leftPrd.getSkuCode());
                }
            });

            // Reset on each bind because a recycled row may still show a product from its last
            // use. INVISIBLE keeps the slot's space so items stay in their columns. Example: a
            // final slice of one product shows only the left slot.
            midLayout.setVisibility(View.INVISIBLE);
            if (size > 1) {
                midLayout.setVisibility(View.VISIBLE);
                final SearchPrdInfo midPrd = searchPrdInfo.get(1);
                ImageUtils.bindImageForBanner(midIv, midPrd.getPicUrl(), true, null);
                midTv.setText(midPrd.getName());
                midLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToProductDetailActivity(context, midPrd.getPrdId(), midPrd.getSkuCode());
                    }
                });
            }

            rightLayout.setVisibility(View.INVISIBLE);
            if (size > 2) {
                rightLayout.setVisibility(View.VISIBLE);
                final SearchPrdInfo rightPrd = searchPrdInfo.get(2);
                ImageUtils.bindImageForBanner(rightIv, rightPrd.getPicUrl(), true, null);
                rightTv.setText(rightPrd.getName());
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToProductDetailActivity(context, rightPrd.getPrdId(), rightPrd.getSkuCode());
                    }
                });
            }
        }

        /**
         * Routes by the path "/product/productdetail" with prdId and skuCode in the bundle,
         * handing the postcard to JumpActivityUtils.
         */
        private void goToProductDetailActivity(Context context, String prdetailId, String skuCode) {
            VMPostcard vmPostcard = new VMPostcard("/product/productdetail");
            vmPostcard.mBundle.putString("prdId", prdetailId);
            vmPostcard.mBundle.putString("skuCode", skuCode);
            JumpActivityUtils.startActivityByIntent(context, vmPostcard);
        }
    }

    /**
    * 标题
    */
    static class TitleViewHolder implements IViewHolder<CategoryItemData> {
        private TextView categoryTitle;
        private ImageView category_pages_content_iv;

        public TitleViewHolder(@NonNull View itemView) {
            categoryTitle = itemView.findViewById(R.id.category_pages_content_name_tv);
            category_pages_content_iv = itemView.findViewById(R.id.category_pages_content_iv);
        }

        @Override
        public void setData(final Context context, @NonNull CategoryItemData categoryData) {
            // Only the image gets the click listener; the title text opens nothing.
            final String title = categoryData.getTitle();
            final String key = categoryData.getKey();
            categoryTitle.setText(title);
            // The listener is rebuilt on each bind so it carries this row's key and title. A tap
            // within 800 ms of the previous one is dropped, and a tap while offline shows a toast
            // instead of navigating.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止重复点击
                    if (UIUtils.isFastClick(800L)) {
                        return;
                    }
                    if (!BaseUtils.isConnectionAvailable(context)) {
                        //当前没有网络
                        ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.net_error_toast), null, 0);
                        return;
                    }
                    startCategorySecondOverSeaActivity(context, key, title);
                }
            };
            category_pages_content_iv.setOnClickListener(onClickListener);
        }

        private void startCategorySecondOverSeaActivity(Context context, String categoryId, String categoryName) {
            // The category id and name go under "dataId" and "categoryName", the extras the sub-page reads.
            Intent categoryIntent = new Intent(context, UIKitCategorySecondOverSeaActivity.class);
            categoryIntent.putExtra("dataId", categoryId);
            categoryIntent.putExtra("categoryName", categoryName);
            context.startActivity(categoryIntent);
        }
    }

    /**
     * Lets getView bind any row through one call, whatever its holder type.
     */
    interface IViewHolder<T> {
        void setData(Context context, T itemData);
    }
}
