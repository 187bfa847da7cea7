/* Part of the backend stand-in (see Backend): the service guide and the online declaration with its files. */
package com.ixreto.stub;

class GuideEndpoints {

    static final String APPLY = "/business/onlinereport/applylist/";

    static void register(Backend b) {
        // deptName carries the keyword typed on the search screens, or Booking's department short name
        b.register(APPLY + "serviceByApp", r -> Backend.list(b.find("services", s -> Backend.is(s, "deptId", r.param("deptId"))
                && (Backend.has(s, "serviceName", r.param("deptName"))
                || b.first("depts", d -> Backend.str(d, "id").equals(Backend.str(s, "deptId"))
                        && Backend.str(d, "shortName").equals(r.param("deptName"))) != null)
                && Backend.is(s, "licensingMatters", r.param("licensingMatters"))), r));
    }
}
