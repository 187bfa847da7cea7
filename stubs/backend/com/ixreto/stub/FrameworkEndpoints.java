/* Part of the backend stand-in (see Backend): the dictionary list and the ad configuration service. */
package com.ixreto.stub;

import com.google.gson.JsonObject;

import java.util.List;

class FrameworkEndpoints {

    static void register(Backend b) {
        b.register("/framework/dict/list", r -> Backend.list(b.find("dict", d -> true), r));
        // the ad service: the slots configured for an aid, an error status for an unknown one
        b.register("/advert/config", r -> {
            List<JsonObject> found = b.find("adverts", a -> a.get("aid").getAsString().equals(r.param("aid")));
            if (found.isEmpty()) {
                throw new Backend.HttpError(404);
            }
            JsonObject slots = found.get(0).deepCopy();
            slots.remove("aid");
            return slots.toString();
        });
    }
}
