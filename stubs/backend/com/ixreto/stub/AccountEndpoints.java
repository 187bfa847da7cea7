/* Part of the backend stand-in (see Backend): signing in and out, registering, the account's own data. */
package com.ixreto.stub;

import com.google.gson.JsonObject;

class AccountEndpoints {

    static final String LOGIN = "/business/onlinereport/login/";

    static void register(Backend b) {
        b.register(LOGIN + "login", r -> {
            JsonObject a = b.account(r.param("userName"));
            if (a == null || !a.get("password").getAsString().equals(r.param("password"))) {
                return Backend.string("loginUnSuccess");
            }
            switch (a.get("state").getAsString()) {
            case "approving":
                return Backend.string("loginUnSuccessUnApprove");
            case "refused":
                return Backend.string("loginUnSuccessUnPass");
            default:
                r.signIn(a.get("userName").getAsString());
                return Backend.string("loginSuccess");
            }
        });
        b.register(LOGIN + "getUserInfo", r -> r.account() == null ? Backend.UN_LOGIN : Backend.object(userDto(r.account())));
        b.register(LOGIN + "setEmpty", r -> {
            r.signIn(null);
            return Backend.string("success");
        });
    }

    /** The account as the app's UserDto reads it, without what only the server keeps. */
    static JsonObject userDto(JsonObject account) {
        JsonObject dto = account.deepCopy();
        dto.remove("password");
        dto.remove("state");
        return dto;
    }
}
