/*
 * Opens the app's screens with explicit Intents built from the caller, which is an Activity in
 * every method but two that take a plain Context. Extras are attached in one of two ways: under
 * fixed string keys set inside the method, or as a whole Bundle the caller fills, in which case
 * the caller owns the keys and the private start or startForResult helper does the launch. Replies
 * reach the launching activity's onActivityResult, matched by request code, so the fixed codes
 * here must stay in step with those checks. Codes 0, 1 and 18 are each used by more than one
 * method.
 */
package com.privania.shoppingmall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privania.shoppingmall.activity.*;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;

import java.io.Serializable;
import java.util.List;

/**
 * Starts the app's screens. Each enter method opens one activity with the extras that activity
 * reads; screens whose caller waits for a reply are started for a result with the request code
 * the caller checks.
 */
public class IntentUtils {

    /**
     * Screens opened this way get no extras and send no reply back, since the intent names only
     * the target class and startActivity is used.
     */
    public static void enterAboutActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public static void enterAccountInfoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AccountInfoActivity.class));
    }

    public static void enterAccountSafeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSafeActivity.class));
    }

    public static void enterAccountSexActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSexActivity.class));
    }

    /**
     * Passes the caller's Bundle straight through: whatever keys it holds become the screen's
     * extras, so adding or renaming a key is done at the call site.
     */
    public static void enterAddressAddOrModifyActivity(Activity activity, Bundle bundle) {
        start(activity, AddressAddOrModifyActivity.class, bundle);
    }

    /**
     * Type "1" picks an address for the order, returned with result code 19.
     */
    public static void enterAddressManageActivity(Activity activity, String type) {
        // The string goes under key "type", and the reply reaches this activity's onActivityResult
        // with request code 19, which no other method here uses.
        Intent intent = new Intent(activity, AddressManageActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 19);
    }

    public static void enterAdverListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AdverListActivity.class));
    }

    public static void enterAfterSalesServiceActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AfterSalesServiceActivity.class));
    }

    public static void enterApplySalesReturnActivity(Activity activity, Bundle bundle) {
        start(activity, ApplySalesReturnActivity.class, bundle);
    }

    /**
     * The picked area comes back to MainActivity under request code 1.
     */
    public static void enterAreaActivity(Activity activity, String address) {
        // Request code 1 is shared with enterProductAddressActivity and
        // enterSelectExpressActivity, so a caller that opens more than one of these must tell the
        // replies apart some other way. The address text goes under key "address".
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, 1);
    }

    public static void enterBindCardActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BindCardActivity.class));
    }

    public static void enterCardDetailActivity(Activity activity, Bundle bundle) {
        start(activity, CardDetailActivity.class, bundle);
    }

    public static void enterCardPackageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CardPackageActivity.class));
    }

    /**
     * The key is the exact string "LogisticsID", capitals included; a lookup under any other
     * spelling or case returns nothing.
     */
    public static void enterCheckLogisticsActivity(Activity activity, String logisticsId) {
        Intent intent = new Intent(activity, CheckLogisticsActivity.class);
        intent.putExtra("LogisticsID", logisticsId);
        activity.startActivity(intent);
    }

    /**
     * The caller chooses the request code and must check for that same code in its
     * onActivityResult; no extras are attached.
     */
    public static void enterCinemaCityPickerActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CinemaCityPickerActivity.class), requestCode);
    }

    public static void enterCinemaDetailActivity(Activity activity, Bundle bundle) {
        start(activity, CinemaDetailActivity.class, bundle);
    }

    public static void enterCinemaListActivity(Activity activity, Bundle bundle) {
        start(activity, CinemaListActivity.class, bundle);
    }

    /**
     * Takes a Context but adds no FLAG_ACTIVITY_NEW_TASK, and Android requires that flag when an
     * activity is started from a non-Activity Context, so the argument has to be an Activity.
     */
    public static void enterCreateIdentityActivity(Context context) {
        context.startActivity(new Intent(context, CreateIdentityActivity.class));
    }

    public static void enterErrorActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ErrorActivity.class));
    }

    public static void enterFilmCinemaMainFragmentActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FilmCinemaMainFragmentActivity.class));
    }

    public static void enterFilmDetailActivity(Activity activity, Bundle bundle) {
        start(activity, FilmDetailActivity.class, bundle);
    }

    /**
     * Started for a result under the caller's code, so the caller's onActivityResult can respond
     * when the confirm screen closes.
     */
    public static void enterFilmOrderConfirmActivity(Activity activity, Bundle bundle, int requestCode) {
        startForResult(activity, FilmOrderConfirmActivity.class, bundle, requestCode);
    }

    /**
     * Two overloads open the same screen: this one expects no reply, and the next delivers one
     * under the caller's request code.
     */
    public static void enterFilmOrderDetailActivity(Activity activity, Bundle bundle) {
        start(activity, FilmOrderDetailActivity.class, bundle);
    }

    public static void enterFilmOrderDetailActivity(Activity activity, Bundle bundle, int requestCode) {
        startForResult(activity, FilmOrderDetailActivity.class, bundle, requestCode);
    }

    public static void enterFilmOrderListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FilmOrderListActivity.class));
    }

    /**
     * The type (48 album, 49 camera) is also the request code, as GetPicActivity returns it as result code.
     */
    public static void enterGetPicActivity(Activity activity, int type, boolean crop, boolean identityBL) {
        // Three extras go out: the int "type" and the booleans "crop" and "identityBL". Because
        // type is reused as the request code, a type of 48 is sent and also comes back as request
        // code 48; it must not be negative, or no reply would arrive.
        Intent intent = new Intent(activity, GetPicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("crop", crop);
        intent.putExtra("identityBL", identityBL);
        activity.startActivityForResult(intent, type);
    }

    public static void enterGoodsCategoryListActivity(Activity activity, Bundle bundle) {
        start(activity, GoodsCategoryListActivity.class, bundle);
    }

    /**
     * Shop mode: the bundle carries enterType 5, shopId and categoryId.
     */
    public static void enterGoodsCategoryListActivityFromShop(Activity activity, Bundle bundle, int requestCode) {
        // Same target as enterGoodsCategoryListActivity, but started for a result so the caller
        // receives a reply under its own code when the list closes.
        startForResult(activity, GoodsCategoryListActivity.class, bundle, requestCode);
    }

    public static void enterIdentityActivity(Activity activity) {
        activity.startActivity(new Intent(activity, IdentityActivity.class));
    }

    public static void enterLabourUnionCardActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LabourUnionCardActivity.class));
    }

    /**
     * LMMIndexActivity refreshes on RESULT_OK.
     */
    public static void enterLMMCityPickerActivity(Activity activity) {
        // Uses fixed request code 0, the same value enterSelectAddressActivity uses, and sends no
        // extras.
        activity.startActivityForResult(new Intent(activity, LMMCityPickerActivity.class), 0);
    }

    public static void enterLMMIndexActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LMMIndexActivity.class));
    }

    public static void enterLMMScenicListActivity(Activity activity, Bundle bundle) {
        start(activity, LMMScenicListActivity.class, bundle);
    }

    public static void enterLMMSearchMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LMMSearchMainActivity.class));
    }

    /**
     * Login has two overloads: without a code nothing is returned to the caller, and with one the
     * result is delivered under that code.
     */
    public static void enterLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void enterLoginActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void enterLogisticsActivity(Activity activity, Bundle bundle) {
        start(activity, LogisticsActivity.class, bundle);
    }

    /**
     * The main screen already on the stack is brought back (the screens above it close); its tab
     * comes from MainActivity.selectIndex, read in its onResume.
     */
    public static void enterMainActivity(Activity activity) {
        // With SINGLE_TOP added to CLEAR_TOP, an existing MainActivity instance gets the intent in
        // onNewIntent and is not recreated. With CLEAR_TOP alone, under the standard launch mode,
        // it would be finished and started again. If no instance is on the stack, a new one starts
        // normally.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void enterMainActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // When the existing instance is reused, these extras arrive only through onNewIntent; its
        // getIntent() keeps returning the earlier intent unless setIntent is called there.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The merge-pay screens each take a caller-built Bundle and return no result to the caller;
     * their keys are set at the call sites.
     */
    public static void enterMergePayByAccountDetailActivity(Activity activity, Bundle bundle) {
        start(activity, MergePayByAccountDetailActivity.class, bundle);
    }

    public static void enterMergePayByCardIssuerActivity(Activity activity, Bundle bundle) {
        start(activity, MergePayByCardIssuerActivity.class, bundle);
    }

    public static void enterMergePayByJiFuCardActivity(Activity activity, Bundle bundle) {
        start(activity, MergePayByJiFuCardActivity.class, bundle);
    }

    public static void enterMergePayByThirdActivity(Activity activity, Bundle bundle) {
        start(activity, MergePayByThirdActivity.class, bundle);
    }

    public static void enterMergePayMainActivity(Activity activity, Bundle bundle) {
        start(activity, MergePayMainActivity.class, bundle);
    }

    public static void enterMessageListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MessageListActivity.class));
    }

    public static void enterModifyLoginPasswordFirstActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyLoginPasswordFirstActivity.class));
    }

    /**
     * The later steps of the password flows get their input only through the Bundle the caller
     * passes, since this class keeps no state between calls.
     */
    public static void enterModifyLoginPasswordSecondActivity(Activity activity, Bundle bundle) {
        start(activity, ModifyLoginPasswordSecondActivity.class, bundle);
    }

    public static void enterModifyPayPwdStepOne(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPayPwdStepOne.class));
    }

    public static void enterModifyPayPwdStepThree(Activity activity, Bundle bundle) {
        start(activity, ModifyPayPwdStepThree.class, bundle);
    }

    public static void enterModifyPayPwdStepTwo(Activity activity, Bundle bundle) {
        start(activity, ModifyPayPwdStepTwo.class, bundle);
    }

    public static void enterModifyQusetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyQusetActivity.class));
    }

    public static void enterMyAccountActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyAccountActivity.class));
    }

    /**
     * The chosen cash coupon comes back with result code 34.
     */
    public static void enterMyCashCoupon2Activity(Activity activity, CounponBean cashCouponBean) {
        Intent intent = new Intent(activity, MyCashCoupon2Activity.class);
        // CounponBean must be Serializable or Parcelable for this putExtra call to compile. It
        // goes under "cashCouponBean", and request code 34 is used by no other method here.
        intent.putExtra("cashCouponBean", cashCouponBean);
        activity.startActivityForResult(intent, 34);
    }

    public static void enterMyCollectListActivity(Activity activity, Bundle bundle) {
        start(activity, MyCollectListActivity.class, bundle);
    }

    /**
     * The chosen coupon comes back with result code 18.
     */
    public static void enterMyCoupon2Activity(Activity activity, CounponBean counponBean, boolean isFilmOrder, String filmOrderAmount) {
        Intent intent = new Intent(activity, MyCoupon2Activity.class);
        intent.putExtra("counponBean", counponBean);
        intent.putExtra("isFilmOrder", isFilmOrder);
        intent.putExtra("filmOrderAmount", filmOrderAmount);
        // the picker checks each coupon's minimum against payAmount, here the film order's amount
        if (isFilmOrder && filmOrderAmount != null && !filmOrderAmount.isEmpty()) {
            // filmOrderAmount must parse as a float, or parseFloat throws NumberFormatException
            // and the screen never starts; for example, "35.5" becomes 35.5f. Non-film calls send
            // no payAmount key at all.
            intent.putExtra("payAmount", Float.parseFloat(filmOrderAmount));
        }
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Goods overload of the coupon picker: it shares request code 18 with the film overload but
     * sends a different set of keys, isBuyNow, goodsId and goodsNum as strings plus payAmount as a
     * float, and none of the film keys.
     */
    public static void enterMyCoupon2Activity(Activity activity, CounponBean counponBean, String isBuyNow, String goodsId, String goodsNum, float payAmount) {
        Intent intent = new Intent(activity, MyCoupon2Activity.class);
        intent.putExtra("counponBean", counponBean);
        intent.putExtra("isBuyNow", isBuyNow);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("payAmount", payAmount);
        activity.startActivityForResult(intent, 18);
    }

    public static void enterMyCouponActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
    }

    public static void enterMyCouponActivity(Activity activity, Bundle bundle) {
        start(activity, MyCouponActivity.class, bundle);
    }

    /**
     * The caller picks the request code, and the Bundle keys come from the caller.
     */
    public static void enterMyGoodsCouponActivity(Activity activity, Bundle bundle, int requestCode) {
        startForResult(activity, MyGoodsCouponActivity.class, bundle, requestCode);
    }

    public static void enterOrderConfirmActivity(Activity activity, String cartIds, String goodsId, String goodsNum, String isBuyNow, boolean isVirtual) {
        // isBuyNow travels as a String and isVirtual as a boolean, so the receiver must read each
        // with the matching typed getter; a getter for the wrong type returns its default instead
        // of the value.
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        intent.putExtra("cartIds", cartIds);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("isBuyNow", isBuyNow);
        intent.putExtra("isVirtual", isVirtual);
        activity.startActivity(intent);
    }

    public static void enterOrderDetailActivity(Activity activity, Bundle bundle) {
        start(activity, OrderDetailActivity.class, bundle);
    }

    public static void enterOrderMainActivity(Activity activity, Bundle bundle) {
        start(activity, OrderMainActivity.class, bundle);
    }

    /**
     * Next step of CreateIdentityActivity: the ID photos for the entered name and card number.
     */
    public static void enterPhotoIdentityActivity(Activity activity, String name, String cardid) {
        // Passes the two values under the lower-case keys "name" and "cardid".
        Intent intent = new Intent(activity, PhotoIdentityActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("cardid", cardid);
        activity.startActivity(intent);
    }

    public static void enterProductActivity(Activity activity, String goodsId, String addressName) {
        // The goods id goes under key "GoodID", not "goodsId" as in the order and coupon methods,
        // so readers must use that exact spelling.
        Intent intent = new Intent(activity, ProductActivity.class);
        intent.putExtra("GoodID", goodsId);
        intent.putExtra("addressName", addressName);
        activity.startActivity(intent);
    }

    /**
     * ProductActivity and SelectAddressActivity read the picked region under request code 1.
     */
    public static void enterProductAddressActivity(Activity activity) {
        // This overload fixes request code 1, which it shares with enterAreaActivity and
        // enterSelectExpressActivity; the next overload lets the caller pick a distinct code.
        activity.startActivityForResult(new Intent(activity, ProductAddressActivity.class), 1);
    }

    public static void enterProductAddressActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ProductAddressActivity.class), requestCode);
    }

    public static void enterRedeemedCouponActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RedeemedCouponActivity.class));
    }

    /**
     * Result-returning overload of the redeemed coupon screen; the caller's code decides how its
     * onActivityResult recognises the reply.
     */
    public static void enterRedeemedCouponActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RedeemedCouponActivity.class), requestCode);
    }

    public static void enterRegistActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegistActivity.class));
    }

    public static void enterRegisterSuccessActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterSuccessActivity.class));
    }

    public static void enterSafeQuestionVerifyActivity(Activity activity, Bundle bundle) {
        start(activity, SafeQuestionVerifyActivity.class, bundle);
    }

    public static void enterSalesReturnDetailActivity(Activity activity, String returnId) {
        Intent intent = new Intent(activity, SalesReturnDetailActivity.class);
        // Uses the same "return_id" key as enterWriteShippingOrderActivity.
        intent.putExtra("return_id", returnId);
        activity.startActivity(intent);
    }

    /**
     * The scenic refund and order screens each take a caller-built Bundle and are started without
     * a request code, so no result comes back to the caller.
     */
    public static void enterScenicApplyRefundActivity(Activity activity, Bundle bundle) {
        start(activity, ScenicApplyRefundActivity.class, bundle);
    }

    public static void enterScenicApplyRefundDetailActivity(Activity activity, Bundle bundle) {
        start(activity, ScenicApplyRefundDetailActivity.class, bundle);
    }

    public static void enterScenicDetailFragmentActivity(Activity activity, Bundle bundle) {
        start(activity, ScenicDetailFragmentActivity.class, bundle);
    }

    public static void enterScenicOrderConfirmActivity(Activity activity, Bundle bundle) {
        start(activity, ScenicOrderConfirmActivity.class, bundle);
    }

    public static void enterScenicOrderDetailActivity(Activity activity, Bundle bundle) {
        start(activity, ScenicOrderDetailActivity.class, bundle);
    }

    public static void enterScenicOrderMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ScenicOrderMainActivity.class));
    }

    /**
     * Same Context rule as enterCreateIdentityActivity: with no FLAG_ACTIVITY_NEW_TASK, the
     * Context has to be an Activity.
     */
    public static void enterSearchMainActivity(Context context) {
        context.startActivity(new Intent(context, SearchMainActivity.class));
    }

    /**
     * ProductActivity reads the picked address under request code 0.
     */
    public static void enterSelectAddressActivity(Activity activity) {
        // Request code 0 is also used by enterLMMCityPickerActivity.
        activity.startActivityForResult(new Intent(activity, SelectAddressActivity.class), 0);
    }

    /**
     * WriteShippingOrderActivity reads the courier under request code 1.
     */
    public static void enterSelectExpressActivity(Activity activity, String expressString) {
        // The current choice goes under "expressString"; request code 1 is shared with two other
        // methods here.
        Intent intent = new Intent(activity, SelectExpressActivity.class);
        intent.putExtra("expressString", expressString);
        activity.startActivityForResult(intent, 1);
    }

    public static void enterSelectMovieSeatActivity(Activity activity, Bundle bundle) {
        start(activity, SelectMovieSeatActivity.class, bundle);
    }

    public static void enterSetPassworldActivity(Activity activity, Bundle bundle) {
        start(activity, SetPassworldActivity.class, bundle);
    }

    public static void enterSetPayPwdActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetPayPwdActivity.class));
    }

    public static void enterSetQuestionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetQuestionActivity.class));
    }

    public static void enterSetRePayPwdActivity(Activity activity, Bundle bundle) {
        start(activity, SetRePayPwdActivity.class, bundle);
    }

    public static void enterShopBriefActivity(Activity activity, Bundle bundle) {
        start(activity, ShopBriefActivity.class, bundle);
    }

    public static void enterShopFragmentActivity(Activity activity, Bundle bundle) {
        // The shop screens take caller Bundles as they are; enterGoodsCategoryListActivityFromShop
        // documents the keys that one shop path uses.
        start(activity, ShopFragmentActivity.class, bundle);
    }

    public static void enterShopGoodsCategoryFragmentActivity(Activity activity, Bundle bundle) {
        start(activity, ShopGoodsCategoryFragmentActivity.class, bundle);
    }

    public static void enterShopLocatedActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShopsLocatedActivity.class));
    }

    public static void enterShowPhotoActivity(Activity activity, String position, List<PhotoShowBean> photos) {
        // position travels as a String, not an int. The cast does not convert anything: a List
        // whose class is not Serializable throws ClassCastException here, and each PhotoShowBean
        // must be serializable too, or writing the extras fails when the screen starts.
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("img", (Serializable) photos);
        activity.startActivity(intent);
    }

    public static void enterSpecialExchangeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SpecialExchangeActivity.class));
    }

    public static void enterSuccessActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SuccessActivity.class));
    }

    public static void enterSuccessActivity(Activity activity, Bundle bundle) {
        // The two Success overloads differ only in whether the caller's extras are copied in.
        start(activity, SuccessActivity.class, bundle);
    }

    public static void enterTradeDetailActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TradeDetailActivity.class));
    }

    public static void enterVerifyPhoneActivity(Activity activity, Bundle bundle) {
        start(activity, VerifyPhoneActivity.class, bundle);
    }

    public static void enterWebViewActivity(Activity activity, Bundle bundle) {
        start(activity, WebViewActivity.class, bundle);
    }

    public static void enterWebViewActivity(Activity activity, Bundle bundle, int requestCode) {
        // WebView overload for callers that need a reply under their own request code.
        startForResult(activity, WebViewActivity.class, bundle, requestCode);
    }

    /**
     * AfterSalesServiceActivity reloads its list on request code 10.
     */
    public static void enterWriteShippingOrderActivity(Activity activity, String returnId) {
        // Request code 10 is used by no other method here, and the return id goes under
        // "return_id".
        Intent intent = new Intent(activity, WriteShippingOrderActivity.class);
        intent.putExtra("return_id", returnId);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Shared launch path for the Bundle methods: putExtras copies the Bundle's mappings into the
     * intent's extras before startActivity, and no result is requested.
     */
    private static void start(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * requestCode must be 0 or more, because a negative code starts the screen but delivers no
     * result. The result goes to this Activity's onActivityResult, not to a fragment's.
     */
    private static void startForResult(Activity activity, Class<? extends Activity> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
