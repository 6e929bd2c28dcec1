package com.privania.shoppingmall.view.gridpasswordview;

/***
 *  Defines the type of password.
 *
 */

public enum PasswordType {

    /**
     * These values are passed to PasswordView.setPasswordType.
     */
    NUMBER,
    TEXT,
    TEXTVISIBLE,// 密码不文本显示
    TEXTWEB;// 密码自动隐藏显示

    private PasswordType() {
    }

}
