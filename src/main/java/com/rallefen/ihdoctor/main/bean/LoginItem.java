/*
 * A Serializable pair of authorization and authLoginId strings. It declares no serialVersionUID,
 * so adding or removing fields changes the computed ID and older serialized copies stop reading
 * back.
 */
package com.rallefen.ihdoctor.main.bean;


import java.io.Serializable;

public class LoginItem implements Serializable {
    private String authorization;
    private String authLoginId;

    public String getAuthLoginId() {
        return authLoginId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthLoginId(String authLoginId) {
        this.authLoginId = authLoginId;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public String toString() {
        // Builds, for example, LoginItem{authorization='a', authLoginId='b'}. A null field prints
        // as 'null' inside the quotes rather than throwing.
        StringBuilder builder = new StringBuilder("LoginItem{authorization='");
        builder.append(authorization).append('\'').append(", authLoginId='");
        return builder.append(authLoginId).append('\'').append('}').toString();
    }
}
