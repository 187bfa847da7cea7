/* Part of the backend stand-in (see Backend): departments, window phones, rights list, centre profile, progress query. */
package com.ixreto.stub;

import java.util.Objects;

class InfoEndpoints {

    static final String APPLY = "/business/onlinereport/applylist/";

    static void register(Backend b) {
        b.register("/deptListMobile", r -> Backend.list(b.find("depts", d -> true), r));
        b.register(APPLY + "centerSummary", r -> Backend.string(Backend.str(b.store(), "centerSummary")));
        b.register(APPLY + "windowTel", r -> Backend.object(b.first("depts", d -> Objects.equals(r.param("deptId"), Backend.str(d, "id")))));
        b.register("/business/rights/cate-tree", r -> Backend.list(b.find("rightsCategories", c -> true), r));
        // serviceName carries the keyword typed on RightsBill
        b.register("/business/rights/list-service", r -> Backend.list(b.find("services", s -> Backend.is(s, "deptId", r.param("deptId"))
                && Backend.is(s, "serviceType", r.param("serviceType"))
                && Backend.has(s, "serviceName", r.param("serviceName"))), r));
        // by accept number and/or certificate number; an empty one is no filter, both empty find nothing
        b.register("/business/onlinereport/personwork/queryBusiness", r -> {
            String acceptNo = r.param("acceptNo");
            String decNo = r.param("decNo");
            boolean none = (acceptNo == null || acceptNo.isEmpty()) && (decNo == null || decNo.isEmpty());
            return Backend.list(b.find("cases", c -> !none && Backend.is(c, "acceptNo", acceptNo)
                    && Backend.is(c, "decCertificatiesNo", decNo)), r);
        });
    }
}
