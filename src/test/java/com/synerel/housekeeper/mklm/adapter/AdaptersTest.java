/*
 * Robolectric tests that bind the app's list, pager and banner adapters outside any screen. Each
 * test builds beans from small JSON arrays with Gson, or from hand-made maps, and has the adapter
 * create and bind a holder or view for a position as a RecyclerView or ListView would. It then
 * checks texts, drawable resource ids, sizes derived from the screen width, drawn pixels and the
 * arguments listeners receive.
 */
package com.synerel.housekeeper.mklm.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.HomeOilEntity;
import com.synerel.housekeeper.mklm.bean.MallDetailEntity;
import com.synerel.housekeeper.mklm.bean.OilTypeEntity;
import com.synerel.housekeeper.mklm.bean.OptimizationEntity;
import com.synerel.housekeeper.mklm.bean.PrivilegeEntity;
import com.synerel.housekeeper.mklm.bean.PrivilegeNewEntity;
import com.synerel.housekeeper.mklm.bean.ShoppingCartEntity;
import com.synerel.housekeeper.mklm.bean.SuppliesEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The adapters, most of them used by no screen of this part yet, each bound with data as a caller would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    /**
     * Made fresh before each test: the activity gives the adapters a context and fragment manager,
     * and the RecyclerView is the parent holders are inflated into.
     */
    private FragmentActivity activity;
    private RecyclerView parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    private static <T> List<T> beans(String json, Class<T> type) {
        // Parses a JSON array into a list of the given bean type, using TypeToken.getParameterized
        // to build List of that type at run time. For example, an array of one object whose name
        // is a gives a one-item list named a.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    @SuppressWarnings("unchecked")
    private View bind(RecyclerView.Adapter adapter, int position) {
        // Does for one position what a RecyclerView does, without layout: it asks for the view
        // type, creates a holder of that type under parent and binds it. Head and item rows thus
        // each get their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int backgroundRes(View view, int id) {
        // Reads, through the drawable's Robolectric shadow, the resource id it was made from, so
        // backgrounds can be compared by resource.
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void myRecyclerViewAdapterShowsAtMostEightTilesTheLastBeingMore() {
        String[] names = {"a", "b", "c", "d", "e", "f", "g", "h", "i"};
        List<PrivilegeEntity.ToolsBean> tools = new ArrayList<>();
        for (String name : names) {
            tools.add(beans("[{\"name\":\"" + name + "\"}]", PrivilegeEntity.ToolsBean.class).get(0));
        }
        // Nine tools give 8 tiles, and the eighth, position 7, is the more tile. With 3 tools, the
        // third tile (position 2) shows more with its icon instead of tool c.
        assertEquals(8, new MyRecyclerViewAdapter(activity, tools).getItemCount());
        assertEquals("更多", text(bind(new MyRecyclerViewAdapter(activity, tools), 7), R.id.recycle_tv));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(activity, tools.subList(0, 3));
        assertEquals("a", text(bind(adapter, 0), R.id.recycle_tv));
        View more = bind(adapter, 2);
        assertEquals("更多", text(more, R.id.recycle_tv));
        assertEquals(R.mipmap.more_img, shadowOf(((android.widget.ImageView) more.findViewById(R.id.recycle_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void suppliesRvAdapterEmptiesTheGridOfARowReusedForASectionWithoutGoods() {
        SuppliesRvAdapter adapter = new SuppliesRvAdapter(activity, beans("[{\"w_top\":{\"name\":\"a\"},\"w_down\":[{\"goodsid\":\"m1\"}]},"
                + "{\"w_top\":{\"name\":\"b\"}}]", SuppliesEntity.AllBean.class));
        // One holder is bound to the section with goods and then to the one without, as a recycled
        // row would be. The second bind leaves the grid with no adapter, so the first section's
        // goods don't show.
        com.chad.library.adapter.base.BaseViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertNull(((RecyclerView) holder.itemView.findViewById(R.id.item_rv)).getAdapter());
    }

    @Test
    public void myRecyclerViewAdapter1DrawsEachToolOnItsColour() {
        List<PrivilegeNewEntity.ToolsBean> tools = beans("[{\"name\":\"加油\",\"backcolor\":\"#FF0000\"},{\"name\":\"洗车\",\"backcolor\":\"#0000FF\"}]",
                PrivilegeNewEntity.ToolsBean.class);
        View tile = bind(new MyRecyclerViewAdapter1(activity, tools), 1);
        assertEquals("洗车", text(tile, R.id.recycle_tv));
        View icon = tile.findViewById(R.id.recycle_iv);
        // The icon is measured and laid out at 40 by 40 and drawn into a bitmap; this needs the
        // native graphics mode set on the class.
        icon.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        icon.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        // The centre pixel is the second tool's #0000FF fully opaque, while the corner at (1, 1)
        // stays transparent, so the colour fills a shape that stops short of the corners.
        assertEquals(0xFF0000FF, bitmap.getPixel(20, 20));
        assertEquals(0, bitmap.getPixel(1, 1));
    }

    @Test
    public void theBannersLoopOverTheirPictures() {
        RollPagerView pager = new RollPagerView(activity);
        LoopPagerAdapter oil = new OilBannerAdapter(activity, beans("[{\"pic\":\"a\"},{\"pic\":\"b\"}]", HomeOilEntity.BannerlistBean.class), pager);
        LoopPagerAdapter goods = new OptimizationBannerAdapter(activity, beans("[{\"pic\":\"a\"},{\"pic\":\"b\"},{\"pic\":\"c\"}]",
                OptimizationEntity.BannerBean.class), pager);
        for (LoopPagerAdapter adapter : Arrays.asList(oil, goods)) {
            // Looping adapters report a count far above the real one. A position such as realCount
            // * 7 + 1 (15 for two pictures, 22 for three) still yields a page, which
            // instantiateItem adds to the container and returns.
            assertTrue(adapter.getCount() > adapter.getRealCount() * 100);
            FrameLayout container = new FrameLayout(activity);
            Object page = adapter.instantiateItem(container, adapter.getRealCount() * 7 + 1);
            assertEquals(container.getChildAt(0), page);
        }
        assertEquals(2, oil.getRealCount());
        // The goods banner page is sized from the screen: its image height is the display width
        // times 0.378, truncated to int.
        View page = goods.getView(new LinearLayout(activity), 2);
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.378),
                page.findViewById(R.id.banner_img).getLayoutParams().height);
    }

    @Test
    public void oilTypeAdapterShowsHeadsAndMarksTheCheckedOilNumber() {
        List<OilTypeEntity.OilBean> oils = beans("[{\"oilNum\":\"92#\",\"check\":true},{\"oilNum\":\"95#\"}]", OilTypeEntity.OilBean.class);
        // The adapter is sectioned: a ListBean made from true and a name is a head row using
        // oil_type_head, and one made from an OilBean is an item row using oil_type_item.
        List<OilTypeEntity.ListBean> rows = Arrays.asList(new OilTypeEntity.ListBean(true, "汽油"),
                new OilTypeEntity.ListBean(oils.get(0)), new OilTypeEntity.ListBean(oils.get(1)));
        OilTypeAdapter adapter = new OilTypeAdapter(activity, R.layout.oil_type_head, R.layout.oil_type_item, rows);
        assertEquals("汽油", text(bind(adapter, 0), R.id.head_name_tv));
        View checked = bind(adapter, 1);
        assertEquals("92#", text(checked, R.id.item_txt));
        // The checked oil number gets btn_coner_soilorang as its background, and the unchecked one
        // gets item_select.
        assertEquals(R.drawable.btn_coner_soilorang, backgroundRes(checked, R.id.item_txt));
        assertEquals(R.mipmap.item_select, backgroundRes(bind(adapter, 2), R.id.item_txt));
    }

    @Test
    public void theSelectedGoodsAdaptersShowTheirNames() {
        List<OptimizationEntity.RecgoodsBean> goods = beans("[{\"name\":\"好物\"},{\"name\":\"好物2\"}]", OptimizationEntity.RecgoodsBean.class);
        // This adapter writes the goods name into price_tv.
        assertEquals("好物2", text(bind(new OptimazationGoodAdapter(activity, goods), 1), R.id.price_tv));

        List<OptimizationEntity.NavcateBean> menu = beans("[{\"name\":\"美食\"},{\"name\":\"出行\"}]", OptimizationEntity.NavcateBean.class);
        OptimizationMuenAdapter adapter = new OptimizationMuenAdapter(activity, menu);
        // A one-element array lets the lambda record the tapped position.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((view, position) -> tapped[0] = position);
        View tile = bind(adapter, 1);
        assertEquals("出行", text(tile, R.id.recycle_tv));
        // The menu icon width is the display width times 0.117, truncated, and clicking the tile
        // reports its own position, 1.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.117), tile.findViewById(R.id.recycle_iv).getLayoutParams().width);
        tile.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void optimizationAdapter1PagesFollowTheTitles() {
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        OptimizationAdapter1 adapter = new OptimizationAdapter1(activity.getSupportFragmentManager(), pages,
                beans("[{\"name\":\"推荐\"},{\"name\":\"美食\"}]", OptimizationEntity.GoodscateBean.class));
        // The page count follows the titles, not the fragments: 2 titles over 3 fragments give 2
        // pages, and setting 3 titles gives 3.
        assertEquals(2, adapter.getCount());
        assertEquals("美食", adapter.getPageTitle(1));
        adapter.setListTitle(beans("[{\"name\":\"推荐\"},{\"name\":\"美食\"},{\"name\":\"出行\"}]", OptimizationEntity.GoodscateBean.class));
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void shoppCartAdapterRowsReportTheirCountButtons() {
        ArrayList<HashMap<String, String>> goods = new ArrayList<>();
        for (String nums : new String[]{"1", "3"}) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", "物料" + nums);
            item.put("price", "9.90");
            item.put("nums", nums);
            goods.add(item);
        }
        // setData takes the list and a context before any view is asked for; getView is then
        // called with no view to reuse.
        ShoppCartAdapter adapter = new ShoppCartAdapter();
        adapter.setData(goods, activity);
        List<int[]> taps = new ArrayList<>();
        adapter.setOnClickAddCloseListenter((view, action, position, count) -> taps.add(new int[]{action, position, count}));
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("¥ 9.90", text(row, R.id.item_chlid_money));
        row.findViewById(R.id.item_chlid_add).performClick();
        row.findViewById(R.id.item_chlid_close).performClick();
        // The listener gets action, position and count: add reports action 2 and close reports
        // action 1, both for row 1 with the count 3 taken from its nums.
        assertTrue(Arrays.equals(new int[]{2, 1, 3}, taps.get(0)));
        assertTrue(Arrays.equals(new int[]{1, 1, 3}, taps.get(1)));
    }

    @Test
    public void shoppCartAdapter1ShowsTheCheckAndCountAndReportsChildClicks() {
        List<ShoppingCartEntity.GoodsBean> goods = beans("[{\"name\":\"a\",\"nums\":2,\"price\":\"5\",\"check\":true},{\"name\":\"b\",\"nums\":1}]",
                ShoppingCartEntity.GoodsBean.class);
        ShoppCartAdapter1 adapter = new ShoppCartAdapter1(activity, goods);
        parent.setAdapter(adapter);
        View row = bind(adapter, 0);
        assertEquals("2", text(row, R.id.nums_tv));
        assertEquals("¥5", text(row, R.id.price_tv));
        // The checked item shows check_box_select and the unchecked one check_box_unselect; nums
        // and price are shown as given, the price after a ¥.
        assertEquals(R.mipmap.check_box_select, shadowOf(((android.widget.ImageView) row.findViewById(R.id.check_iv)).getDrawable()).getCreatedFromResId());
        View other = bind(adapter, 1);
        assertEquals(R.mipmap.check_box_unselect, shadowOf(((android.widget.ImageView) other.findViewById(R.id.check_iv)).getDrawable()).getCreatedFromResId());
        List<Integer> clicks = new ArrayList<>();
        // Child clicks on the add and minus icons reach the listener in click order, identified by
        // view id.
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.add(view.getId()));
        row.findViewById(R.id.add_iv).performClick();
        row.findViewById(R.id.sub_iv).performClick();
        assertEquals(Arrays.asList(R.id.add_iv, R.id.sub_iv), clicks);
    }

    @Test
    public void sizeRvAdapterStylesCheckedStatusOneAndOtherSizes() {
        List<MallDetailEntity.SizeBean.SizeListBean> sizes = beans("[{\"size\":\"S\",\"check\":true},{\"size\":\"M\",\"status\":1},{\"size\":\"L\"}]",
                MallDetailEntity.SizeBean.SizeListBean.class);
        SizeRvAdapter adapter = new SizeRvAdapter(activity, sizes);
        // Expected background and text colour per row: the checked size S gets the orange stroke
        // and orange_12, M with status 1 gets the gray fill and gray_dark, and L gets the gray
        // fill and gray_medium.
        int[][] styles = {{R.drawable.bg_corners_orangstroke, R.color.orange_12}, {R.drawable.bg_corners_fillgray, R.color.gray_dark},
                {R.drawable.bg_corners_fillgray, R.color.gray_medium}};
        for (int i = 0; i < styles.length; i++) {
            View row = bind(adapter, i);
            assertEquals(styles[i][0], backgroundRes(row, R.id.name_tv));
            // Colours are compared as resolved values, because the view holds the resolved colour
            // rather than the resource id.
            assertEquals(activity.getResources().getColor(styles[i][1]), ((TextView) row.findViewById(R.id.name_tv)).getCurrentTextColor());
        }
    }

    @Test
    public void ticketsAdapterSelectsTheFirstSeatWithStockAndGreysThoseWithout() {
        ArrayList<HashMap<String, String>> seats = new ArrayList<>();
        for (String[] seat : new String[][]{{"商务座", "0"}, {"一等座", "5"}, {"二等座", "9"}}) {
            HashMap<String, String> item = new HashMap<>();
            item.put("SeatName", seat[0]);
            item.put("VipSeatPrice", "100");
            item.put("SeatInventory", seat[1]);
            seats.add(item);
        }
        TicketsDetails_RecycleAdapter adapter = new TicketsDetails_RecycleAdapter(activity, seats);
        // The seat with inventory 0 is greyed out. The first seat with stock, position 1, starts
        // selected in yellow with its count shown as 5张, and the other seat with stock is white.
        assertEquals(R.drawable.button_rectangle_gray, backgroundRes(bind(adapter, 0), R.id.li_seatlist));
        View first = bind(adapter, 1);
        assertEquals("5张", text(first, R.id.text_Seatnum));
        assertEquals(R.drawable.button_rectangle_yellow, backgroundRes(first, R.id.li_seatlist));
        assertEquals(R.drawable.button_corner_fillwhile_4, backgroundRes(bind(adapter, 2), R.id.li_seatlist));
        // changeState moves the selection: position 2 turns yellow and position 1 goes back to
        // white.
        adapter.changeState(2);
        assertEquals(R.drawable.button_rectangle_yellow, backgroundRes(bind(adapter, 2), R.id.li_seatlist));
        assertEquals(R.drawable.button_corner_fillwhile_4, backgroundRes(bind(adapter, 1), R.id.li_seatlist));
    }

    @Test
    public void timeTableAdapterMarksTheFirstAndLastStations() {
        List<HashMap<String, String>> stops = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            HashMap<String, String> stop = new HashMap<>();
            stop.put("StationName", "站" + i);
            stop.put("ArrivalTime", "08:0" + i);
            stop.put("DepartureTime", "08:1" + i);
            stop.put("StopTimes", "5");
            stops.add(stop);
        }
        TimeTableAdapter adapter = new TimeTableAdapter();
        adapter.setData(stops, activity);
        View first = adapter.getView(0, null, new FrameLayout(activity));
        // The first stop shows 始发站 as its arrival and — — as its stop time. A middle stop shows
        // its StopTimes as 5分钟, and the last stop shows 终点站 as its departure.
        assertEquals("始发站", text(first, R.id.text_ArrivalTime));
        assertEquals("— —", text(first, R.id.text_StopTimes));
        assertEquals("5分钟", text(adapter.getView(1, null, new FrameLayout(activity)), R.id.text_StopTimes));
        assertEquals("终点站", text(adapter.getView(2, null, new FrameLayout(activity)), R.id.text_DepartureTime));
    }
}
