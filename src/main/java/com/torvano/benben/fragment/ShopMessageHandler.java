/*
 * Processes the shop page's network replies, dispatching on msg.what, with each reply arriving as
 * a String in msg.obj. Case 1 carries store settings that fill three item sections, their titles
 * and the banner. Case 2 carries recommended goods, which are replaced or appended depending on
 * the pull direction. Case 3 carries the notice text. The pull-to-refresh mode is read once per
 * message before any parsing, and each case that gets a non-empty result ends the refresh in a
 * finally block.
 */
package com.torvano.benben.fragment;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.torvano.benben.adapter.ExclusiveGoodsAdapter;
import com.torvano.benben.adapter.ImageListAdapter;
import com.torvano.benben.adapter.SpecialSettingAdapter;
import com.torvano.benben.adapter.StoreSettingAdapter;
import com.torvano.benben.domain.ExclusiveRecommendedBean;
import com.torvano.benben.domain.StoreSettingBean;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShopMessageHandler extends Handler {
    /**
     * Fragment whose lists, adapters, title views, grids and pull-to-refresh scroll view are read
     * and replaced by these messages.
     */
    final ShopFragment shopFragment;

    ShopMessageHandler( ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    @Override
    public void handleMessage( Message msg ) {
        String result = null ;
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        // Read before parsing, so that a refresh reply and a load-more reply are told apart by how
        // the user pulled.
        PullMode currentMode = shopFragment.pullRefreshScroll.getCurrentMode();//取当前状态模式
        switch (msg.what) {

            case 1:
                result = (String) msg.obj;
                // An empty result skips the parsing but still ends the refresh. Bad JSON is
                // ignored and the views keep their previous data.
                if (AppUtils.isNotEmpty(result)) {
                    try {
                        jsonObject = new JSONObject(result);
                        String account_url = jsonObject.getString("result");
                        if ("ok".equals(account_url)) {
                            // 用GSON解析数据 拿到实体
                            StoreSettingBean bean = gson.fromJson(result, StoreSettingBean.class);

                            // A pull-down refresh first empties the previous settings list. In
                            // either mode, the field is then pointed at the newly parsed
                            // bean.datas.
                            if (currentMode == PullMode.PULL_FROM_START) {//下拉刷新
                                shopFragment.storeSettings.clear();
                            }
                            shopFragment.storeSettings =  bean.datas;

                            // When datas is non-null it must hold at least five entries. Entries
                            // 1, 3 and 4 each supply one section's items and title; entries 0 and
                            // 2 are not read in this method.
                            if (shopFragment.storeSettings !=null) {
                                // 更新设置适配器数据
                                shopFragment.featuredItems = ((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(4)).itemData;
                                shopFragment.hotItems = ((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(3)).itemData;
                                shopFragment.newItems = ((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(1)).itemData;


                                // Entry 1's items go through ImageListAdapter to tabScroll, entry
                                // 3's through SpecialSettingAdapter to hotGrid, and entry 4's
                                // through StoreSettingAdapter to newGrid.
                                shopFragment.hotAdapter = new ImageListAdapter(shopFragment.activity, shopFragment.newItems);
                                shopFragment.newAdapter = new SpecialSettingAdapter(shopFragment.activity, shopFragment.hotItems);
                                shopFragment.categoryAdapter = new StoreSettingAdapter(shopFragment.activity, shopFragment.featuredItems);
                                // 更新标题
                                if (AppUtils.isNotEmpty(((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(3)).title)){
                                    shopFragment.menuText2.setText(((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(3)).title);
                                }
                                // 更新标题
                                if (AppUtils.isNotEmpty(((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(1)).title)){
                                    shopFragment.menuText1.setText(((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(1)).title);
                                }
                                // 更新标题
                                if (AppUtils.isNotEmpty(((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(4)).title)){
                                    shopFragment.menuText3.setText(((StoreSettingBean.StoreSettingChild) shopFragment.storeSettings.get(4)).title);
                                }
                                // These run only for an "ok" reply with non-null datas, after the
                                // new lists and adapters are stored on the fragment.
                                shopFragment.setupBanner();// 更新轮播图
                                shopFragment.bindSpecialSection();
                                shopFragment.tabScroll.setAdapter(shopFragment.hotAdapter);
                                shopFragment.hotGrid.setAdapter(shopFragment.newAdapter);
                                shopFragment.newGrid.setAdapter(shopFragment.categoryAdapter);
                                shopFragment.bindItemClickListeners();/* 绑定条目点击监听事件 */
                            }
                        }
                    } catch (JSONException e) {
                    } finally {
                        // The finally block ends the refresh even when parsing throws, so a bad
                        // reply does not leave the spinner running.
                        if (shopFragment.pullRefreshScroll.isRefreshing()) {
                            shopFragment.pullRefreshScroll.onRefreshComplete();// 取消刷新状态
                        }
                    }
                } else if (shopFragment.pullRefreshScroll.isRefreshing()) {
                    shopFragment.pullRefreshScroll.onRefreshComplete();// 取消刷新状态
                }
                break;

            case 2:
                result = (String) msg.obj;
                // An empty result skips this case entirely, including the onRefreshComplete call.
                if (AppUtils.isNotEmpty(result)) {
                    try {
                        jsonObject = new JSONObject(result);
                        String resultString = jsonObject.getString("result");
                        // Only itemDatas[0] is read. Pulling up from the end appends its goods;
                        // any other mode replaces the list and updates the title menuText4. Either way,
                        // a new adapter is then set on categoryGrid.
                        if ("ok".equals(resultString)) {
                            // GSON解析数据 实体
                            ExclusiveRecommendedBean recommendedBean = gson.fromJson(result, ExclusiveRecommendedBean.class);
                            // 初始化数据
                            if (currentMode != PullMode.PULL_FROM_END) {// 不是上拉加载更多时
                                // 清除数据
                                shopFragment.recommendedGoods.clear();
                                // 添加到集合
                                shopFragment.recommendedGoods =  recommendedBean.itemDatas.get(0).goods;
                                // 更新标题
                                if (AppUtils.isNotEmpty( recommendedBean.itemDatas.get(0).title)){
                                    shopFragment.menuText4.setText( recommendedBean.itemDatas.get(0).title);
                                }
                            } else {
                                // Load-more appends to whatever list recommendedGoods currently
                                // references, which after a refresh is the goods list from that
                                // earlier reply. For example, 10 goods followed by a 10-item page
                                // gives 20.
                                shopFragment.recommendedGoods.addAll( recommendedBean.itemDatas.get(0).goods);
                            }
                            // 更新商品适配器内容
                            shopFragment.goodsAdapter = new ExclusiveGoodsAdapter(shopFragment.activity, shopFragment.recommendedGoods);
                            // 专属推荐商品适配
                            shopFragment.categoryGrid.setAdapter(shopFragment.goodsAdapter);
                        }

                    } catch (JSONException e) {
                    } finally {
                        // Runs after both success and a JSONException, so a load-more or refresh
                        // always stops once a non-empty reply is handled.
                        if (shopFragment.pullRefreshScroll.isRefreshing()) {
                            shopFragment.pullRefreshScroll.onRefreshComplete();// 取消刷新状态
                        }
                    }
                }
                break;
            case 3:
                result = (String) msg.obj;
                if (AppUtils.isNotEmpty(result)) {
                    try {
                        jsonObject = new JSONObject(result);
                        String resultString = jsonObject.getString("result");
                        // A non-"ok" result shows fixed placeholder text. An "ok" reply must carry
                        // datas.show_txt; otherwise the JSONException leaves the earlier notice
                        // text in place.
                        if ("ok".equals(resultString)) {
                            // get展示内容 字段,解析
                            JSONObject datas = jsonObject.getJSONObject("datas");
                            String showTxt = datas.getString("show_txt");
                            //给公告设置text
                            shopFragment.noticeMarquee.setText(showTxt);
                        }else {
                            shopFragment.noticeMarquee.setText("暂无公告");
                        }
                    } catch (JSONException e) {
                        // Unlike cases 1 and 2, a parse error here is printed.
                        e.printStackTrace();
                    } finally {
                        if (shopFragment.pullRefreshScroll.isRefreshing()) {

                            shopFragment.pullRefreshScroll.onRefreshComplete();// 取消刷新状态
                        }
                    }
                }break;
        }// end switch
    } // end handleMessage
}
