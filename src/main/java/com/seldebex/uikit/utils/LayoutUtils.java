/*
 * Computes default spacing, gap and corner values for page layouts and writes them into style
 * data, both org.json objects and the Gson JsonObject styles held by LayoutInfo and FloorInfo.
 * initHwResource fills the shared static side margins and corner radii from dimension resources.
 * Until it runs they stay zero, so every side margin the getters produce is 0. The getters fill
 * caller-supplied arrays in top, right, bottom, left order, and the add/update methods build style
 * entries from them. Other methods reshape floors: they move a header or footer into one-column
 * child floors, and they split a OnePlusN floor's extra items into a two-column bottom child.
 */
package com.seldebex.uikit.utils;

import android.content.Context;

import androidx.annotation.Size;

import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.CardAttr;
import com.android.hshopdata.bean.uikit.CardInfo;
import com.android.hshopdata.bean.uikit.CategoryFooterData;
import com.android.hshopdata.bean.uikit.CategoryHeaderData;
import com.android.hshopdata.bean.uikit.FloorFooter;
import com.android.hshopdata.bean.uikit.FloorHeader;
import com.android.hshopdata.bean.uikit.FloorInfo;
import com.android.hshopdata.bean.uikit.LayoutInfo;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;
import com.seldebex.uikit.constant.LayoutConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布局相关的工具类
 */
public class LayoutUtils {
	private static final String TAG = "LayoutUtils";
	/**
	 * Exclusive end index when splitting a OnePlusN floor: items 3 to 6 move to the bottom child,
	 * so at most four items move.
	 */
	public static final int MAX_ONE_PLUS_CHILDREN_NUM = 7;

	/**
	 * Corner radii in dp, set only by initHwResource and zero before it runs.
	 */
	protected static int largeCorner;
	protected static int mediumsCorner;

	/**
	 * Side margins in dp, written by initHwResource and read by every getter that applies side
	 * margins.
	 */
	private static int marginStart;
	private static int marginEnd;

	/**
	 * 获取标准间距值，顺序依次为：上、右、下、左
	 */
	public static void getCommonMargin(@Size(4) int[] margin) {
		// Top and bottom are fixed at 8; slot 1 takes the end margin and slot 3 the start margin.
		margin[0] = 8;
		margin[1] = marginEnd;
		margin[2] = 8;
		margin[3] = marginStart;
	}

	/**
	 * 获取标准头部间距值，顺序依次为：上、右、下、左
	 */
	public static void getCommonHeaderMargin(@Size(4) int[] margin, boolean hasSideMargin) {
		// A header has no top margin and 8 below it; with hasSideMargin false both sides are 0.
		margin[0] = 0;
		margin[1] = hasSideMargin ? marginEnd : 0;
		margin[2] = 8;
		margin[3] = hasSideMargin ? marginStart : 0;
	}

	/**
	 * 获取标准尾部间距值，顺序依次为：上、右、下、左
	 */
	public static void getCommonFooterMargin(@Size(4) int[] margin, boolean hasSideMargin) {
		// Mirrors the header margin: 8 on top and nothing below.
		margin[0] = 8;
		margin[1] = hasSideMargin ? marginEnd : 0;
		margin[2] = 0;
		margin[3] = hasSideMargin ? marginStart : 0;
	}

	/**
	 * 得到标准内边距,顺序为上、右、下、左
	 */
	public static void getCommonPadding(@Size(4) int[] padding, boolean isRound) {
		// The array is reset first because the round case adds with +=, so a reused array would
		// otherwise accumulate values.
		padding[0] = 0;
		padding[1] = 0;
		padding[2] = 0;
		padding[3] = 0;

		if (isRound) {
			padding[0] += 8;
			padding[1] += 8;
			padding[2] += 8;
			padding[3] += 8;
		}
	}

	/**
	 * 获取默认的GAP
	 */
	public static void getCommonGap(@Size(2) int[] gap) {
		gap[0] = LayoutConstant.DEFAULT_GAP_H;
		gap[1] = LayoutConstant.DEFAULT_GAP_V;
	}

