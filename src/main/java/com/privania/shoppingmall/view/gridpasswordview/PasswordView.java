/*
 * Package-private contract for a password display: setting, reading and clearing the value,
 * choosing a PasswordType, switching visibility and registering a change listener.
 */
package com.privania.shoppingmall.view.gridpasswordview;

/***
 *  Defines all necessary representation roles for GridPasswordView.
 */

interface PasswordView {

    void setPassword(String psw);

    void setPasswordType(PasswordType type);

    void togglePasswordVisibility();

    void setPasswordVisibility(boolean visible);

    void clearPassword();

    String getPassWord();

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

}
