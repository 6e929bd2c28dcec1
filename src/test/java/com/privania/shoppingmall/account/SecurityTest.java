/*
 * Tests the security-question and pay-password screens reached from the account safety screen.
 * userWithQuestion logs in with login password abc12345 and pay password 123456. It then sets
 * question 2 and its answer directly on the stub User, so the screens only learn them from the
 * server. The first test changes the question and then checks that pay-password recovery asks the
 * new one. The last proves that a changed pay password is the one the payment popup accepts.
 */
package com.privania.shoppingmall.account;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AccountSafeActivity;
import com.privania.shoppingmall.utils.Md5;

import android.content.Intent;

import com.privania.shoppingmall.activity.MergePayByAccountDetailActivity;
import com.privania.shoppingmall.javaBeans.OrderCreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.CartOrderRoutes;
import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SecurityTest {

    private static User userWithQuestion() {
        User u = Fixtures.login("abc12345", "123456");
        // Written on the server object after login, not through any screen.
        u.questionId = "2";
        u.answer = "上海";
        return u;
    }

    @Test
    public void changeQuestionThenItIsTheOneAsked() {
        User u = userWithQuestion();
        Host host = new Host();
        host.start(AccountSafeActivity.class);
        host.click("rl_modification_safe_question");
        // Question 2 is shown as the birthplace question, which matches the answer set on the
        // user.
        assertTrue(host.texts().contains("您的出生地是？"));
        host.type("modifyquest_et_answer", "北京");
        host.click("modifyquest_tv_newquestion");
        host.clickText("确定");
        host.type("modifyquest_et_newanswer", "张三");
        host.click("tv_sure");
        // A wrong old answer fails the save. The new question and answer stay filled, so only the
        // old answer is retyped.
        assertEquals("原安全问题答案错误", host.toast());
        host.type("modifyquest_et_answer", "上海");
        host.click("tv_sure");
        assertEquals("设置成功", host.toast());
        // The picker's default, confirmed with its button, is question 1.
        assertEquals("1", u.questionId);

        host.click("rl_forget_pay_pwd");
        assertTrue(host.texts().contains("您母亲的姓名是？"));
        host.type("recoverypassword_et_answer", "上海");
        host.click("recoverypassword_tv_next");
        // Recovery now asks question 1, so the old answer to question 2 is rejected.
        assertEquals("安全问题答案错误", host.toast());
    }

    @Test
    public void forgotPayPasswordResetThroughQuestionAndPhone() {
        User u = userWithQuestion();
        Host host = new Host();
        host.start(AccountSafeActivity.class);
        host.click("rl_forget_pay_pwd");
        // Pressing next with no answer gives the empty-answer toast.
        host.click("recoverypassword_tv_next");
        assertEquals("答案不能为空", host.toast());
        host.type("recoverypassword_et_answer", "上海");
        host.click("recoverypassword_tv_next");
        // The right answer leads to the phone check, where the code sent to the user's own mobile
        // is typed.
        host.type("verify_phone_et_code", Store.sms.get(u.mobile));
        host.click("tv_next");
        host.type("gpv_new_pwd", "222222");
        host.click("tv_next");
        host.type("gpv_renew_pwd", "222222");
        host.click("tv_sure");
        assertEquals("设置成功", host.toast());
        assertEquals(Md5.encode("222222"), u.payPwdMd5);
        assertTrue(host.current() instanceof AccountSafeActivity);
    }

    @Test
    public void changePayPassword() {
        User u = userWithQuestion();
        Host host = new Host();
        host.start(AccountSafeActivity.class);
        host.click("rl_modification_pay_pwd");
        host.type("gpv_old_pwd", "000000");
        host.click("tv_next");
        // The wrong old pay password must stop the change on the first step.
        assertEquals("支付密码错误", host.toast());
        host.type("gpv_old_pwd", "123456");
        host.click("tv_next");
        host.type("gpv_new_pwd", "333333");
        host.click("tv_next");
        host.type("gpv_renew_pwd", "333334");
        host.click("tv_sure");
        assertEquals("两次输入的密码不一致请重新输入", host.toast());
        host.type("gpv_renew_pwd", "333333");
        host.click("tv_sure");
        assertEquals("修改成功", host.toast());
        assertEquals(Md5.encode("333333"), u.payPwdMd5);
        assertTrue(host.current() instanceof AccountSafeActivity);

        // the pay password popup now takes the new one
        Map<String, Object> o = CartOrderRoutes.newOrder(u, "mall", 5000);
        // The order is made for 5000. The OrderCreate copies its three numbers and sets all three
        // amounts to that same 5000, so the pay screen settles exactly this order.
        OrderCreate pay = new OrderCreate();
        pay.setMer_order_no(String.valueOf(o.get("order_no")));
        pay.setMer_order_id(String.valueOf(o.get("order_id")));
        pay.setPay_order_no(String.valueOf(o.get("pay_order_no")));
        pay.setOrder_amount("5000");
        pay.setNeed_pay_amount("5000");
        pay.setOrder_balance_amount("5000");
        host.start(new Intent(host.current(), MergePayByAccountDetailActivity.class).putExtra("pay", pay));
        host.click("tv_submit_pay");
        // Entering the new pay password in the popup must move the order to status 2.
        host.pin("333333");
        assertEquals(2, o.get("status"));
    }
}