	/**
	 * 获取Banner的GAP
	 */
	public static void getBannerGap(@Size(2) int[] gap) {
		// Banners get only a horizontal gap; the vertical gap is 0.
		gap[0] = LayoutConstant.DEFAULT_BANNER_GAP_H;
		gap[1] = 0;
	}

	/**
	 * 获取最后一层布局的间距,顺序为上、右、下、左
	 */
	public static void getLastLayoutMargin(@Size(4) int[] margin, boolean isScroll) {
		// The last layout gets 16 at the bottom, and isScroll drops both side margins, e.g. [8, 0,
		// 16, 0].
		margin[0] = 8;
		margin[1] = isScroll ? 0 : marginEnd;
		margin[2] = 16;
		margin[3] = isScroll ? 0 : marginStart;
	}

	/**
	 * 获取默认的权重
	 */
	public static void getCommonColumnWidthWeight(int columnNum, float[] columnWidthWeight) {
		// Every column gets 100/columnNum, and the last takes the remainder so the sum is exactly
		// 100 despite float rounding; for 3 columns that is 33.33…, 33.33…, 100 − 66.66….
		// columnNum must be at least 1, and the array at least columnNum long.
		float weight = 100F / columnNum;
		for (int i = 0; i < columnNum - 1; i++) {
			columnWidthWeight[i] = weight;
		}
		columnWidthWeight[columnNum - 1] = 100F - weight * (columnNum - 1);
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWith(Context context) {
		return UIUtils.screenWidthDp(context);
	}

	/**
	 * 根据栅格类型计算展示倍数，最小为1
	 */
	public static int getShowViewMultiple(Context context) {
		if (null == context) {
			return 1;
		}
		// Integer division by 4: a grid type of 8 gives 2 and 12 gives 3, while anything below 4
		// gives 0 and falls back to 1.
		int multiple = UIUtils.gridType(context) / 4;
		return multiple > 0 ? multiple : 1;
	}

	/**
	 * 为header和footer添加默认间距
	 */
	public static void addHeaderOrFooterMargin(JSONObject layoutData, boolean hasSideMargin) {
		addDefaultHeaderMargin(layoutData, hasSideMargin);
		addDefaultFooterMargin(layoutData, hasSideMargin);
	}

	/**
	 * 为header添加默认间距
	 */
	public static void addDefaultHeaderMargin(JSONObject layoutData, boolean hasSideMargin) {
		// A missing or non-object "header" leaves layoutData unchanged.
		JSONObject header = layoutData.optJSONObject("header");
		if (null != header) {
			int[] headerMargin = new int[4];
			getCommonHeaderMargin(headerMargin, hasSideMargin);
			addDefaultMargin(header, headerMargin);
		}
	}

	/**
	 * 为footer添加默认间距
	 */
	public static void addDefaultFooterMargin(JSONObject layoutData, boolean hasSideMargin) {
		JSONObject footer = layoutData.optJSONObject("footer");
		if (null != footer) {
			int[] footerMargin = new int[4];
			getCommonFooterMargin(footerMargin, hasSideMargin);
			addDefaultMargin(footer, footerMargin);
		}
	}

	/**
	 * 添加默认的间距值
	 *
	 * @param target 目标对象
	 * @param margin 间距
	 */
	public static void addDefaultMargin(JSONObject target,
			@Size(4) int[] margin) {
		// A margin is written only when style has no "margin" entry of any type, so an existing
		// margin always wins; a new style object is attached only when a margin is added.
		if (null != target) {
			JSONObject style = target.optJSONObject("style");
			if (null == style) {
				style = new JSONObject();
			}
			Object marginStyle = style.opt("margin");
			if (null == marginStyle) {
				JSONArray margins = new JSONArray();
				margins.put(margin[0]);
				margins.put(margin[1]);
				margins.put(margin[2]);
				margins.put(margin[3]);
				try {
					style.putOpt("margin", margins);
					target.putOpt("style", style);
				} catch (JSONException e) {
					LogMaker.Companion.e(TAG, "addDefaultMargin JSONException");
				}
			}
		}
	}

	/**
	 * 图片圆角
	 *
	 * @param allNum 元素个数
	 * @param styleData 样式数据
	 * @param cornerValue 圆角值
	 * @throws JSONException
	 */
	public static void parsePicCorner(int allNum, JSONArray styleData, int cornerValue) throws JSONException {
		// allNum must not exceed the array length, since getJSONObject throws JSONException for a
		// missing or non-object entry and the exception reaches the caller. Only picView entries
		// receive cornerRadius.
		for (int i = 0; i < allNum; i++) {
			JSONObject subStyleData = styleData.getJSONObject(i);
			String type = subStyleData.optString(UIKitConstant.TYPE);
			if (UIKitConstant.picView.equals(type)) {
				subStyleData.putOpt("cornerRadius", cornerValue);
			}
		}
	}

	/**
	 * 初始化间距及圆角资源
	 */
	public static void initHwResource(Context context) {
		// Dimensions are read in px, truncated to int, then converted to dp, so all values kept
		// here are dp; call this before the margin getters.
		marginStart = UIUtils.pxToDp(context, (int)context.getResources().getDimension(R.dimen.magic_dimens_max_start));
		marginEnd = UIUtils.pxToDp(context, (int)context.getResources().getDimension(R.dimen.magic_dimens_max_end));
		largeCorner = UIUtils.pxToDp(context, (int)context.getResources().getDimension(R.dimen.magic_corner_radius_large));
		mediumsCorner = UIUtils.pxToDp(context, (int)context.getResources().getDimension(R.dimen.magic_corner_radius_mediums));
	}

	/**
	 * 刷新最后一层布局的间距,顺序为上、右、下、左
	 *
	 * @param layoutInfo 布局信息
	 */
	public static void updateLastLayoutMargin(LayoutInfo layoutInfo) {
		if (layoutInfo == null) {
			return;
		}
		JsonObject style = layoutInfo.getStyle();
		if (style == null) {
			style = new JsonObject();
		}
		// An existing margin is kept; a newly created style is only attached when a margin is
		// added below.
		if (style.has("margin")) {
			return;
		}
		int[] margin = new int[4];
		// Case-insensitive type match: "bannerlayout" yields [8, 0, 16, 0], and any other type
		// yields [8, end, 16, start].
		boolean isScroll = UIKitConstant.ScrollLayout.equalsIgnoreCase(layoutInfo.getLayoutType())
				|| UIKitConstant.BannerLayout.equalsIgnoreCase(layoutInfo.getLayoutType());

		LayoutUtils.getLastLayoutMargin(margin, isScroll);
		JsonArray array = new JsonArray();
		for (int mar : margin) {
			array.add(mar);
		}
		style.add("margin", array);
		layoutInfo.setStyle(style);
	}

	/**
	 * 内容区域的间距等于16dp
	 * @param layoutInfo 布局信息
	 */
	public static  void  updateContentViewGap(LayoutInfo layoutInfo, String viewName) {
		// Only contentView, ignoring case, gets vGap 16, and it overwrites any vGap already
		// present, unlike the margin methods.
		if (layoutInfo == null || viewName == null || !UIKitConstant.contentView.equalsIgnoreCase(viewName)) {
			return;
		}
		JsonObject style = layoutInfo.getStyle();
		if (style == null) {
			style = new JsonObject();
		}
		style.addProperty("vGap", 16);
		layoutInfo.setStyle(style);
	}

	/**
	 * 更改组件卡片之间的间距
	 * @param layoutInfo 布局信息
	 * @param vGap 间距
	 */
	public static void updateCardGap(LayoutInfo layoutInfo, int vGap) {
		if (layoutInfo == null) {
			return;
		}
		JsonObject style = layoutInfo.getStyle();
		if (style == null) {
			style = new JsonObject();
		}
		// Overwrites any existing vGap with the given value.
		style.addProperty("vGap", vGap);
		layoutInfo.setStyle(style);
	}

	/**
	 * 刷新多列布局样式
	 * @param layoutInfo layoutInfo
	 * @param viewName view标识
	 * @param cardInfo 卡片信息
	 */
	public static void updateGridTypeLayoutInfo(LayoutInfo layoutInfo, String viewName, CardInfo cardInfo) {
		if (layoutInfo == null || viewName== null ||  cardInfo == null) {
			return;
		}

		CardAttr attr = cardInfo.getAttribute();

		if (attr == null) {
			return;
		}

		int iconSize = attr.getIconSize();

		// This match is case-sensitive, unlike the gridIconView check in
		// updateSpecialLayoutHeaderOrFooter.
		if (UIKitConstant.gridIconView.equals(viewName)) {
			JsonObject style = layoutInfo.getStyle();
			if (style == null) {
				style = new JsonObject();
			}
			// Maps iconSize 1 to 2, 0 to 1 and any other value to 0, stored as typeGridImg.
			int type = 0;
			if (iconSize == 1) {
				type = 2;
			} else if (iconSize == 0) {
				type = 1;
			} else {
				type = 0;
			}
			style.addProperty("typeGridImg", type);
			layoutInfo.setStyle(style);
		}
	}

	/**
	 * 更新多列布局的header或footer
	 * @param floorInfo 楼层信息
	 */
	public static void updateSpecialLayoutHeaderOrFooter(FloorInfo floorInfo, PageInfo pageInfo, String viewName) {
		if (floorInfo == null || pageInfo == null || viewName == null) {
			return;
		}
		// Returns only when the floor is neither Staggered nor OnePlusN and the view is not
		// gridIconView; a TwoColumnLayout floor with gridIconView is still converted.
		if (!(UIKitConstant.StaggeredLayout.equalsIgnoreCase(floorInfo.getType())
				|| UIKitConstant.OnePlusNLayout.equalsIgnoreCase(floorInfo.getType()))
				&& !UIKitConstant.gridIconView.equalsIgnoreCase(viewName)){
			return;
		}
		convertHeaderOrFooterToFloorInfo(floorInfo, pageInfo);
	}

	/**
	 * 把 floorInfo 的 header or footer 转换成 FloorInfo 中的指定布局位置
	 * @param floorInfo 楼层信息
	 */
	private static void convertHeaderOrFooterToFloorInfo(FloorInfo floorInfo, PageInfo pageInfo) {
		if (floorInfo == null || pageInfo == null) {
			return;
		}
		FloorHeader header = floorInfo.getHeader();
		FloorFooter footer = floorInfo.getFooter();

		if (header == null && footer == null) {
			return;
		}

		// Shared base margin [8, end, 8, start]. The header child zeroes its bottom and the footer
		// child zeroes its top, so each sits flush against the floor.
		int[] margin = new int[4];
		LayoutUtils.getCommonMargin(margin);

		// header 存在 转换到 topChild 中
		if (header != null) {
			// The header is copied into a CategoryHeaderData item of a new one-column floor; the
			// page type and page id come from pageInfo, not from the header.
			FloorInfo newFloorInfo = new FloorInfo();
			CategoryHeaderData headerData = new CategoryHeaderData();
			headerData.setType(UIKitConstant.CategoryHeaderView);
			headerData.setTitle(header.getTitle());
            headerData.setLoadMoreRoute(header.getLoadMoreRoute());
            headerData.setCardId(header.getCardId());
            headerData.setCardType(header.getCardType());
            headerData.setRelatedPageType(pageInfo.getRelatedPageType());
            headerData.setRelatedPageId(pageInfo.getPageId());
            headerData.setCardLocation(header.getCardLocation());
            headerData.setLayoutType(header.getLayoutType());
			List<BaseUIData> items = new ArrayList<>();
			items.add(headerData);
			newFloorInfo.setItems(items);
			newFloorInfo.setType(UIKitConstant.OneColumnLayout);

			JsonObject styleData = new JsonObject();
			JsonArray marginArr = new JsonArray();
			marginArr.add(margin[0]);
			marginArr.add(margin[1]);
			marginArr.add(0);
			marginArr.add(margin[3]);
			styleData.add("margin", marginArr);
			newFloorInfo.setStyle(styleData);
			floorInfo.setTopChild(newFloorInfo);
		}

		// footer 存在 转换到 bottomChild 中
		if (footer != null) {
			// Same shape as the header child, plus the footer's load-more flag and page number.
			FloorInfo newFloorInfo = new FloorInfo();
			CategoryFooterData footerData = new CategoryFooterData();
			footerData.setType(UIKitConstant.CategoryFooterView);
			footerData.setLoadMoreMethodFlag(footer.getLoadMoreMethodFlag());
			footerData.setLoadMorePageNo(footer.getLoadMorePageNo());
			footerData.setLoadMoreRoute(footer.getLoadMoreRoute());
			footerData.setCardId(footer.getCardId());
			footerData.setCardType(footer.getCardType());
			footerData.setRelatedPageType(pageInfo.getRelatedPageType());
			footerData.setRelatedPageId(pageInfo.getPageId());
			footerData.setLayoutType(footer.getLayoutType());
			footerData.setCardLocation(footer.getCardLocation());
			List<BaseUIData> items = new ArrayList<>();
			items.add(footerData);
			newFloorInfo.setItems(items);
			newFloorInfo.setType(UIKitConstant.OneColumnLayout);

			JsonObject styleData = new JsonObject();
			JsonArray marginArr = new JsonArray();
			marginArr.add(0);
			marginArr.add(margin[1]);
			marginArr.add(margin[2]);
			marginArr.add(margin[3]);
			styleData.add("margin", marginArr);
			newFloorInfo.setStyle(styleData);
			floorInfo.setBottomChild(newFloorInfo);
		}

		// Both are cleared even when only one existed, so afterwards the floor carries them only
		// as top and bottom children.
		floorInfo.setHeader(null);
		floorInfo.setFooter(null);
	}

	/**
	 * 图标类型为1时 间距top & bottom 8
	 * @param isSpecialGrid 是否为特殊布局
	 */
	public static void getCommonGridImgMargin(int[] margin, int gridType, int showNum, boolean isSpecialGrid, int paddingLR) {
		// For a special grid of type 1, only the start slot gets paddingLR/showNum/2 (e.g. 32/4/2
		// = 4) and the end slot is 0. For a non-special grid with more than 4 items and type 1,
		// both sides get it (e.g. 40/5/2 = 4). showNum must be non-zero on those paths.
		if (isSpecialGrid) {
			if (gridType == 1) {
				margin[0] = 8;
				margin[1] = 0;
				margin[2] = 8;
				margin[3] = paddingLR / showNum / 2;
			} else {
				getCommonMargin(margin);
			}
		} else {
			if (showNum <= 4) {
				getCommonMargin(margin);
			} else {
				if (gridType == 1) {
					margin[0] = 8;
					margin[1] = paddingLR / showNum / 2;
					margin[2] = 8;
					margin[3] = paddingLR / showNum / 2;
				} else {
					getCommonMargin(margin);
				}
			}
		}
	}

	/**
	 * 图标类型为2且展示个数不少于5或为特殊布局时 gap 为 24/8，否则为 0/8
	 * @param isSpecialGrid 是否为特殊布局
	 * @param gridType 图标类型
	 * @param showNum 展示图文的个数
	 */
	public static void getCommonGridImgGap(int[] gap, int gridType, int showNum, boolean isSpecialGrid) {
		// The horizontal gap is 0 whenever gridType is not 2, or when a non-special grid shows
		// fewer than 5 items; e.g. type 2 with 3 items and not special gives 0/8.
		if ((showNum < 5 && !isSpecialGrid) || gridType != 2) {
			gap[0] = 0;
			gap[1] = LayoutConstant.DEFAULT_GAP_V;
		} else {
			gap[0] = LayoutConstant.DEFAULT_GAP_GRID_IMG_H;
			gap[1] = LayoutConstant.DEFAULT_GAP_V;
		}
	}

	/**
	 * 是否过滤
	 * @param layoutInfo layoutInfo
	 * @return bool
	 */
	public static boolean isNeedFilter(LayoutInfo layoutInfo) {
		// A null layout or an empty type is filtered.
		if (layoutInfo == null) {
			return true;
		}
		String layoutType = layoutInfo.getLayoutType();
		if (BaseUtils.isEmpty(layoutType)) {
			return true;
		}
		int type = 0;
		// A non-numeric type such as "ScrollLayout" stays 0 and is kept; a positive numeric type
		// such as "3" is filtered, and "0" or a negative type is kept.
		try {
			 type = Integer.parseInt(layoutType);
		} catch (NumberFormatException e) {
			LogMaker.Companion.d(TAG,"isNeedFilter Exception");
		}
		return  type > 0;
	}

	/**
	 * 如果是ONE +N 布局 ,且展示的datas在第三个以后
	 * 需要将第三个以后的datas 拆出来放到 ，放在 TwoColumnLayout
	 * @param floorElementNum 布局下展示的个数
	 * @param floorInfo 楼层数据
	 */
	public static void spitOnePlusLayoutFloorInfo(int floorElementNum, PageInfo pageInfo,FloorInfo floorInfo) {
		// Splits only OnePlusN floors whose floorElementNum is at most 4.
		if (floorInfo == null || pageInfo == null || !UIKitConstant.OnePlusNLayout.equalsIgnoreCase(floorInfo.getType()) ||
				floorElementNum > 4) {
			return;
		}
		List<BaseUIData> dataItems = floorInfo.getItems();

		if (dataItems == null || dataItems.size() <= 3) {
			return;
		}

		// The view covers indices 3 up to 7 exclusive; with 10 items, 3–6 move to the child and
		// 7–9 remain in neither list. Both this view and the one below are List.subList views
		// backed by dataItems, so changing that list's size later invalidates them.
		List<BaseUIData> subDataItems = dataItems.subList(3, dataItems.size() <= MAX_ONE_PLUS_CHILDREN_NUM
				? dataItems.size() : MAX_ONE_PLUS_CHILDREN_NUM);

		FloorInfo bottomChild = new FloorInfo();
		bottomChild.setHeader(null);
		bottomChild.setFooter(null);
		bottomChild.setPageInfo(pageInfo);
		bottomChild.setType(UIKitConstant.TwoColumnLayout);
		bottomChild.setDataId(floorInfo.getDataId());
		bottomChild.setItems(subDataItems);
		bottomChild.setBottomChild(null);
		bottomChild.setTopChild(null);
		bottomChild.setGroupId(floorInfo.getGroupId());

		int[] margin = new int[4];
		LayoutUtils.getCommonMargin(margin);
		JsonObject styleData = new JsonObject();
		JsonArray marginArr = new JsonArray();
		// The bottom child has a top margin of 0 and uses the shared right, bottom and left
		// values.
		marginArr.add(0);
		marginArr.add(margin[1]);
		marginArr.add(margin[2]);
		marginArr.add(margin[3]);
		styleData.add("margin", marginArr);
		bottomChild.setStyle(styleData);

		// 加到Bottom
		floorInfo.setBottomChild(bottomChild);

		// 原本的FloorInfo只保留前三个
		List<BaseUIData> newDataItems = dataItems.subList(0, 3);
		// The parent keeps only the first three items.
		floorInfo.setItems(newDataItems);
	}

	/**
	 * A fixed 16 that does not depend on the screen or the layout.
	 */
	public static int getNextViewShowWidth() {
		return 16;
	}
}
