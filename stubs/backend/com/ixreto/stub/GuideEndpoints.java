/* Part of the backend stand-in (see Backend): the service guide and the online declaration with its files. */
package com.ixreto.stub;

class GuideEndpoints {

    static final String APPLY = "/business/onlinereport/applylist/";

    static void register(Backend b) {
        // deptName carries the keyword typed on the search screens
        b.register(APPLY + "serviceByApp", r -> Backend.list(b.find("services", s -> Backend.is(s, "deptId", r.param("deptId"))
                && Backend.has(s, "serviceName", r.param("deptName"))
                && Backend.is(s, "licensingMatters", r.param("licensingMatters"))), r));
    }
}
