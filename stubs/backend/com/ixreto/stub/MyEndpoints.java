/* Part of the backend stand-in (see Backend): the my area: own records and cases, the account's changes, the app version. */
package com.ixreto.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the my area from the same in-memory store: each list and case lookup keeps only records
 * whose owner equals the signed-in user name, and modifyInfoApp changes the stored account object
 * in place according to flag 1, 2 or 3. The version comes from the seed's version string. The
 * update package is only a short UTF-8 text naming that version, not an installable package.
 */
class MyEndpoints {

    static final String WORK = "/business/onlinereport/personwork/";
    /** the update package that UpdateManager downloads */
    static final String PACKAGE = "/download/update.apk";

    static void register(Backend b) {
        String login = AccountEndpoints.LOGIN;
        b.register(login + "versionChange", r -> Backend.string(b.store().get("version").getAsString()));
        b.register(PACKAGE, r -> ("update package, version " + b.store().get("version").getAsString())
                .getBytes(StandardCharsets.UTF_8));
        b.registerSignedIn(login + "validCardNo", r -> {
            String card = r.param("cardNo");
            String type = r.param("clsType");
            JsonObject found = b.first("accounts", a -> card != null && !card.isEmpty()
                    && (!"company".equals(type) && card.equals(Backend.str(a, "card"))
                            || !"person".equals(type) && card.equals(Backend.str(a, "deptCode"))));
            if (found == null) {
                return Backend.object(null);
            }
            JsonObject dto = AccountEndpoints.userDto(found);
            dto.remove("id");
            dto.remove("userName");
            return Backend.object(dto);
        });
        b.register(login + "modifyInfoApp", r -> {
            JsonObject a = r.account();
            if (a == null) {
                return Backend.UN_LOGIN;
            }
            if (!a.get("id").getAsString().equals(r.param("userId"))) {
                return Backend.string("saveUnsuccess");
            }
            switch (String.valueOf(r.param("flag"))) {
            case "1":
                for (String key : new String[] {"EMail", "address", "phone", "post"}) {
                    if (r.param(key) != null) {
                        a.addProperty(key, r.param(key));
                    }
                }
                return Backend.string("saveSuccess");
            case "2":
                a.addProperty("name", r.param("name"));
                a.addProperty("card", r.param("card"));
                a.addProperty("sex", Integer.parseInt(r.param("sex")));
                return Backend.string("saveSuccess");
            case "3":
                if (!a.get("password").getAsString().equals(r.param("oldPassword"))
                        || r.param("password") == null || r.param("password").isEmpty()) {
                    return Backend.string("saveUnsuccess");
                }
                a.addProperty("password", r.param("password"));
                return Backend.string("saveSuccess");
            default:
                return Backend.string("saveUnsuccess");
            }
        });
        b.registerSignedIn(WORK + "myZixunApp", r -> consultations(b, r, "0"));
        b.registerSignedIn(WORK + "myTousuApp", r -> consultations(b, r, "1"));
        b.registerSignedIn(WORK + "myYuyueApp", r -> Backend.list(b.find("appointments",
                y -> own(r, y) && Backend.has(y, "id", r.param("businessId"))), r));
        b.registerSignedIn(WORK + "zbjListApp", r -> cases(b, r, "zbj"));
        b.registerSignedIn(WORK + "bbjListApp", r -> cases(b, r, "bbj"));
        b.registerSignedIn(WORK + "ybjListApp", r -> cases(b, r, "ybj"));
        b.registerSignedIn(WORK + "bjSyn", r -> {
            JsonObject c = ownCase(b, r);
            return Backend.object(c == null ? null : row(c));
        });
        b.registerSignedIn(WORK + "flowList", r -> {
            JsonObject c = ownCase(b, r);
            List<JsonObject> nodes = new ArrayList<>();
            if (c != null && c.has("nodes")) {
                for (JsonElement n : c.getAsJsonArray("nodes")) {
                    nodes.add(n.getAsJsonObject());
                }
            }
            return Backend.list(nodes, r);
        });
    }

    /** status "0" a consultation, "1" a complaint; the title filter of the search */
    private static String consultations(Backend b, Backend.Request r, String status) {
        return Backend.list(b.find("consultations", q -> own(r, q) && status.equals(Backend.str(q, "status"))
                && Backend.has(q, "title", r.param("title"))), r);
    }

    /** the account's cases of one state; the search number matches the business id or the accept number */
    private static String cases(Backend b, Backend.Request r, String state) {
        String number = r.param("businessId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : b.find("cases", c -> own(r, c) && state.equals(Backend.str(c, "state"))
                && (Backend.has(c, "businessId", number) || Backend.has(c, "acceptNo", number)))) {
            rows.add(row(c));
        }
        return Backend.list(rows, r);
    }

    private static JsonObject ownCase(Backend b, Backend.Request r) {
        return b.first("cases", c -> own(r, c) && Backend.str(c, "businessId") != null
                && Backend.str(c, "businessId").equals(r.param("businessId")));
    }

    private static boolean own(Backend.Request r, JsonObject record) {
        return Backend.str(r.account(), "userName").equals(Backend.str(record, "owner"));
    }

    /** a case without its approval nodes */
    private static JsonObject row(JsonObject c) {
        JsonObject row = c.deepCopy();
        row.remove("nodes");
        return row;
    }
}
