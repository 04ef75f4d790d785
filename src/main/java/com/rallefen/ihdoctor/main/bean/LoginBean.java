/*
 * Wraps one LoginItem in a ReturnBase subtype. toString nests the item's own toString, and prints
 * data=null when no item is set.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;


public class LoginBean extends ReturnBase {

    private LoginItem data;

    public LoginItem getData() {
        return data;
    }

    public void setData(LoginItem data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // For example, an item with authorization a and authLoginId b gives
        // LoginBean{data=LoginItem{authorization='a', authLoginId='b'}}.
        return new StringBuilder("LoginBean{data=").append(data).append('}').toString();
    }
}
