package com.seldebex.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.FloorInfo;
import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.ProductData;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.utils.ErrorHandler;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller API of BaseUIActivity lists (search results, category sub-pages, message rows):
 * products fetched and reshaped into floors, the list/grid switch, and message rows with their
 * links.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUIActivityTest {
    private Application app;
    private ListActivity list;

    @Before
    public void setUp() {
        app = UikitHost.start();
        list = Robolectric.buildActivity(ListActivity.class).setup().get();
        UikitHost.onTop(list);
    }

    @After
    public void tearDown() {
        UikitHost.reset();
    }

    @Test
    public void productsFetchedByTheCallerBecomeAListThatSwitchesToAGrid() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "1");
        params.put("pageSize", "4");
        JSONObject answer = (JSONObject) UIKitDataManager.getInstance()
                .getProducts(Arrays.asList("prods-all"), params).blockingFirst();
        JSONArray infos = answer.getJSONObject("dataMap").getJSONObject("prods-all").getJSONArray("dataInfos");
        List<BaseUIData> items = new SafeGsonUtils().fromJson(infos.toString(),
                new TypeToken<List<ProductData>>() { }.getType());
        for (BaseUIData item : items) {
            item.setType("productHView");
        }
        PageInfo page = new PageInfo();
        UIKitDataManager.getInstance().switchSearchResultData(page, items);
        list.onSuccess(page);
        assertEquals(Arrays.asList("OneColumnLayout", "OneColumnLayout"), UikitHost.cardTypes(list.engine));
        assertEquals(4, list.engine.getGroupBasicAdapter().getGroups().get(0).getCells().size());
        assertEquals("moreDataView", list.engine.getGroupBasicAdapter().getGroups().get(1).getCells().get(0).stringType);

        UIKitDataManager.switchPageColumn(page, true);
        list.onSuccess(page);
        assertEquals("TwoColumnLayout", UikitHost.cardTypes(list.engine).get(0));
        assertEquals("productView", list.engine.getGroupBasicAdapter().getGroups().get(0).getCells().get(0).stringType);
    }

    @Test
    public void aMessageRowOpensItsProductAndAnExpiredOneStaysStill() throws Exception {
        MsgModelWithStyle order = message("msg_list_second_view", "Your phone is back in stock", null);
        MsgModelWithStyle expired = message("msg_list_first_view", "Spring sale", "2020-01-01 00:00:00");
        FloorInfo floor = new FloorInfo();
        floor.setType("OneColumnLayout");
        floor.setItems(new ArrayList<>(Arrays.asList(order, expired)));
        PageInfo page = new PageInfo();
        page.setDataSource(new JSONArray(new SafeGsonUtils().toJson(Arrays.asList(floor))));
        list.onSuccess(page);

        View first = UikitHost.show(list.mRecyclerView, list.engine, UikitHost.components(list.engine).get(0));
        first.findViewById(R.id.rl_item_second).performClick();
        assertEquals("/product/productdetail", UikitHost.routedTo(app));

        View second = UikitHost.show(list.mRecyclerView, list.engine, UikitHost.components(list.engine).get(1));
        second.findViewById(R.id.card_view_pic).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.activity_end_text).getVisibility());
        assertNull(UikitHost.routedTo(app));
    }

    private static MsgModelWithStyle message(String type, String title, String ineffectTime) {
        MsgModelWithStyle message = new MsgModelWithStyle();
        message.setType(type);
        message.setTitle(title);
        message.setContent(title + ".");
        message.setServiceType("1");
        message.setExtendparam("{\"prdId\":\"10086001\",\"skuCode\":\"2601010001\"}");
        message.setSendTimeStr(String.valueOf(System.currentTimeMillis()));
        message.setIneffectTimeStr(ineffectTime);
        return message;
    }

    /** A list page as the search result and message list screens set one up. */
    public static class ListActivity extends BaseUIActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.uikit_activity_empty);
            RecyclerView recyclerView = findViewById(R.id.uikit_activity_recycleview);
            onRecycleViewInitialized(recyclerView);
            mErrorHandler = new ErrorHandler(this, findViewById(R.id.uikit_activity_exception_layout), v -> { });
        }

        @Override
        protected void registerCells(TangramBuilder.InnerBuilder builder) {
        }

        @Override
        protected void registerClicks(TangramEngine engine) {
        }
    }
}
