/* Part of the backend stand-in (see Backend): signing in and out, registering, the account's own data. */
package com.ixreto.stub;

import com.google.gson.JsonObject;

import java.util.Objects;
import java.util.Random;

class AccountEndpoints {

    static final String LOGIN = "/business/onlinereport/login/";
    private static final Random RANDOM = new Random();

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
        // a fresh code per phone, as if sent to it by SMS: the app gets only "success", saveMobile checks the code
        b.register(LOGIN + "validateApp", r -> {
            JsonObject code = new JsonObject();
            code.addProperty("phone", r.param("phone"));
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            b.table("codes").remove(codeOf(b, r.param("phone")));
            b.table("codes").add(code);
            return Backend.string("success");
        });
        // registers a new phone, or sets the password of the account that has the phone (recovery)
        b.register(LOGIN + "saveMobile", r -> {
            String phone = r.param("phone");
            JsonObject code = codeOf(b, phone);
            if (code == null) {
                return Backend.string("saveUnsuccess");
            }
            if (!code.get("code").getAsString().equals(r.param("yzm"))) {
                return Backend.string("yzmError");
            }
            JsonObject a = b.first("accounts", x -> Objects.equals(phone, Backend.str(x, "phone")));
            if (a == null) {
                if (b.account(r.param("userName")) != null) {
                    return Backend.string("nameRepeat");
                }
                a = new JsonObject();
                a.addProperty("id", "u" + (b.table("accounts").size() + 1));
                a.addProperty("userName", r.param("userName"));
                a.addProperty("state", "approved");
                a.addProperty("userType", Integer.valueOf(r.param("userType")));
                a.addProperty("phone", phone);
                b.table("accounts").add(a);
            }
            a.addProperty("password", r.param("password"));
            b.table("codes").remove(code);
            return Backend.string("registerSuccess");
        });
        b.registerSignedIn(LOGIN + "getUserInfo", r -> Backend.object(userDto(r.account())));
        b.register(LOGIN + "setEmpty", r -> {
            r.signIn(null);
            return Backend.string("success");
        });
    }

    private static JsonObject codeOf(Backend b, String phone) {
        return b.first("codes", c -> Objects.equals(phone, Backend.str(c, "phone")));
    }

    /** The account as the app's UserDto reads it, without what only the server keeps. */
    static JsonObject userDto(JsonObject account) {
        JsonObject dto = account.deepCopy();
        dto.remove("password");
        dto.remove("state");
        return dto;
    }
}
