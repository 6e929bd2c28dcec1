/*
 * Identity record with a name, an identity id and front and back images as strings; only getters
 * are declared, so no code in this class assigns the fields.
 */
package com.privania.shoppingmall.javaBeans;

public class IdentityInfoBean {

    private String icon_back;
    private String icon_front;
    private String identity_id;
    private String name;

    public String getIcon_back() {
        return icon_back;
    }

    public String getIcon_front() {
        return icon_front;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public String getName() {
        return name;
    }
}
