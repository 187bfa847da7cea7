/* Part of the backend stand-in (see Backend): consultations, complaints, bookings and the rating of finished cases. */
package com.ixreto.stub;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

class RequestEndpoints {

    static final String CONSULT = "/business/consultation/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(Backend b) {
        // status "0" a consultation, "1" a complaint; listed later by myZixunApp / myTousuApp
        b.registerSignedIn(CONSULT + "saveConsultation", r -> {
            JsonObject q = record(b, r, "consultations", "q");
            for (String key : new String[] {"status", "title", "userName", "tel", "QContent", "qDepName", "qDepId"}) {
                q.addProperty(key, r.param(key));
            }
            q.addProperty("createTime", LocalDateTime.now().format(TIME));
            return Backend.string("saveSuccess");
        });
        b.registerSignedIn(CONSULT + "saveAppoint", r -> {
            JsonObject y = record(b, r, "appointments", "y");
            y.addProperty("appointName", r.param("userName"));
            y.addProperty("depName", r.param("qDepName"));
            for (String key : new String[] {"moble", "remark", "dept", "serviceName", "appService"}) {
                y.addProperty(key, r.param(key));
            }
            y.addProperty("appTime", LocalDateTime.now().format(TIME));
            return Backend.string("saveSuccess");
        });
        // a finished case of the account by its accept number; result "ypy" once rated
        b.registerSignedIn(CONSULT + "review", r -> Backend.object(finished(b, r, "acceptNo", r.param("acceptNo"))));
        b.registerSignedIn(CONSULT + "acceptSave", r -> {
            JsonObject c = finished(b, r, "id", r.param("acceptId"));
            if (c == null || "ypy".equals(Backend.str(c, "result"))) {
                return Backend.string("saveUnsuccess");
            }
            c.addProperty("result", "ypy");
            c.addProperty("markCode", r.param("markCode"));
            c.addProperty("markScore", r.param("markScore"));
            return Backend.string("saveSuccess");
        });
    }

    /** A new, not yet handled record of the signed-in account in the table. */
    private static JsonObject record(Backend b, Backend.Request r, String table, String idPrefix) {
        JsonObject o = new JsonObject();
        o.addProperty("id", idPrefix + (b.table(table).size() + 1));
        o.addProperty("owner", Backend.str(r.account(), "userName"));
        o.addProperty("isHandle", 0);
        b.table(table).add(o);
        return o;
    }

    private static JsonObject finished(Backend b, Backend.Request r, String key, String value) {
        String owner = Backend.str(r.account(), "userName");
        return b.first("cases", c -> "ybj".equals(Backend.str(c, "state")) && owner.equals(Backend.str(c, "owner"))
                && Objects.equals(value, Backend.str(c, key)));
    }
}
