/*
 * Feeds a ViewPager with prebuilt ImageViews and turns a tap on a page into navigation. One
 * constructor serves banners, where each page is matched by index to an IndexBannerBean; the other
 * serves a photo gallery, where a tap opens the photo viewer at that index. instantiateItem adds
 * the page view, stores its position as the view id and attaches a click listener that reads that
 * id back, and destroyItem removes the same view. For banners the shop flag, then the film flag,
 * then the numeric type pick the target screen, and some targets check login and fetch a token
 * before opening a web page.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper.CallBackResult;

import java.util.List;

import org.json.JSONObject;

//首页广告位已经banner图片展示适配器
public class IndexBannerViewPagerAdapter extends PagerAdapter {

    /**
     * The pages themselves; getCount comes from this list, so its size sets the number of pages.
     */
    private List<ImageView> imageViewList;
    private Activity activity;
    /**
     * Banner data indexed like imageViewList; null when built with the photo constructor.
     */
    private List<IndexBannerBean> newsList;
    /**
     * Photos for the viewer; null when built with the banner constructor.
     */
    private List<PhotoShowBean> photoList;
    /**
     * Chooses photo or banner handling on click; the banner constructor leaves it false.
     */
    private boolean isPhoto;

    public IndexBannerViewPagerAdapter(List<IndexBannerBean> newsList, List<ImageView> imageViewList, Activity activity)
    {
        this.imageViewList = imageViewList;
        this.newsList = newsList;
        this.activity = activity;

    }

    // 展示图片的构造方法
    public IndexBannerViewPagerAdapter(final boolean isPhoto, List<PhotoShowBean> photoList, List<ImageView> imageViewList, final Activity activity)
    {
        this.imageViewList = imageViewList;
        this.photoList = photoList;
        this.activity = activity;
        this.isPhoto = isPhoto;
    }

    @Override
    public int getCount()
    {
        // The other lists are read at the same index, so they need at least this many entries for
        // any page that can be tapped.
        return imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // instantiateItem returns the page view itself, so identity is the match.
        return arg0 == arg1;
    }

    /**
     * Removes the view that instantiateItem added at this position; the list still holds it, so it
     * can be added again when the page comes back.
     */
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(imageViewList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        // The same ImageView instance is handed out every time this page is created, so it must
        // have left the pager through destroyItem before it is added again.
        final ImageView iv = imageViewList.get(position);
        // The position is kept as the view id because the click listener reads it back to find the
        // matching bean or photo: a tap on page 2 reads newsList.get(2).
        iv.setId(position);
        ((ViewPager) container).addView(iv);
        iv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if(isPhoto)
                {
                    // The position goes to the viewer as a string, for example "2".
                    IntentUtils.enterShowPhotoActivity(activity, iv.getId() + "", photoList);
                }
                else
                {
                    Bundle bundle;
                    final IndexBannerBean bean = newsList.get(iv.getId());
                    final String link = bean.getLink();
                    final int type = bean.getType();
                    final boolean isShop = bean.isShopBanner();
                    // Logged as a "banner" event for every banner tap, whatever the target, before
                    // any navigation.
                    MobclickAgent.onEvent(activity, "banner");
                    final boolean isFilm = bean.isFilmBanner();
                    // The shop flag is checked before the film flag, so a bean with both set
                    // follows the shop path.
                    if (isShop)
                    {
                        // In the shop branch 4 means category; type values other than 1 to 4 do
                        // nothing.
                        switch (type)
                        {
                            case 1: // 商品
                                IntentUtils.enterProductActivity(activity,link, StringUtils.getAddress());
                                break;
                            case 2:// 搜索
                                bundle = new Bundle();
                                // The link serves as the search keyword, sent with enterType 3,
                                // while the category case sends enterType 2 with a category id.
                                bundle.putString("keyWords",link);
                                bundle.putInt("enterType", 3);
                                IntentUtils.enterGoodsCategoryListActivity(activity, bundle);
                                break;
                            case 3: // 网页
                                // Only this one link gets the login and token handling; any other
                                // link opens directly below.
                                if(link.equals("http://m.shop.example/index.php/home/goods/dht.html?type=app"))
                                {
                                    if(MemberCache.getInstance().isLoginMember())
                                    {
                                        // The page opens only after the token request returns a
                                        // non-empty data string; an empty token opens nothing and
                                        // shows nothing.
                                        ApiRequestHelper.getInstance().sendH5Token(activity,new CallBackResult() {

                                            @Override
                                            public void jsonCallback(JSONObject json) {
                                                String token = JSONUtil.getString(json, "data", "");
                                                if(!token.equals(""))
                                                {
                                                    // The token goes to the web view as post data, for
                                                    // example token=abc.
                                                    String data = "token=" + token;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", link);
                                                    bundle.putString("postData", data);
                                                    IntentUtils.enterWebViewActivity(activity, bundle);
                                                }
                                            }

                                            @Override
                                            public void errorCallback(JSONObject json) {
                                                // If the request fails, the error JSON is shown in a
                                                // toast and no page opens.
                                                YFToast.showToast(json);
                                            }
                                        });
                                    }else{
                                        // A guest is sent to login instead; this handler does not
                                        // open the page after login.
                                        IntentUtils.enterLoginActivity(activity);
                                    }
                                    // Returns instead of breaking; both end the handler, since
                                    // nothing follows the switch.
                                    return;
                                }
                                bundle = new Bundle();
                                bundle.putString("url", link);
                                IntentUtils.enterWebViewActivity(activity, bundle);
                                break;
                            case 4: // 分类
                                bundle = new Bundle();
                                bundle.putInt("enterType", 2);
                                bundle.putString("categoryId", link);
                                IntentUtils.enterGoodsCategoryListActivity(activity, bundle);
                                break;
                        }
                    }
                    else if(isFilm)
                    {
                        bundle = new Bundle();
                        // Film banners ignore type and link and carry their own film id and film
                        // type.
                        bundle.putInt("id", bean.getFilmId());
                        bundle.putInt("type", bean.getFilmType());
                        IntentUtils.enterFilmDetailActivity(activity,bundle);
                    }
                    else
                    {
                        // Other banners use types 1 to 7, where 4 means shop and 5 means category,
                        // unlike the shop branch; other values do nothing.
                        switch (type)
                        {
                            case 1: // 商品
                                IntentUtils.enterProductActivity(activity,link, StringUtils.getAddress());
                                break;
                            case 2: // 搜索
                                bundle = new Bundle();
                                bundle.putString("keyWords",link);
                                bundle.putInt("enterType", 3);
                                IntentUtils.enterGoodsCategoryListActivity(activity, bundle);
                                break;
                            case 3: // 网页
                                bundle = new Bundle();
                                bundle.putString("url", link);
                                IntentUtils.enterWebViewActivity(activity, bundle);
                                break;
                            case 4: // 商铺
                                bundle = new Bundle();
                                // The link is passed as the shop id.
                                bundle.putString("shopId", link);
                                IntentUtils.enterShopFragmentActivity(activity,bundle);
                                break;
                            case 5: // 分类
                                bundle = new Bundle();
                                bundle.putInt("enterType", 2);
                                bundle.putString("categoryId", link);
                                IntentUtils.enterGoodsCategoryListActivity(activity, bundle);
                                break;
                            case 6: // 商铺场外不同入口
                                // Matched by exact string; any link other than these four does
                                // nothing.
                                if(link.equals("shoplist"))
                                {
                                    // 商铺
                                    IntentUtils.enterShopLocatedActivity(activity);
                                }
                                else if(link.equals("voucher"))
                                {
                                    // The coupon screen needs a logged-in member; a guest goes to
                                    // login.
                                    if(MemberCache.getInstance().isLoginMember())
                                    {
                                        IntentUtils.enterMyCouponActivity(activity);
                                    }else
                                    {
                                        IntentUtils.enterLoginActivity(activity);
                                    }

                                }
                                else if(link.equals("filmlist"))
                                {
                                    IntentUtils.enterFilmCinemaMainFragmentActivity(activity);
                                }
                                else if(link.equals("scene"))
                                {
                                    IntentUtils.enterLMMIndexActivity(activity);
                                }
                                break;
                            case 7: // HTML5页面
                                // Unlike the shop branch's web case, every link of this type goes
                                // through the token flow, with the same empty-token and error
                                // handling.
                                if(MemberCache.getInstance().isLoginMember())
                                {
                                    ApiRequestHelper.getInstance().sendH5Token(activity,new CallBackResult() {

                                        @Override
                                        public void jsonCallback(JSONObject json) {
                                            String token = JSONUtil.getString(json, "data", "");
                                            if(!token.equals(""))
                                            {
                                                String data = "token=" + token;
                                                Bundle bundle = new Bundle();
                                                bundle.putString("postData", data);
                                                bundle.putString("url", link);
                                                IntentUtils.enterWebViewActivity(activity, bundle);
                                            }
                                        }

                                        @Override
                                        public void errorCallback(JSONObject json) {
                                            YFToast.showToast(json);
                                        }
                                    });
                                }else{
                                    IntentUtils.enterLoginActivity(activity);
                                }
                                break;
                        }
                    }

                }

            }
        });
        // Returned as the key object that isViewFromObject compares against.
        return iv;
    }

}
